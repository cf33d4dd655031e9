/*
 * Builds the box lock command from a lock type and a list of box numbers. The payload is a 2-byte
 * lock type followed by one 2-byte converted box number per list entry. toString names the lock
 * type and lists the boxes one per line.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

import java.util.List;

/**
 * 格口锁定消息
 */
public class OutBoxLockMessage extends OutPLCMessage {
    /**
     * 锁定类型， 0全部格口， 其他为指定格口
     */
    int lockType = 0;
    /**
     * 需要锁定的格口号
     */
    private List<Integer> boxNoList;

    public OutBoxLockMessage(int lockType, List<Integer> boxNoList) {
        super();
        setOrder(PLCOrder.BOX_LOCK);

        this.lockType = lockType;
        this.boxNoList = boxNoList;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public List<Integer> getBoxNoList() {
        return boxNoList;
    }

    public void setBoxNoList(List<Integer> boxNoList) {
        this.boxNoList = boxNoList;
    }

    @Override
    protected byte[] toPayloadBytes() {
        // boxNoList must be non-null here and in toString. Example: lock type 1 with boxes [3, 7]
        // gives 2 + 2 * 2 = 6 bytes, and an empty list gives only the 2-byte type.
        byte[] payload = new byte[2 + boxNoList.size() * 2];
        int index = 0;
        // toString labels lockType 0 as all boxes, yet any listed boxes are still written after
        // it.
        ByteUtils.fill(payload, index, lockType, 2, false);
        index += 2;
        for (Integer boxNo : boxNoList) {
            ByteUtils.fill(payload, index, convertBoxNo(boxNo), 2, false);
            index += 2;
        }
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 格口类型:").append(lockType == 0? "全部格口":"指定格口");
        boxNoList.forEach(boxNo -> textBuffer.append("格口号:").append(boxNo).append("\r\n"));

        return textBuffer.toString();
    }
}

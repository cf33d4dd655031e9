/*
 * Builds the car lock command from an operation type and a list of car numbers. The payload is a
 * 2-byte type followed by one 2-byte field per car number, written as given. toString prints the
 * type and each car.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PLC回复 小车停放消息
 */
public class OutCarLockMessage extends OutPLCMessage {
    /**
     * 操作类型
     */
    private int type = 0;
    /**
     * 需要锁定的小车号
     */
    private List<Integer>  carNoList = new ArrayList<>();

    public OutCarLockMessage(int type, List<Integer> carNoList) {
        super();
        setOrder(PLCOrder.CAR_LOCK);

        this.type = type;
        // A null list keeps the empty default, so a newly built message always has a list;
        // setCarNoList can still replace it with null.
        if (carNoList != null) {
            this.carNoList = carNoList;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getCarNoList() {
        return carNoList;
    }

    public void setCarNoList(List<Integer> carNoList) {
        this.carNoList = carNoList;
    }

    @Override
    protected byte[] toPayloadBytes() {
        int length = 2;

        // Example: type 1 with cars [5, 6] gives 2 + 2 * 2 = 6 bytes, and a null or empty list
        // gives 2 bytes holding only the type.
        if (carNoList != null && carNoList.size() > 0) {
            length += carNoList.size() * 2;
        }
        byte[] payload = new byte[length];
        int startIndex = 0;

        ByteUtils.fill(payload, startIndex, type, 2, false);
        startIndex += 2;

        // This null check keeps the loop in step with the length computed above.
        if (carNoList != null) {
            for (Integer carNo : carNoList) {
                ByteUtils.fill(payload, startIndex, carNo, 2, false);
                startIndex += 2;
            }
        }
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 操作类型:").append(type);
        for (Integer carNo : carNoList) {
            textBuffer.append(" 小车号:").append(carNo);
        }
        return textBuffer.toString();
    }
}

/*
 * Builds the command that renumbers a box, carrying the old and the new box number. toPayloadBytes
 * writes them as two 2-byte fields, the old number first, into a fixed 4-byte payload. toString
 * prints both.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 修改格口号消息
 */
public class OutChangBoxNoMessage extends OutPLCMessage {

    /**
     * 原格口号
     */
    private int oldBoxNo = 0;

    /**
     * 新格口号
     */
    private int newBoxNo = 0;

    public OutChangBoxNoMessage(int oldBoxNo, int newBoxNo) {
        super();
        setOrder(PLCOrder.CHANGE_BOXNO);

        this.oldBoxNo = oldBoxNo;
        this.newBoxNo = newBoxNo;
    }

    public int getOldBoxNo() {
        return oldBoxNo;
    }

    public void setOldBoxNo(int oldBoxNo) {
        this.oldBoxNo = oldBoxNo;
    }

    public int getNewBoxNo() {
        return newBoxNo;
    }

    public void setNewBoxNo(int newBoxNo) {
        this.newBoxNo = newBoxNo;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] payload = new byte[2 + 2];
        int startIndex = 0;
        // Both numbers are written as given; unlike the box messages above, neither goes through
        // convertBoxNo.
        ByteUtils.fill(payload, startIndex, oldBoxNo, 2, false);
        startIndex += 2;
        // startIndex is not advanced after this field because the array is exactly 4 bytes long.
        ByteUtils.fill(payload, startIndex, newBoxNo, 2, false);
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 原格口号:").append(oldBoxNo)
            .append(" 新格口号:").append(newBoxNo) ;
        return textBuffer.toString();
    }
}

/*
 * Builds the box unlock command; its payload is one 2-byte field holding the box number after
 * convertBoxNo, and toString prints the number as stored.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * PLC回复 打开格口
 */
public class OutBoxUnlockMessage extends OutPLCMessage {

    /**
     * 格口号
     */
    private int boxNo = 0;

    public OutBoxUnlockMessage(int boxNo) {
        super();
        setOrder(PLCOrder.BOX_UNLOCK);

        this.boxNo = boxNo;
    }

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] payload = new byte[2];
        // The converted value is written, while toString shows the unconverted boxNo, so the
        // logged number can differ from the bytes sent.
        ByteUtils.fill(payload, 0, convertBoxNo(boxNo), 2, false);
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 格口号:").append(boxNo);
        return textBuffer.toString();
    }
}

/*
 * Parses a print trigger event that names a box number, and marks the message for redirect.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 触发打印事件
 * offset 0 触发打印格口号 2
 */
public class InPrintMessage extends InPLCMessage {

    private int boxNo;

    public InPrintMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        boxNo = ByteUtils.readInt(payload, 0, 2, false);
        // The stored box number is the value returned by the inherited convertBoxNo, not the raw 2
        // bytes, so getBoxNo and toString both show the converted number.
        boxNo = convertBoxNo(boxNo);
    }

    public int getBoxNo() {
        return boxNo;
    }

    @Override
    public boolean needRedirect() {
        return true;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 格口号:");
        buf.append(boxNo);
        return buf.toString();
    }
}

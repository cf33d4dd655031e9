/*
 * Parses a message error event whose payload holds a single 4-byte error number, exposed through
 * getErrorCode and printed by toString.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 *  报文错误事件
 *  [4]: 错误号
 *
 */
public class InMsgErrorMessage extends InPLCMessage {

    private int errorCode;

    public InMsgErrorMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // Only the first 4 bytes are read; the number is kept as read, with no lookup of its
        // meaning.
        errorCode = ByteUtils.readInt(payload, 0, 4, false);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 错误号:");
        buf.append(errorCode);
        return buf.toString();
    }
}

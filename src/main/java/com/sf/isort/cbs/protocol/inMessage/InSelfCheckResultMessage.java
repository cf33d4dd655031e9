/*
 * Parses a self-check report whose payload starts with a 2-byte state, and marks the message for
 * redirect.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 自检上报
 */
public class InSelfCheckResultMessage extends InPLCMessage {

    private int state;

    public InSelfCheckResultMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // Only the first 2 bytes are read. The state is kept as a raw number, and toString prints
        // it without any lookup.
        state = ByteUtils.readInt(payload, 0, 2, false);
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean needRedirect() {
        return true;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 自检状态:");
        buf.append(state);
        return buf.toString();
    }
}

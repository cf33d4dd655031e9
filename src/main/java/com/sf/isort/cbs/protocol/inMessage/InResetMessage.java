/*
 * Represents a reset signal sync message; it carries no payload fields, so parsePayload reads
 * nothing.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;

/**
 * 复位信号同步 无内容
 */
public class InResetMessage extends InPLCMessage {

    public InResetMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {

    }
}

/*
 * Parses the reply to a parameter push: a 2-byte result code at the start of the payload.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 参数接收回复
 */
public class InParamResultMessage extends InPLCMessage {

    private int result;

    public InParamResultMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        result = ByteUtils.readInt(payload, 0, 2, false);
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Only 0 is printed as success; any other code is printed as the failure text.
        return super.toString() + (result == 0 ? "成功" : "异常");
    }
}

/*
 * Parses a start or stop result report holding one 2-byte code at the start of the payload.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 启动/停止结果上报
 */
public class InStartResultMessage extends InPLCMessage {

    private int startResult;

    public InStartResultMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        startResult = ByteUtils.readInt(payload, 0, 2, false);
    }

    public int getStartResult() {
        return startResult;
    }

    @Override
    public String toString() {
        // 0 prints as started and any other value as stopped.
        return super.toString() + "启动结果消息:" + (startResult == 0 ? "启动" : "停止");
    }
}

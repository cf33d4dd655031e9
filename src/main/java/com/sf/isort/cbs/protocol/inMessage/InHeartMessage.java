/*
 * Parses a heartbeat message whose payload carries only the heartbeat period, and marks the
 * message as needing no ack.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 *  心跳同步
 *  [2]: 心跳周期，默认：4
 *
 */
public class InHeartMessage extends InPLCMessage {

    /**
     * 心跳周期，默认：4
     */
    private int period = 4;

    public InHeartMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public boolean needAck() {
        return false;//无需回复ack
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // The period is the first 2 bytes of the payload; any bytes after them are ignored.
        period = ByteUtils.readInt(payload, 0, 2, false);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 心跳周期:");
        buf.append(period);
        return buf.toString();
    }
}

/*
 * Builds the heartbeat message, whose 2-byte payload carries the heartbeat period given to the
 * constructor.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 心跳消息
 */
public class OutHeartMessage extends OutPLCMessage {

    /**
     * 心跳上传周期
     */
    private int period = 4;

    /**
     * The field's default of 4 is always overwritten here, so the period sent is whatever the
     * caller passes.
     */
    public OutHeartMessage(int period) {
        super();
        setOrder(PLCOrder.HEART);

        this.period = period;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] payload = new byte[2];
        // The period is written unchanged; no range check is made on it.
        ByteUtils.fill(payload, 0, period, 2, false);
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 心跳周期:").append(period);
        return textBuffer.toString();
    }
}

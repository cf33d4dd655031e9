/*
 * Builds the outgoing acknowledgement for the PLC: the constructor fixes the order to ACK and
 * stores the sequence number, and toPayloadBytes encodes that number as the whole payload.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * PLC回复确认消息
 */
public class OutAckMessage extends OutPLCMessage {

    /**
     * 确认的序列号
     */
    private long ackSn = 0;

    public OutAckMessage(long ackSn) {
        super();
        setOrder(PLCOrder.ACK);
        this.ackSn = ackSn;
    }

    public long getAckSn() {
        return ackSn;
    }

    public void setAckSn(int ackSn) {
        this.ackSn = ackSn;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] payload = new byte[2];
        // The payload is exactly one 2-byte field at offset 0 that holds ackSn, with nothing
        // before or after it.
        ByteUtils.fill(payload, 0, ackSn, 2, false);
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 序列号:").append(ackSn);
        return textBuffer.toString();
    }
}

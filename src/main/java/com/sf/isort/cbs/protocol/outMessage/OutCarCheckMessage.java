/*
 * Builds the car self-check query, whose payload is one 2-byte field holding the car number.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * PLC 自检查询
 */
public class OutCarCheckMessage extends OutPLCMessage {
    /**
     * 小车编号
     */
    private int carNo;

    /**
     * carNo is not a constructor argument, so it stays 0 until setCarNo is called before the
     * payload is built.
     */
    public OutCarCheckMessage() {
        super();
        setOrder(PLCOrder.CAR_CHECK);
    }

    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] payload = new byte[2];
        // The car number is written as given, with no conversion.
        ByteUtils.fill(payload, 0, carNo, 2, false);
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 小车号:").append(carNo);
        return textBuffer.toString();
    }

}

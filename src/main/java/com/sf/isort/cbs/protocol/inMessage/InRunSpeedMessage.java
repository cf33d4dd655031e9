/*
 * Parses a running speed message: a 2-byte speed value at offset 0 and a 2-byte stability state at
 * offset 2.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 运行速度
 */
public class InRunSpeedMessage extends InPLCMessage {

    private int speedValue;
    private int state;

    public InRunSpeedMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        speedValue = ByteUtils.readInt(payload, 0, 2, false);
        state = ByteUtils.readInt(payload, 2, 2, false);
    }

    public int getSpeedValue() {
        return speedValue;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        // The speed is held in hundredths, e.g. 250 prints as 2.5m/s. State 0 prints as unstable
        // and any other value as stable.
        return super.toString() + "运行速度消息" + " 速度值:" + (float) speedValue / 100 + "m/s, 速度" + (state == 0 ? "不稳定" : "稳定");
    }
}

/*
 * Parses a tower light status report: zone number, state and duration, each 2 bytes, read in that
 * order from offset 0. The message is marked for redirect.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 灯塔状态上报
 * [2]: 区号
 * [2]: 状态
 * [2]: 持续时间
 */
public class InTowerLightMessage extends InPLCMessage {

    private int groupId;
    private int state;
    private int period;

    public InTowerLightMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // The fields sit at offsets 0, 2 and 4, so the record is 6 bytes; anything after them is
        // ignored.
        int offset = 0;
        groupId = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;
        state = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;
        period = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getState() {
        return state;
    }

    public int getPeriod() {
        return period;
    }

    @Override
    public boolean needRedirect() {
        return true;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 区号:");
        buf.append(groupId);
        buf.append(" 状态:");
        // State and duration are printed as the raw numbers read, with no lookup or unit
        // conversion.
        buf.append(state);
        buf.append(" 持续时间:");
        buf.append(period);
        return buf.toString();
    }
}

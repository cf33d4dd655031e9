/*
 * Parses a scanner status message holding a scanner number and a scanner state, each 2 bytes.
 * toString prints both, plus a text for the state.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.PLCCons;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 扫码信息回传
 * [2]: 扫描仪编号
 * [2]: 扫描仪状态
 */
public class InScanCheckResultMessage extends InPLCMessage {

    private int scanNo;
    private int scanState;

    public InScanCheckResultMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        int offset = 0;
        scanNo = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;
        // The state follows the number, so it comes from bytes 2 and 3 of the payload.
        scanState = ByteUtils.readInt(payload, offset, 2, false);
    }

    public int getScanNo() {
        return scanNo;
    }

    public int getScanState() {
        return scanState;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 扫描仪编号:");
        buf.append(scanNo);
        buf.append(" 扫描仪状态:");
        buf.append(scanState);
        // The raw state is printed first, followed directly by the text from PLCCons.getScanState,
        // with no separator between them.
        buf.append(PLCCons.getScanState(scanState));
        return buf.toString();
    }
}

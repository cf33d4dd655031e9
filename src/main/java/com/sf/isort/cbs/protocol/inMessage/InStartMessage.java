/*
 * Parses the startup event: a 10-byte line number, a 4-byte manufacturer code and an 8-byte
 * timestamp. Parsing also stores the line number in BSCache, so decoding this message changes
 * shared cache state. The message asks for no ack.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;

/**
 *  启动事件
 *  [10]:  线体编号
 *  [4]:   BS服务产商
 *
 */
public class InStartMessage extends InPLCMessage {

    /**
     * 线体编号
     */
    private String lineNo;

    /**
     * 厂商
     */
    private String manufacturer = "IH01";


    /**
     * Starts as the time the object was created and is replaced by the timestamp from the payload
     * once parsed.
     */
    private long millis = System.currentTimeMillis();

    public InStartMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {

        // Any length other than exactly 22 (10 + 4 + 8) is rejected, and the hex dump of the
        // payload goes into the exception text.
        if(payload.length != 22){
            throw new ParseException("payload length is less than " +
                    "22. Origin:" + HexUtils.bytesToHexString(payload));
        }

        int offset = 0;
        byte[] tmp = new byte[10];
        ByteUtils.fill(tmp, 0, payload, offset, tmp.length);
        offset += tmp.length;
        // trim removes padding from the line number before it is stored here and in BSCache.
        lineNo = new String(tmp).trim();
        BSCache.setLineNo(lineNo);

        tmp = new byte[4];
        ByteUtils.fill(tmp, 0, payload, offset, tmp.length);
        offset += tmp.length;
        // Unlike the line number, the manufacturer code is not trimmed, so all 4 characters are
        // kept.
        manufacturer = new String(tmp);

        // timestamp
        millis = ByteUtils.readLong(payload, offset, 8, false);
    }

    @Override
    public boolean needAck() {
        return false;//无需回复ack
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(super.toString());
        buf.append(" 线体编号:");
        buf.append(lineNo);
        buf.append(" 供应商:");
        buf.append(manufacturer);
        return buf.toString();
    }
}

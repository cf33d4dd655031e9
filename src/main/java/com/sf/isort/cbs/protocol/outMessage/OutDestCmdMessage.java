/*
 * Builds the destination command from a scanner number, a car sequence number, a car number, a
 * target box number and a waybill number. toPayloadBytes packs them into a fixed 25-byte payload:
 * a 2-byte scanner number, a 4-byte sequence number, a 2-byte car number, a 2-byte converted box
 * number, then the waybill padded with spaces. toString logs every field and adds
 * HexUtils.toHexString of the box number.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;

/**
 * PLC回复目的指令消息
 */
public class OutDestCmdMessage extends OutPLCMessage {
    /**
     * 扫描器号
     */
    private int scanNo;

    /**
     * 序列号
     */
    private long carSeq;

    /**
     * 小车号
     */
    private int carNo;

    /**
     * 格口号
     */
    private int boxNo;

    /**
     * 运单号
     */
    private String wayBillNo;

    public OutDestCmdMessage(int scanNo, long carSeq, int carNo, int boxNo, String wayBillNo) {
        super();
        setOrder(PLCOrder.DEST_CMD);
        this.scanNo = scanNo;
        this.carSeq = carSeq;
        this.carNo = carNo;
        this.boxNo = boxNo;
        this.wayBillNo = wayBillNo;
    }

    public int getScanNo() {
        return scanNo;
    }

    public void setScanNo(int scanNo) {
        this.scanNo = scanNo;
    }

    public long getCarSeq() {
        return carSeq;
    }

    public void setCarSeq(int carSeq) {
        this.carSeq = carSeq;
    }

    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    public void setWayBillNo(String wayBillNo) {
        this.wayBillNo = wayBillNo;
    }

    @Override
    protected byte[] toPayloadBytes() {
        // The header takes 2 + 4 + 2 + 2 = 10 bytes, which leaves 15 bytes for the waybill; the
        // encoded waybill must fit in those 15 bytes.
        byte[] payload = new byte[25];
        int startIndex = 0;
        ByteUtils.fill(payload, startIndex, scanNo, 2, false);
        startIndex += 2;

        // carSeq is the only 4-byte field in the header.
        ByteUtils.fill(payload, startIndex, carSeq, 4, false);
        startIndex += 4;

        ByteUtils.fill(payload, startIndex, carNo, 2, false);
        startIndex += 2;

        ByteUtils.fill(payload, startIndex, convertBoxNo(boxNo), 2, false);
        startIndex += 2;

        // A null or empty waybill is replaced by a fixed placeholder on the field itself, so
        // toString shows the placeholder afterwards.
        if(wayBillNo == null || wayBillNo.isEmpty()) {
            wayBillNo = "EEEEEEEEEEEE";
        }

        // The waybill is encoded with the platform default charset, so the number of bytes written
        // depends on that charset for non-ASCII text.
        byte[] waybillBytes = wayBillNo.getBytes();
        ByteUtils.fill(payload, startIndex, waybillBytes, 0, waybillBytes.length);
        startIndex += waybillBytes.length;

        // 剩余部分以空格填充
        for (; startIndex < payload.length; startIndex++) {
            // Each remaining byte gets 32, the ASCII space. Example: the 12-character placeholder
            // ends at offset 22, so offsets 22 to 24 become spaces.
            ByteUtils.fill(payload, startIndex, 32L, 1, false);
        }
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
                .append(" 扫描器号:").append(scanNo)
                .append(" 序列号:").append(carSeq)
                .append(" 小车号:").append(carNo)
                .append(" 格口号:").append(boxNo).append("(").append(HexUtils.toHexString(boxNo)).append(")")
                .append(" 运单号:").append(wayBillNo);
        return textBuffer.toString();
    }
}

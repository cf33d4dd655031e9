/*
 * Parses a sort result report. It holds which scanner saw the parcel, the parcel and cart numbers,
 * the commanded and actual box, the result code and the waybill number. parsePayload reads the
 * fields in a fixed order from offset 0 and passes both box numbers through the inherited
 * convertBoxNo. The message is marked for redirect. toString prints each box in decimal and hex
 * and adds the result text from PLCCons.getSortResult.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.PLCCons;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;

/**
 * 分拣结果上报
 * [1]: 扫描器类型
 * [1]: 扫描器号
 * [4]: 包裹号
 * [2]: 小车号
 * [2]: 命令目的地
 * [2]: 实际目的地
 * [2]: 结果
 * [15]: 运单号
 */
public class InSortResultMessage extends InPLCMessage {

    private int scanType;
    private int scanNo;
    private long pkgSn;
    private int carNo;
    private int expBoxNo;
    private int actBoxNo;
    private int result;
    private String wayBillNo;

    public InSortResultMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // Fixed layout, 29 bytes in all: scanner type at 0, scanner number at 1, parcel number at
        // 2-5, cart number at 6, commanded box at 8, actual box at 10, result at 12 and waybill at
        // 14-28.
        int offset = 0;
        scanType = ByteUtils.readInt(payload, offset, 1, false);
        offset += 1;

        scanNo = ByteUtils.readInt(payload, offset, 1, false);
        offset += 1;

        // The 4-byte parcel number is read into a long rather than an int.
        pkgSn = ByteUtils.readLong(payload, offset, 4, false);
        offset += 4;

        carNo = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        expBoxNo = ByteUtils.readInt(payload, offset, 2, false);
        // Both box numbers are stored after conversion, so the getters and toString never show the
        // raw values.
        expBoxNo = convertBoxNo(expBoxNo);
        offset += 2;

        actBoxNo = ByteUtils.readInt(payload, offset, 2, false);
        actBoxNo = convertBoxNo(actBoxNo);
        offset += 2;

        result = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        // The waybill field is always 15 bytes, decoded with the platform default charset. trim
        // strips leading and trailing characters up to U+0020, so NUL or space padding is removed.
        byte[] waybillByte = new byte[15];
        ByteUtils.fill(waybillByte, 0, payload, offset, waybillByte.length);
        wayBillNo = new String(waybillByte).trim();
    }

    public int getScanNo() {
        return scanNo;
    }

    public long getPkgSn() {
        return pkgSn;
    }

    public int getCarNo() {
        return carNo;
    }

    public int getExpBoxNo() {
        return expBoxNo;
    }

    public int getActBoxNo() {
        return actBoxNo;
    }

    public int getResult() {
        return result;
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    @Override
    public boolean needRedirect() {
        return true;// 需要转发
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 扫描器类型:");
        buf.append(scanType);
        buf.append(" 扫描器号:");
        buf.append(scanNo);
        buf.append(" 包裹号:");
        buf.append(pkgSn);
        buf.append(" 小车号:");
        buf.append(carNo);
        buf.append(" 运单号:");
        buf.append(wayBillNo);
        buf.append(" 命令目的地:");
        buf.append(expBoxNo)
                .append("(").append(HexUtils.toHexString(expBoxNo)).append(")");
        buf.append(" 实际目的地:");
        buf.append(actBoxNo)
                .append("(").append(HexUtils.toHexString(actBoxNo)).append(")");
        buf.append(" 分拣结果:");
        buf.append(result);
        buf.append(PLCCons.getSortResult(result));
        return buf.toString();
    }
}

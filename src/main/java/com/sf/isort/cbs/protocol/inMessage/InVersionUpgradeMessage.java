/*
 * Parses a version upgrade update. It holds the target type, a box or cart number, the running and
 * downloaded program versions, the total number of upgrade packets and the sequence number of the
 * next packet to download. parsePayload reads six 2-byte fields back to back from offset 0. Each
 * field has a getter and a setter, so values can be replaced after parsing. toString prints all
 * six as raw numbers.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 版本升级变更
 * [2]: 类型
 * [2]: 小车或格口号
 * [2]: 运行程序版本号
 * [2]: 下载程序版本号
 * [2]: 下载总包数
 * [2]: 待下载升级包序号
 */
public class InVersionUpgradeMessage extends InPLCMessage {

    private int type;
    private int boxOrCarNo;
    private int runningVer;
    private int downloadVer;
    private int totalPkg;
    private int needDownloadPkg;

    public InVersionUpgradeMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // The layout is 12 bytes: type at 0, box or cart number at 2, running version at 4,
        // download version at 6, total packets at 8 and next packet at 10. Bytes past offset 12
        // are ignored.
        int offset = 0;
        type = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        // This number is stored as read, without the convertBoxNo step that the box-number
        // messages apply.
        boxOrCarNo = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        runningVer = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        downloadVer = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        totalPkg = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;

        needDownloadPkg = ByteUtils.readInt(payload, offset, 2, false);
        offset += 2;
    }

    public int getType() {
        return type;
    }

    /**
     * The setters only overwrite the parsed field; nothing is re-parsed or validated.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getBoxOrCarNo() {
        return boxOrCarNo;
    }

    public void setBoxOrCarNo(int boxOrCarNo) {
        this.boxOrCarNo = boxOrCarNo;
    }

    public int getRunningVer() {
        return runningVer;
    }

    public void setRunningVer(int runningVer) {
        this.runningVer = runningVer;
    }

    public int getDownloadVer() {
        return downloadVer;
    }

    public void setDownloadVer(int downloadVer) {
        this.downloadVer = downloadVer;
    }

    public int getTotalPkg() {
        return totalPkg;
    }

    public void setTotalPkg(int totalPkg) {
        this.totalPkg = totalPkg;
    }

    public int getNeedDownloadPkg() {
        return needDownloadPkg;
    }

    public void setNeedDownloadPkg(int needDownloadPkg) {
        this.needDownloadPkg = needDownloadPkg;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(" 类型:");
        buf.append(type);
        buf.append(" 小车或格口号:");
        buf.append(boxOrCarNo);
        buf.append(" 运行版本:");
        buf.append(runningVer);
        buf.append(" 下载版本:");
        buf.append(downloadVer);
        buf.append(" 下载总数:");
        buf.append(totalPkg);
        buf.append(" 待下载升级包序号:");
        buf.append(needDownloadPkg);

        return buf.toString();
    }
}

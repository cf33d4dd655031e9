/*
 * Tracks one barcode read on one car as it circulates: how many times it was scanned, how many
 * loops it made past its first scan position, a requested flag, and whether it came from a
 * complement-code notice. isExcelled compares the counts with the configured limits, and isNoRead
 * tells failed reads apart.
 */
package com.sf.isort.cbs.flow;

import com.sf.isort.cbs.common.BSConfigManager;

import org.apache.commons.lang3.StringUtils;

public class LoopNode {
    private String barcode = "";
    private long pkgSN;
    private int carNo;
    private int scanNo;
    private int scanCount = 1;
    private int loopCount = 1;
    private boolean requested = false;

    private boolean complementCodeFlag = false;
    /**
     * Defaults to creation time; complement-code nodes built by LoopWaybill reset it explicitly.
     */
    private long time = System.currentTimeMillis();

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        // Null is stored as an empty string, so barcode checks never see null.
        this.barcode = barcode == null ? "" : barcode;
    }

    public long getPkgSN() {
        return pkgSN;
    }

    public void setPkgSN(long pkgSN) {
        this.pkgSN = pkgSN;
    }

    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    public int getScanNo() {
        return scanNo;
    }

    public void setScanNo(int scanNo) {
        this.scanNo = scanNo;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void addScanCount() {
        this.scanCount++;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void addLoopCount(int scanNo) {
        // 只有同一扫描位再次扫到才算一圈
        if (this.scanNo == scanNo)
            this.loopCount++;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public boolean isComplementCodeFlag() {
        return complementCodeFlag;
    }

    public void setComplementCodeFlag(boolean complementCodeFlag) {
        this.complementCodeFlag = complementCodeFlag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 是否超过BS最大循环、扫描阈值
     */
    public boolean isExcelled() {
        int maxLoops = BSConfigManager.getInstance().getConfig().getMaxLoops();
        int maxScan = BSConfigManager.getInstance().getConfig().getMaxScan();
        // Both counts start at 1. With maxLoops 3 and maxScan 2, the node is over the limit once
        // loopCount reaches 4 or scanCount reaches 4; the limits are fetched from BSConfigManager
        // on every call.
        return loopCount > maxLoops || scanCount > maxScan + 1;
    }

    /**
     * 是否是noread
     */
    public boolean isNoRead() {
        // Matches noread in any letter case, or a run of twelve E characters, anywhere in the
        // barcode; an empty barcode is not a noread.
        return StringUtils.containsIgnoreCase(barcode, "noread") || StringUtils.contains(barcode, "EEEEEEEEEEEE");
    }
}

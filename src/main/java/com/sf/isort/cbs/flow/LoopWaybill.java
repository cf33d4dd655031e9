/*
 * Follows the barcode reads of one car across scans, keeping the current node and at most one
 * previous node. update decides per scan whether a read continues the current node, merges a
 * noread back into the previous node, or starts a new node. complementCode replaces the current
 * node with one built from a complement-code notice, which later noreads cannot displace. A static
 * concurrent map holds instances by integer key for callers.
 */
package com.sf.isort.cbs.flow;

import com.sf.isort.cbs.common.BSConfigManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class LoopWaybill {
    /**
     * Static, so every caller shares one map; ConcurrentHashMap allows access from several
     * threads, but the instances it holds have no locking of their own.
     */
    private static final Map<Integer, LoopWaybill> LOOPS_SCAN_MAP = new ConcurrentHashMap<>(32);
    private int carNo;
    private LoopNode previous;
    private LoopNode current;

    public LoopWaybill(int carNo, LoopNode node) {
        this.carNo = carNo;
        this.current = node;
    }

    public LoopNode getPrevious() {
        return previous;
    }

    public LoopNode getCurrentNode() {
        return current;
    }

    public void setCurrentNode(LoopNode node) {
        this.current = node;
    }

    public boolean isNoRead(String barcode) {
        return StringUtils.containsIgnoreCase(barcode, "noread") || StringUtils.contains(barcode, "EEEEEEEEEEEE");
    }

    public LoopNode update(String barcode, int scanNo, int carNo, long pkgSN) {
        // After a complement-code notice, a noread or the same barcode only adds to the counts.
        // This keeps the complemented node from being replaced by a failed read. The complemented
        // node takes the scan position of its first scan.
        if (current.isComplementCodeFlag()) {
            // Uses case-sensitive equals here, while the general check below ignores case.
            if (isNoRead(barcode) || barcode.equals(current.getBarcode())) {
                current.addScanCount();
                current.addLoopCount(scanNo);
                if (current.getScanNo() == 0) current.setScanNo(scanNo);
                return current;
            }
        }
        String oldBarcode = current.getBarcode();
        // 相同条码
        if (StringUtils.equalsIgnoreCase(oldBarcode, barcode)) {
            current.addScanCount();
            current.addLoopCount(scanNo);
        } else {
            // 当前为noread且新条码与上一个节点的条码相同时，合并计数并回到上一个节点
            if (isNoRead() && !isNoRead(barcode) && previous != null) {
                String preWaybill = previous.getBarcode();
                if (StringUtils.equalsIgnoreCase(preWaybill, barcode)) {
                    // Example: previous at scan 2 with loop 1 and scan count 1, current noread at
                    // scan 3 with 1 and 1, new read at scan 2: loopCount is 3, minus 1 because 2
                    // differs from 3, not reduced again because 2 equals 2, giving 2; scanCount is
                    // 3.
                    int loopCount = previous.getLoopCount() + current.getLoopCount() + 1;
                    int scanCount = previous.getScanCount() + current.getScanCount() + 1;
                    if (previous.getScanNo() != current.getScanNo()) {
                        loopCount--;
                    }
                    if (previous.getScanNo() != scanNo) {
                        loopCount--;
                    }
                    previous.setLoopCount(loopCount);
                    previous.setScanCount(scanCount);
                    current = previous;
                    previous = null;
                    return current;
                }

            }
            // Only one step of history is kept, so the node that was previous is dropped here.
            previous = current;
            current = new LoopNode();
            current.setBarcode(barcode);
            current.setScanNo(scanNo);
            current.setCarNo(carNo);
            current.setPkgSN(pkgSN);
            current.setLoopCount(1);
            current.setScanCount(1);
        }
        return current;
    }

    /**
     * 补码通知
     */
    public LoopNode complementCode(String barcode, int carNo, long pkgSN) {
        // The old current node is discarded rather than moved to previous, and scanNo stays 0
        // until the next update fills it in.
        current = new LoopNode();
        current.setBarcode(barcode);
        current.setCarNo(carNo);
        current.setPkgSN(pkgSN);
        current.setLoopCount(1);
        current.setScanCount(1);
        current.setComplementCodeFlag(true);
        current.setTime(System.currentTimeMillis());
        return current;
    }

    public static Map<Integer, LoopWaybill> getLoopsScanMap() {
        return LOOPS_SCAN_MAP;
    }

    /**
     * Exact, case-sensitive match against the current node only.
     */
    public boolean isSame(String waybill) {
        return current.getBarcode().equals(waybill);
    }

    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    public boolean isExcelled() {
        return current.isExcelled();
    }

    public boolean isNoRead() {
        return current.isNoRead();
    }

    /**
     * 是否单次模式
     */
    public static boolean isSingleMode() {
        // True when maxLoops is 1 or maxScan is 0; either setting alone is enough.
        int maxLoops = BSConfigManager.getInstance().getConfig().getMaxLoops();
        int maxScan = BSConfigManager.getInstance().getConfig().getMaxScan();
        return maxLoops == 1 || maxScan == 0;
    }
}

package com.sf.isort.cbs;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.common.BSConfig;
import com.sf.isort.cbs.common.BSConfigManager;
import com.sf.isort.cbs.map.SortMap;
import com.sf.isort.support.utils.HexUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/** Frames in the PLC's format, a small BSConfig and a reset of the shared static state. */
public final class PlcTestSupport {

    private PlcTestSupport() {
    }

    /** "0084 0005" gives {0x00, 0x84, 0x00, 0x05}. */
    public static byte[] hex(String text) {
        // Spaces are only for readability and are removed before parsing.
        return HexUtils.hexStr2ByteArray(text.replace(" ", ""));
    }

    /** One item: its length (counting itself), the order code, then the payload. */
    public static byte[] item(int order, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The length counts the 4 header bytes too, so item(0x0084, hex("0001")) gives 00 06 00 84
        // 00 01. Length and order are written as 16 bits, big-endian, and write(int) drops any
        // higher bits.
        int length = payload.length + 4;
        out.write(length >> 8);
        out.write(length);
        out.write(order >> 8);
        out.write(order);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** A frame: FF FF, total length, sn, 2 zero bytes, then the items. */
    public static byte[] frame(int sn, byte[]... items) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] item : items) {
            body.write(item, 0, item.length);
        }
        // The 8 header bytes count toward the length, so one 6-byte item makes a 14-byte frame
        // with length 000E.
        int length = body.size() + 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0xFF);
        out.write(length >> 8);
        out.write(length);
        // The sn is 16 bits; bytes 6 and 7 stay zero.
        out.write(sn >> 8);
        out.write(sn);
        out.write(0);
        out.write(0);
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    /** Clears BSCache, forgets the loaded SortMap and the config. */
    public static void reset() throws Exception {
        // Static state is shared by all tests in the JVM, so each test that reads BSCache, SortMap
        // or the config calls this first.
        BSCache.getCarNoSortMap().clear();
        BSCache.getBoxStatusMap().clear();
        // Called only to drain the completed sorts, since each call hands them out once.
        BSCache.getCompSortList();
        BSCache.clearAndAddEStopList(Collections.emptyList());
        BSCache.clearAntiCollisionList();
        BSCache.clearBlockList();
        BSCache.clearSortCnt();
        BSCache.setLineNo(null);
        // Nulls SortMap's static instance field so that a map loaded by an earlier test is not
        // seen.
        Field instance = SortMap.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BSConfigManager.getInstance().setConfig(null);
    }

    /** Hands in a config the way the calling application does. */
    public static void useConfig(int sortType, int maxLoops, int maxScan) {
        // Only sort type, max loops and max scan vary; every other value is 0, empty or false.
        BSConfigManager.getInstance().setConfig(new BSConfig() {
            public int getBoxCount() { return 0; }
            public int getSortType() { return sortType; }
            public int getMaxLoops() { return maxLoops; }
            public int getMaxScan() { return maxScan; }
            public List<Integer> getBoxListByFlowCode(int flowCode) { return Collections.emptyList(); }
            public List<Integer> getAllFlowBoxes() { return Collections.emptyList(); }
            public int getDestByFlowCode(int flowCode, int boxNo, int outlet) { return 0; }
            public int getFlowCodeByDest(int destCode, int boxNo) { return 0; }
            public int getStartMode() { return 0; }
            public boolean isRedirectFromBox() { return false; }
        });
    }

    /** Writes a box map: a header row, then one row (box, PLC box, scan port, parent) each; null leaves a row out. */
    public static File writeBoxMap(Workbook book, File file, int[]... rows) throws IOException {
        Sheet sheet = book.createSheet();
        Row header = sheet.createRow(0);
        String[] names = {"box", "plcBox", "scanNo", "parent"};
        for (int c = 0; c < names.length; c++) {
            header.createCell(c).setCellValue(names[c]);
        }
        // A null row keeps its index, so the sheet gets a gap at row r + 1 rather than later rows
        // moving up.
        for (int r = 0; r < rows.length; r++) {
            if (rows[r] == null) {
                continue;
            }
            Row row = sheet.createRow(r + 1);
            for (int c = 0; c < rows[r].length; c++) {
                row.createCell(c).setCellValue(rows[r][c]);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        // The workbook is closed here, so each call needs a new one.
        book.close();
        return file;
    }
}

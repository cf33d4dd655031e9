/*
 * Tests SortMap.load on xlsx and xls box maps written by writeBoxMap. Boxes are chained per scan
 * port through the parent column, sort box numbers map to PLC box numbers, the file stays
 * untouched, and a missing file clears what was loaded.
 */
package com.sf.isort.cbs.map;

import static com.sf.isort.cbs.PlcTestSupport.writeBoxMap;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sf.isort.cbs.PlcTestSupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SortMapTest {

    /**
     * The null row leaves row 3 blank, 12 comes before its parent 11, one row has box 0, and scan
     * port 3 hangs on parents 30 and 40, which have no rows of their own.
     */
    private static final int[][] ROWS = {
        {12, 112, 1, 11}, {11, 111, 1, 0}, null, {13, 0, 1, 12}, {0, 50, 1, 13}, {22, 0, 2, 21}, {21, 121, 2, 0},
        {31, 0, 3, 30}, {41, 0, 3, 40}, {32, 0, 3, 31}};

    @TempDir
    Path dir;

    @BeforeEach
    void reset() throws Exception {
        PlcTestSupport.reset();
    }

    @Test
    void loadsChainsAndMappingFromXlsxAndLeavesTheFileAlone() throws Exception {
        File file = writeBoxMap(new XSSFWorkbook(), dir.resolve("boxMap.xlsx").toFile(), ROWS);
        byte[] before = Files.readAllBytes(file.toPath());
        file.setLastModified(1_000_000_000_000L);

        SortMap map = SortMap.getInstance();
        map.load(file.getPath());

        // Chains run from the root regardless of row order. Port 3 includes parents 30 and 40,
        // which have no own rows, giving 30, 31, 32, 40, 41, and box 0 stays out.
        assertArrayEquals(new Integer[] {11, 12, 13}, map.getMapByScanNo(1));
        assertArrayEquals(new Integer[] {21, 22}, map.getMapByScanNo(2));
        assertArrayEquals(new Integer[] {30, 31, 32, 40, 41}, map.getMapByScanNo(3));
        assertEquals(11, map.getSortBoxNoByDeviceBoxNo(111));
        assertEquals(111, map.getDeviceBoxNoBySortBoxNo(11));
        // Box 13 has PLC box 0 and maps to itself; 0 maps to 0.
        assertEquals(13, map.getSortBoxNoByDeviceBoxNo(13));
        assertEquals(0, map.getSortBoxNoByDeviceBoxNo(0));
        // Load must not rewrite the file or touch its modification time.
        assertArrayEquals(before, Files.readAllBytes(file.toPath()));
        assertEquals(1_000_000_000_000L, file.lastModified());
    }

    @Test
    void loadsXlsAndRejectsAMissingFile() throws Exception {
        File file = writeBoxMap(new HSSFWorkbook(), dir.resolve("boxMap.xls").toFile(), ROWS);
        SortMap.getInstance().load(file.getPath());
        assertArrayEquals(new Integer[] {11, 12, 13}, SortMap.getInstance().getMapByScanNo(1));

        assertThrows(FileNotFoundException.class, () -> SortMap.getInstance().load(dir.resolve("none.xlsx").toString()));
        // After the failed load the earlier mapping is gone.
        assertEquals(null, SortMap.getInstance().getMapByScanNo(1));
    }
}

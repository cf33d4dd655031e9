/*
 * Tests StrategyUtils.operSeqBoxNoList, which picks a box for a sort from a candidate list. The
 * first argument of useConfig sets the sort type: 0 takes the first unlocked box in list order, 2
 * rotates, and 1 ranks by SortMap chains. Boxes are locked through BSCache box status, and 0 means
 * that no candidate is free.
 */
package com.sf.isort.cbs.design;

import static com.sf.isort.cbs.PlcTestSupport.writeBoxMap;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.entity.Sort;
import com.sf.isort.cbs.map.SortMap;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StrategyUtilsTest {

    private final Sort sort = new Sort();

    @BeforeEach
    void reset() throws Exception {
        PlcTestSupport.reset();
        // Scan port 1 selects which chain counts as the sort's own.
        sort.setScanNo(1);
    }

    private static void lock(int boxNo) {
        BSCache.getBoxStatus(boxNo).setBoxLocked(true);
    }

    @Test
    void waterfallTakesTheFirstUnlockedBox() {
        PlcTestSupport.useConfig(0, 3, 3);
        List<Integer> boxes = Arrays.asList(1, 2, 3);
        assertEquals(1, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(1);
        assertEquals(2, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(2);
        lock(3);
        assertEquals(0, StrategyUtils.operSeqBoxNoList(boxes, sort));
    }

    @Test
    void roundRobinGoesOnAfterTheLastChoice() {
        PlcTestSupport.useConfig(2, 3, 3);
        List<Integer> boxes = Arrays.asList(31, 32, 33);
        // The result depends on the previous call, so these calls must stay in this order: after
        // 31 and 32 the next would be 33, which is locked, so the pick wraps to 31.
        assertEquals(31, StrategyUtils.operSeqBoxNoList(boxes, sort));
        assertEquals(32, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(33);
        assertEquals(31, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(31);
        lock(32);
        assertEquals(0, StrategyUtils.operSeqBoxNoList(boxes, sort));
    }

    @Test
    void proximityPrefersTheOwnChainThenAnotherThenABoxInNoChain(@TempDir Path dir) throws Exception {
        PlcTestSupport.useConfig(1, 3, 3);
        // Scan port 1 chains 11, 12 and 13 through the parent column, port 2 has only 21, and 40
        // is in no chain.
        SortMap.getInstance().load(writeBoxMap(new XSSFWorkbook(), dir.resolve("map.xlsx").toFile(),
                new int[] {11, 0, 1, 0}, new int[] {12, 0, 1, 11}, new int[] {13, 0, 1, 12},
                new int[] {21, 0, 2, 0}).getPath());
        List<Integer> boxes = Arrays.asList(40, 21, 13, 12);
        // Inside the own chain the pick follows chain order, 12 before 13, not the list order.
        assertEquals(12, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(12);
        assertEquals(13, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(13);
        // Once the own chain is locked, a box from another chain comes next, and the box in no
        // chain comes last.
        assertEquals(21, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(21);
        assertEquals(40, StrategyUtils.operSeqBoxNoList(boxes, sort));
        lock(40);
        assertEquals(0, StrategyUtils.operSeqBoxNoList(boxes, sort));
    }
}

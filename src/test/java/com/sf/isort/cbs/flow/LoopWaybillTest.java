/*
 * Tests how LoopWaybill tracks LoopNodes: update adds scans and loops while the barcode matches,
 * ignoring case, and starts a new node on a new barcode. The tests also cover merging a NOREAD
 * back, complemented codes, and the limit and single-mode checks against the config.
 */
package com.sf.isort.cbs.flow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.isort.cbs.PlcTestSupport;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoopWaybillTest {

    private LoopWaybill loops;

    @BeforeEach
    void start() throws Exception {
        PlcTestSupport.reset();
        // Sets maxLoops to 3 and maxScan to 4; isExcelled and isSingleMode read these values.
        PlcTestSupport.useConfig(0, 3, 4);
        LoopNode first = new LoopNode();
        first.setBarcode("SF1");
        first.setScanNo(1);
        loops = new LoopWaybill(9, first);
    }

    private static void assertCounts(int scans, int loopCount, LoopNode node) {
        assertEquals(scans, node.getScanCount());
        assertEquals(loopCount, node.getLoopCount());
    }

    @Test
    void countsScansAndLoopsAndStartsANodeOnANewBarcode() {
        LoopNode first = loops.getCurrentNode();
        // The same barcode at port 2 raises the scan count to 2 but not the loop count; returning
        // to port 1 with sf1 adds both.
        assertSame(first, loops.update("SF1", 2, 9, 1));
        assertCounts(2, 1, first);
        assertSame(first, loops.update("sf1", 1, 9, 1));
        assertCounts(3, 2, first);

        // A new barcode gets a fresh node counted 1/1, and the old node becomes previous.
        LoopNode second = loops.update("SF2", 1, 9, 2);
        assertNotSame(first, second);
        assertEquals("SF2", second.getBarcode());
        assertCounts(1, 1, second);
        assertSame(first, loops.getPrevious());
    }

    @Test
    void mergesANoreadBackIntoThePreviousNode() {
        LoopNode first = loops.update("SF1", 1, 9, 1);
        loops.update("NOREAD", 2, 9, 1);
        assertTrue(loops.isNoRead());

        assertSame(first, loops.update("SF1", 1, 9, 1));
        // loops 2 + 1 + 1, less 1 because the noread was at another scan port
        assertCounts(2 + 1 + 1, 3, first);
        // The merge also clears previous.
        assertNull(loops.getPrevious());
    }

    @Test
    void aComplementedNodeOnlyAddsCounts() {
        // The complemented node absorbs both a NOREAD and its own code, only adding counts: 3
        // scans and 2 loops.
        LoopNode complemented = loops.complementCode("SF3", 9, 2);
        assertSame(complemented, loops.update("NOREAD", 1, 9, 2));
        assertSame(complemented, loops.update("SF3", 1, 9, 2));
        assertCounts(3, 2, complemented);
        assertEquals("SF3", complemented.getBarcode());
    }

    @Test
    void checksTheLimitsAndSingleMode() {
        LoopNode node = loops.getCurrentNode();
        node.setLoopCount(3);
        node.setScanCount(5);
        // With maxLoops 3 and maxScan 4, five scans still pass; either 4 loops or 6 scans exceeds
        // the limit.
        assertFalse(loops.isExcelled());
        node.setLoopCount(4);
        assertTrue(loops.isExcelled());
        node.setLoopCount(3);
        node.setScanCount(6);
        assertTrue(loops.isExcelled());

        // Single mode is off at 3/4 and turns on when maxLoops is 1 or maxScan is 0; the static
        // check reads whatever config is current.
        assertFalse(LoopWaybill.isSingleMode());
        PlcTestSupport.useConfig(0, 1, 4);
        assertTrue(LoopWaybill.isSingleMode());
        PlcTestSupport.useConfig(0, 3, 0);
        assertTrue(LoopWaybill.isSingleMode());
    }
}

/*
 * Tests BSCache's static maps and lists. Each test starts from a cache emptied by
 * PlcTestSupport.reset, seeds entries through the public putters or getBoxStatus, and checks what
 * the readers return: completed sorts and expired scans, undone and unsorted sorts, the box lock
 * rate, and the e-stop and anti-collision lists.
 */
package com.sf.isort.cbs.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.entity.Sort;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BSCacheTest {

    @BeforeEach
    void reset() throws Exception {
        PlcTestSupport.reset();
    }

    /**
     * Besides building the Sort, this registers it in the car map under its car number, so callers
     * only need to set extra fields on the returned object.
     */
    private static Sort sort(int carNo, int boxNo, long scanDate) {
        Sort sort = new Sort();
        sort.setCarNo(carNo);
        sort.setBoxNo(boxNo);
        sort.setScanDate(scanDate);
        BSCache.putCarNoSortMap(carNo, sort);
        return sort;
    }

    @Test
    void handsOutCompletedSortsOnceAndExpiresOldScans() {
        long now = System.currentTimeMillis();
        Sort done = new Sort();
        BSCache.putCompletedSort(done);
        // Eleven minutes old, so the test expects it to be handed out with the completed sorts and
        // to leave the car map, while the current one stays.
        Sort old = sort(1, 5, now - TimeUnit.MINUTES.toMillis(11));
        Sort recent = sort(2, 5, now);

        assertEquals(new java.util.HashSet<>(Arrays.asList(done, old)), BSCache.getCompSortList());
        // A second call returns nothing, so getCompSortList drains what it hands out.
        assertTrue(BSCache.getCompSortList().isEmpty());
        assertEquals(null, BSCache.findSortByCarNo(1));
        assertEquals(recent, BSCache.findSortByCarNo(2));
    }

    @Test
    void listsUndoneAndUnsortedSorts() {
        long now = System.currentTimeMillis();
        Sort undone = sort(1, 5, now);
        // Car 2 has an unload date, so it is not undone for box 5; car 3 has an actual box, so it
        // is not unsorted. That leaves car 1 as undone and cars 1 and 2 as unsorted.
        sort(2, 5, now).setUnloadDate(now);
        sort(3, 6, now).setActBoxNo(6);

        assertEquals(Collections.singletonList(undone), BSCache.getUndoneByBoxNo(5));
        assertEquals(2, BSCache.getUnsortedList().size());
        assertTrue(BSCache.getUnsortedList().stream().allMatch(s -> s.getActBoxNo() == 0));
    }

    @Test
    void computesTheBoxLockRateWithoutIgnoredBoxes() {
        // An empty status map gives a rate of 0.
        assertEquals(0, BSCache.getBoxLockRate(Collections.emptyList()));
        BSCache.getBoxStatus(1).setBoxLocked(true);
        BSCache.getBoxStatus(2).setBoxLocked(true);
        BSCache.getBoxStatus(3);
        BSCache.getBoxStatus(4).setBoxLocked(true);
        // Box 4 is ignored, which leaves boxes 1 to 3 with two of them locked: 2 * 100 / 3 = 66,
        // truncated.
        assertEquals(66, BSCache.getBoxLockRate(Collections.singletonList(4)));
    }

    @Test
    void keepsEStopAndAntiCollisionLists() {
        BSCache.addEStopNo(1);
        // A repeated number is kept once.
        BSCache.addEStopNo(1);
        BSCache.addEStopNo(2);
        assertEquals(Arrays.asList(1, 2), BSCache.geteStopList());
        // diffEStop returns the entries that are not in the argument.
        assertEquals(Collections.singletonList(2), BSCache.diffEStop(Collections.singletonList(1)));

        BSCache.addAntiCollisionList(Arrays.asList(1, 2));
        BSCache.addAntiCollisionList(Arrays.asList(1, 3));
        // Adding 1 again moves it to the end: (1, 2) followed by (1, 3) gives 2, 1, 3.
        assertEquals(Arrays.asList(2, 1, 3), BSCache.getAntiCollisionList());
    }
}

/*
 * Cycles through each candidate list. A static map keeps a start position for each list, so
 * rotation continues across calls and across strategy instances.
 */
package com.sf.isort.cbs.design.impl;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.design.BoxStrategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 轮询策略
 * 根据面单列表箱号轮询，记录每个箱号列表下次开始的位置
 */
public class RoundRobin implements BoxStrategy {

    /**
     * Keyed by the list's contents, so equal lists share one cursor.
     */
    private static final Map<List<Integer>, Integer> NEXT_BOX = new ConcurrentHashMap<>();


    @Override
    public int selectBoxNo(List<Integer> boxNoList, int scanNo) {
        int boxNo = 0;

        int index = 0;
        if (NEXT_BOX.containsKey(boxNoList)) {
            // A stored cursor that is not below the list size falls back to 0.
            if (NEXT_BOX.get(boxNoList) < boxNoList.size()) {
                index = NEXT_BOX.get(boxNoList);
            }
        }
        // Example: list [13,21,22] with cursor 1, where 21 is locked and 22 is free. 21 is tried,
        // then 22 is returned and cursor 0 is stored. If every box is locked, the result is 0 and
        // the cursor stays as it was.
        for (int i = 0; i < boxNoList.size(); i++) {
            boxNo = boxNoList.get(index);
            ++index;
            index %= boxNoList.size();
            if (!BSCache.getBoxStatus(boxNo).isLocked()) {
                NEXT_BOX.put(boxNoList, index);
                break;
            } else {
                boxNo = 0;
            }
        }
        return boxNo;
    }
}

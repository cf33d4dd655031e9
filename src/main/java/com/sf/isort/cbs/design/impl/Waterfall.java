/*
 * Returns the first candidate box, in list order, that BSCache does not report as locked. It
 * returns 0 when the list is empty or every box is locked.
 */
package com.sf.isort.cbs.design.impl;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.design.BoxStrategy;

import java.util.List;

/**
 * @Description: 瀑布流策略
 * 遍历发送箱的箱号列表，如果有空箱且符合锁格条件，则分拣
 */
public class Waterfall implements BoxStrategy {

    @Override
    public int selectBoxNo(List<Integer> boxNoList, int scanNo) {
        //boxmap样例，表示从11到34，优先扫描11，其次是12，然后13得到箱号，遍历预分配箱号
        //boxNoList:13,21,22
        int boxNo = 0;
        for (int i = 0; i < boxNoList.size(); i++) {
            boxNo = boxNoList.get(i);
            if (!BSCache.getBoxStatus(boxNo).isLocked()) {
                break;
            } else {
                // Resetting to 0 keeps a locked box from being returned when the loop ends without
                // finding a free one.
                boxNo = 0;
            }
        }
        return boxNo;
    }
}

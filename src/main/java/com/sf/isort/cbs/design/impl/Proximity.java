/*
 * Picks a free box using SortMap's scanner-to-box arrays and BSCache's lock state. Only boxes in
 * the candidate list are chosen, and a locked box is never returned. Within each step the first
 * unlocked box wins, so array and list order set the priority.
 */
package com.sf.isort.cbs.design.impl;

import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.design.BoxStrategy;
import com.sf.isort.cbs.map.SortMap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @Description: 就近分配策略
 * 1） 扫码枪出口附近y箱有空箱则分配到空箱
 * 2）其他扫码枪出口附近y箱有空箱则分配到空箱
 * 3）不在分拣map中的箱号有空箱则分配到空箱
 * 4）都没有则返回0
 */
public class Proximity implements BoxStrategy {
    @Override
    public int selectBoxNo(List<Integer> boxNoList, int scanNo) {
        // 1 先找此扫码枪附近箱是否有空箱
        int selectedBoxNo = getNearBoxNo(boxNoList,scanNo);
        // getNearBoxNo returns -1 when nothing matches, so only a positive box number ends the
        // search here.
        if (selectedBoxNo > 0){
            return  selectedBoxNo;
        }
        // 2 再找非此扫码枪附近箱子是否有空箱
        Map<Integer,Integer[]> scanBoxMap = SortMap.getInstance().getScanBoxMap();
        // Other scanners are tried in the order in which the map iterates its keys.
        for(int key:scanBoxMap.keySet()){
            if (scanNo == key){
                continue;
            }
            selectedBoxNo = getNearBoxNo(boxNoList,key);
            if (selectedBoxNo > 0){
                return  selectedBoxNo;
            }
        }
        // 3 没有在分拣map中的箱号
        for (int boxNo:boxNoList){
            boolean boxNoExist = false;
            // A candidate counts as mapped if any scanner's array contains it. Such boxes were
            // already checked in steps 1 and 2.
            for (Integer[] boxInList:scanBoxMap.values()){
                List<Integer> boxList = Arrays.asList(boxInList);
                if (boxList.contains(boxNo)){
                    boxNoExist = true;
                    break;
                }
            }
            if (!boxNoExist && !BSCache.getBoxStatus(boxNo).isLocked()){
                return boxNo;
            }
        }
        // 4 都没有则返回0
        return 0;
    }

    /**
     * 获取给定扫码枪打印的包裹能分拣的箱号
     */
    private int getNearBoxNo(List<Integer> boxNoList, int scanNo) {
        Integer[] scan = SortMap.getInstance().getMapByScanNo(scanNo);
        if (scan == null) {
            // 此扫码枪对应没有箱号
            return -1; // 不做分拣
        } else {
            // The scanner's array order sets the priority. With array [11,12] and candidates
            // [12,21], 11 is skipped as not a candidate, and 12 is returned if it is unlocked.
            for (int boxNo : scan) {
                if (boxNoList.contains(boxNo)) {
                    // 判断该箱子是否可用  优先分拣空箱
                    if (!BSCache.getBoxStatus(boxNo).isLocked()) {
                        return boxNo;
                    }
                }
            }
            return -1;
        }
    }
}

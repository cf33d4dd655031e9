/*
 * Process-wide static store for the sorting line's runtime state: the sort record for each car
 * number, drained completed sorts, per-box door, control-box and drop-count state, fault lists,
 * E-stop and anti-collision code lists, blocked cars and the line number. Several getters return
 * the live collections rather than copies, so callers' changes alter the shared state directly.
 * getCompSortList both drains completed sorts and expires stale car entries. getBoxStatus creates
 * entries on demand, which then count in getBoxLockRate.
 */
package com.sf.isort.cbs.cache;

import com.sf.isort.cbs.entity.BoxState;
import com.sf.isort.cbs.entity.Sort;
import com.sf.isort.support.entity.Fault;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BSCache {

    //车号装车目的地映射
    private static Map<Integer, Sort> carNoSortMap = new ConcurrentHashMap<>();
    //定时已完成分拣集合
    private static Set<Sort> completedSortSet = new HashSet<>();
    //故障事件
    private static final Map<String, List<Fault>> FAULT_MAP = new ConcurrentHashMap<>(32);
    //笼车门状态
    private static Map<Integer, Boolean> doorStatusMapping = new ConcurrentHashMap<>();
    //主控箱状态
    private static Map<Integer, BoxState> boxStatusMapping = new ConcurrentHashMap<>();
    //线号
    private static volatile String lineNo;

    private static List<Integer> blockCarList = new ArrayList<>();

    private static Map<Integer, Integer> sortCountMap = new ConcurrentHashMap<>();

    //E停状态记录列表
    private static List<Integer> eStopList = new ArrayList<>();
    //防碰撞列表
    private static List<Integer> antiCollisionList = new ArrayList<>();

    //获取笼车门状态
    public static boolean findDoorStatusByBoxNo(int boxNo) {
        // Returns false for a box with no recorded door state, so an unknown box reads the same as
        // a stored false.
        if (!doorStatusMapping.containsKey(boxNo)) {
            return false;
        }
        return doorStatusMapping.get(boxNo);
    }

    /**
     * 设置笼车门状态
     */
    public static void putDoorStatusMap(int boxNo, boolean doorStatus) {
        doorStatusMapping.put(boxNo, doorStatus);
    }

    /**
     * 获取主控箱状态
     */
    public static BoxState getBoxStatus(int boxNo) {
        // Creates and stores a default BoxState on first lookup, so callers always get a non-null
        // object and later updates to it stay in the map.
        if (!boxStatusMapping.containsKey(boxNo)) {
            boxStatusMapping.put(boxNo, new BoxState());
        }

        return boxStatusMapping.get(boxNo);
    }

    /**
     * 获取所有boxStatus
     */
    public static Map<Integer, BoxState> getBoxStatusMap() {
        // Live map, including boxes added only by getBoxStatus lookups.
        return boxStatusMapping;
    }

    public static Map<Integer, Sort> getCarNoSortMap() {
        return carNoSortMap;
    }

    /**
     * 根据车号查找分拣对象
     */
    public static Sort findSortByCarNo(int carNo) {
        return carNoSortMap.get(carNo);
    }

    /**
     * 删除车号对应的分拣对象
     */
    public static void removeSortMapByCarNo(int carNo) {
        carNoSortMap.remove(carNo);
    }

    /**
     * 设置车号对应的分拣对象
     */
    public static void putCarNoSortMap(int carNo, Sort sort) {
        carNoSortMap.put(carNo, sort);
    }

    /**
     * 设置已完成的分拣数据
     */
    public static void putCompletedSort(Sort sort) {
        completedSortSet.add(sort);
    }

    /**
     * 获取已完成的分拣数据
     */
    public static Set<Sort> getCompSortList() {

        // The set is copied before clearing, so each completed sort is returned by one call only.
        Set<Sort> sorts = new HashSet<>(completedSortSet);
        completedSortSet.clear();

        //扫描时间超过10分钟的分拣数据自动清理，并视为已完成
        for (Iterator<Map.Entry<Integer, Sort>> it = carNoSortMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer, Sort> item = it.next();
            Sort s = item.getValue();
            // Entries scanned more than ten minutes ago are removed and reported as completed. For
            // example, scanDate at 12:00:00 and a call at 12:10:01 removes it, while a call at
            // 12:09:59 keeps it.
            if (s != null && s.getScanDate() < System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10)) {
                // Removing through the iterator keeps the walk over the ConcurrentHashMap going
                // while the map shrinks.
                it.remove();
                sorts.add(s);
            }
        }

        return sorts;
    }

    /**
     * 过滤出笼车对应未卸车中包裹
     */
    public static List<Sort> getUndoneByBoxNo(int boxNo) {
        List<Sort> list = new ArrayList<>();
        carNoSortMap.forEach((carNo,sort) ->{
            // Selects this box's entries whose unload date is still zero; null values are skipped.
            if(null != sort
                    && sort.getUnloadDate() == 0
                    && sort.getBoxNo() == boxNo){
                list.add(sort);
            }
        });
        return list;
    }

    /**
     * 过滤出未卸车中包裹
     */
    public static List<Sort> getUnsortedList() {
        List<Sort> list = new ArrayList<>();
        carNoSortMap.forEach((carNo,sort) ->{
            // Selects entries whose actual box number is still zero, whatever box they were
            // assigned.
            if(null != sort
                    && sort.getActBoxNo() == 0){
                list.add(sort);
            }
        });
        return list;
    }

    /**
     * 查询当前是否屏蔽故障小车
     */
    public static boolean isBlockCar(int carNo) {
        return blockCarList.contains(carNo);
    }

    /**
     * 清空故障小车屏蔽列表
     */
    public static void clearBlockList() {
        blockCarList.clear();
    }


    /**
     * 添加笼车小车屏蔽记录
     */
    public static void addBlockList(List<Integer> carList) {
        blockCarList.addAll(carList);
    }

    /**
     * 增加落格计数
     */
    public static void increaseSortCnt(int boxNo) {
        Integer cnt = sortCountMap.get(boxNo);
        if (cnt == null) {
            cnt = 0;
        }
        // Get-then-put: the first call for a box stores 1, and the next call stores 2.
        sortCountMap.put(boxNo, ++cnt);
    }

    /**
     * 获取该格口落格次数
     */
    public static int getSortCnt(int boxNo) {
        Integer cnt = sortCountMap.get(boxNo);
        if (cnt == null) {
            cnt = 0;
        }
        return cnt;
    }

    /**
     * 清空落格计数
     */
    public static void clearSortCnt() {
        sortCountMap.clear();
    }


    public static Map<String, List<Fault>> getFaultMap(){
        return FAULT_MAP;
    }

    public static String getLineNo() {
        // An unset line number reads as an empty string, never null.
        return lineNo==null? "": lineNo;
    }

    public static void setLineNo(String lineNo) {
        BSCache.lineNo = lineNo;
    }

    /**
     * 判断E停是否存在
     */
    public static boolean inEStopList(int eStopNo) {
        return eStopList.contains(eStopNo);
    }

    /**
     * 计算差集 移除存在于此次E停列表的故障码，返回剩余的故障码
     */
    public static List<Integer> diffEStop(List<Integer> eStopList) {
        // Changes the stored list in place and returns it, so the result is the recorded codes
        // absent from the new list. Recorded [3,5,7] and new [5] leave and return [3,7].
        BSCache.eStopList.removeAll(eStopList);
        return BSCache.eStopList;
    }

    /**
     * 清空并加入所有最新小车E停故障
     */
    public static void clearAndAddEStopList(List<Integer> eStopList) {
        BSCache.eStopList.clear();
        BSCache.eStopList.addAll(eStopList);
    }

    /**
     * 获取所有E停故障
     */
    public static List<Integer> geteStopList() {
        return eStopList;
    }

    /**
     * 新增一个发生的E停故障码
     */
    public static void addEStopNo(int eStopNo) {
        // The membership check keeps each code at most once in the list.
        if (!inEStopList(eStopNo)) {
            eStopList.add(eStopNo);
        }
    }

    /**
     * The parameter is Integer, so List.remove(Object) removes by value, not by index.
     */
    public static void removeEStopNo(Integer eStopNo) {
        eStopList.remove(eStopNo);
    }

    /**
     * 查询某个防碰撞是否已记录到列表中
     */
    public static boolean inAntiCollisionList(int antiCollisionNo) {
        return antiCollisionList.contains(antiCollisionNo);
    }

    /**
     * 计算差集 移除存在于此次防碰撞列表的编号，返回剩余的编号
     */
    public static List<Integer> diffAntiCollision(List<Integer> antiCollisionList) {
        // In-place difference like diffEStop: the returned list is the stored one, with the passed
        // numbers removed.
        BSCache.antiCollisionList.removeAll(antiCollisionList);
        return BSCache.antiCollisionList;
    }

    /**
     * 清空防碰撞列表
     */
    public static void clearAntiCollisionList() {
        antiCollisionList.clear();
    }

    /**
     * 获取防碰撞列表
     */
    public static List<Integer> getAntiCollisionList() {
        return antiCollisionList;
    }

    /**
     * 先移除重复的编号，再增加新的防碰撞列表进记录中
     */
    public static void addAntiCollisionList(List<Integer> antiCollisionList) {
        // Removing first stops repeats between calls: recorded [1,2] plus [2,3] gives [1,2,3],
        // with the passed numbers at the end.
        BSCache.antiCollisionList.removeAll(antiCollisionList);
        BSCache.antiCollisionList.addAll(antiCollisionList);
    }

    /**
     * Integer percentage of locked boxes, not counting those in ignoreBox. Three counted boxes
     * with one locked give 100/3 = 33, truncated. Boxes only looked up through getBoxStatus count
     * too.
     */
    public static int getBoxLockRate(List<Integer> ignoreBox){
        int lockedNum = 0;
        int unlockedNum = 0;
        for (Map.Entry<Integer, BoxState> itemEntry : boxStatusMapping.entrySet()) {
            Integer key = itemEntry.getKey();
            BoxState state = itemEntry.getValue();
            if(!ignoreBox.contains(key)){
                if (state.isBoxLocked()) {
                    lockedNum ++;
                } else {
                    unlockedNum ++;
                }
            }
        }
        // Returns 0 when every box is ignored or none is known, which avoids dividing by zero.
        if((lockedNum + unlockedNum) != 0){

            return lockedNum * 100 / (lockedNum + unlockedNum);
        }
        return 0;
    }

}

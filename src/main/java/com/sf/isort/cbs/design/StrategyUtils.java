/*
 * Chooses the box-selection strategy from the configured sort type and runs it on the candidate
 * boxes for a sort's scanner.
 */
package com.sf.isort.cbs.design;

import com.sf.isort.cbs.common.BSConfigManager;
import com.sf.isort.cbs.design.impl.Proximity;
import com.sf.isort.cbs.design.impl.RoundRobin;
import com.sf.isort.cbs.design.impl.Waterfall;
import com.sf.isort.cbs.entity.Sort;

import java.util.List;

public class StrategyUtils {
    public static int operSeqBoxNoList(List<Integer> boxNoList, Sort sort){
        // The strategy is looked up and created anew on every call, so a config change applies to
        // the next sort. RoundRobin's cursors survive because they live in a static map.
        BoxStrategy boxStrategy = getStrategy();
        BoxStrategyContext context = new BoxStrategyContext(boxStrategy);
        return context.executeStrategy(boxNoList,sort.getScanNo());
    }

    /**
     * 根据配置的分拣类型，获取策略类
     */
    public static BoxStrategy getStrategy(){
        int sortType = BSConfigManager.getInstance().getConfig().getSortType();
        // Sort types 0, 1 and 2 give Waterfall, Proximity and RoundRobin; any other value returns
        // null.
        BoxStrategy boxStrategy = null;
        // 根据策略类型 获取不同策略类
        if (0 == sortType){
            boxStrategy = new Waterfall();
        } else if (1 == sortType){
            boxStrategy = new Proximity();
        } else if (2 == sortType){
            boxStrategy = new RoundRobin();
        }
        return boxStrategy;
    }
}

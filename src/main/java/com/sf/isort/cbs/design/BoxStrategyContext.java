/*
 * Holds one box-selection strategy given at construction and passes each selection call straight
 * to it, with the candidate boxes and scanner number unchanged.
 */
package com.sf.isort.cbs.design;

import java.util.List;

//上下文
public class BoxStrategyContext {
    // 使用聚合方式来使用接口，不是继承接口
    private BoxStrategy strategy;

    // 注入构造函数
    public BoxStrategyContext(BoxStrategy strategy) {
        this.strategy = strategy;
    }

    public int executeStrategy(List<Integer> boxNoList, int scanNo) {
        return strategy.selectBoxNo(boxNoList, scanNo);
    }
}

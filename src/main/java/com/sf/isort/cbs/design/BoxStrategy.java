package com.sf.isort.cbs.design;

import java.util.List;

// 策略模式： Strategy
// 抽象策略
public interface BoxStrategy {
    // 抽象方法
    /**
     * 选择箱号
     *
     * @param boxNoList 候选箱号列表
     * @param scanNo 扫码枪号
     * @return 选中的箱号，没有可用箱号时为0
     */
    int selectBoxNo(List<Integer> boxNoList,int scanNo);
}

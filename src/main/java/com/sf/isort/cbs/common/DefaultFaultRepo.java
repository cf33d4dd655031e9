/*
 * Builds the default fault-description tables for each kind of sorter device, with one static
 * factory per device: line motor, wireless unit, grayscale meter, scan head, chute box, car and
 * main controller. Each factory creates a fresh FaultTableEntity and fills it by calling addFault
 * with a group index, a position from 0 to 15, a Chinese label and a trailing 0. Positions with no
 * assigned meaning get the label 未定义 (undefined), so every group still lists all sixteen
 * positions. Only addMC fills more than group 0; it adds groups 1 and 2 for per-group link and
 * device faults. No state is kept between calls, so each call returns a new table.
 */
package com.sf.isort.cbs.common;

/**
 * 系统故障默认参数库
 */
class DefaultFaultRepo {
    /**
     * Only positions 8 to 10 carry real labels (line motor fault, overheat and overcurrent); the
     * rest of group 0 is placeholder text.
     */
    public static FaultTableEntity addLinePower() {
        FaultTableEntity powerFault = new FaultTableEntity();
        powerFault.addFault(0, 0, "未定义", 0);
        powerFault.addFault(0, 1, "未定义", 0);
        powerFault.addFault(0, 2, "未定义", 0);
        powerFault.addFault(0, 3, "未定义", 0);
        powerFault.addFault(0, 4, "未定义", 0);
        powerFault.addFault(0, 5, "未定义", 0);
        powerFault.addFault(0, 6, "未定义", 0);
        powerFault.addFault(0, 7, "未定义", 0);
        powerFault.addFault(0, 8, "直线电机故障", 0);
        powerFault.addFault(0, 9, "直线电机过热", 0);
        powerFault.addFault(0, 10, "直线电机过流", 0);
        powerFault.addFault(0, 11, "未定义", 0);
        powerFault.addFault(0, 12, "未定义", 0);
        powerFault.addFault(0, 13, "未定义", 0);
        powerFault.addFault(0, 14, "未定义", 0);
        powerFault.addFault(0, 15, "未定义", 0);
        return powerFault;
    }

    /**
     * The wireless, grayscale and scan tables share one layout: position 4 is the
     * configured-parameter fault, and positions 7 to 9 are not connected, data send error and data
     * receive error for that device.
     */
    public static FaultTableEntity addWireless() {
        FaultTableEntity wirelessFault = new FaultTableEntity();
        wirelessFault.addFault(0, 0, "未定义", 0);
        wirelessFault.addFault(0, 1, "未定义", 0);
        wirelessFault.addFault(0, 2, "未定义", 0);
        wirelessFault.addFault(0, 3, "未定义", 0);
        wirelessFault.addFault(0, 4, "配置的参数异常", 0);
        wirelessFault.addFault(0, 5, "未定义", 0);
        wirelessFault.addFault(0, 6, "未定义", 0);
        wirelessFault.addFault(0, 7, "无线设备未连接", 0);
        wirelessFault.addFault(0, 8, "无线设备数据发送异常", 0);
        wirelessFault.addFault(0, 9, "无线设备数据接收异常", 0);
        wirelessFault.addFault(0, 10, "未定义", 0);
        wirelessFault.addFault(0, 11, "未定义", 0);
        wirelessFault.addFault(0, 12, "未定义", 0);
        wirelessFault.addFault(0, 13, "未定义", 0);
        wirelessFault.addFault(0, 14, "未定义", 0);
        wirelessFault.addFault(0, 15, "未定义", 0);
        return wirelessFault;
    }

    /**
     * Same layout as addWireless, with the grayscale meter named in positions 7 to 9.
     */
    public static FaultTableEntity addGrayScale() {
        FaultTableEntity grayFault = new FaultTableEntity();
        grayFault.addFault(0, 0, "未定义", 0);
        grayFault.addFault(0, 1, "未定义", 0);
        grayFault.addFault(0, 2, "未定义", 0);
        grayFault.addFault(0, 3, "未定义", 0);
        grayFault.addFault(0, 4, "配置的参数异常", 0);
        grayFault.addFault(0, 5, "未定义", 0);
        grayFault.addFault(0, 6, "未定义", 0);
        grayFault.addFault(0, 7, "灰度仪未连接", 0);
        grayFault.addFault(0, 8, "灰度仪数据发送异常", 0);
        grayFault.addFault(0, 9, "灰度仪数据接收异常", 0);
        grayFault.addFault(0, 10, "未定义", 0);
        grayFault.addFault(0, 11, "未定义", 0);
        grayFault.addFault(0, 12, "未定义", 0);
        grayFault.addFault(0, 13, "未定义", 0);
        grayFault.addFault(0, 14, "未定义", 0);
        grayFault.addFault(0, 15, "未定义", 0);
        return grayFault;
    }

    /**
     * Same layout as addWireless, with the scan head named in positions 7 to 9.
     */
    public static FaultTableEntity addScan() {
        FaultTableEntity scanFault = new FaultTableEntity();
        scanFault.addFault(0, 0, "未定义", 0);
        scanFault.addFault(0, 1, "未定义", 0);
        scanFault.addFault(0, 2, "未定义", 0);
        scanFault.addFault(0, 3, "未定义", 0);
        scanFault.addFault(0, 4, "配置的参数异常", 0);
        scanFault.addFault(0, 5, "未定义", 0);
        scanFault.addFault(0, 6, "未定义", 0);
        scanFault.addFault(0, 7, "扫描头未连接", 0);
        scanFault.addFault(0, 8, "扫描头数据发送异常", 0);
        scanFault.addFault(0, 9, "扫描头数据接收异常", 0);
        scanFault.addFault(0, 10, "未定义", 0);
        scanFault.addFault(0, 11, "未定义", 0);
        scanFault.addFault(0, 12, "未定义", 0);
        scanFault.addFault(0, 13, "未定义", 0);
        scanFault.addFault(0, 14, "未定义", 0);
        scanFault.addFault(0, 15, "未定义", 0);
        return scanFault;
    }

    /**
     * Keeps the parameter fault at 4 and not connected at 7, but uses positions 8 to 12 for chute
     * checks: bag full, buffer, door switch, button and display communication.
     */
    public static FaultTableEntity addBox() {
        FaultTableEntity boxFault = new FaultTableEntity();
        boxFault.addFault(0, 0, "未定义", 0);
        boxFault.addFault(0, 1, "未定义", 0);
        boxFault.addFault(0, 2, "未定义", 0);
        boxFault.addFault(0, 3, "未定义", 0);
        boxFault.addFault(0, 4, "配置的参数异常", 0);
        boxFault.addFault(0, 5, "未定义", 0);
        boxFault.addFault(0, 6, "未定义", 0);
        boxFault.addFault(0, 7, "格口未连接", 0);
        boxFault.addFault(0, 8, "格口包满检测异常", 0);
        boxFault.addFault(0, 9, "格口缓存检测异常", 0);
        boxFault.addFault(0, 10, "格口门开关检测异常", 0);
        boxFault.addFault(0, 11, "格口按键检测异常", 0);
        boxFault.addFault(0, 12, "格口显示屏通信异常", 0);
        boxFault.addFault(0, 13, "未定义", 0);
        boxFault.addFault(0, 14, "未定义", 0);
        boxFault.addFault(0, 15, "未定义", 0);
        return boxFault;
    }

    /**
     * Besides the parameter fault at 4 and not connected at 7, positions 5 and 6 flag chute
     * photoelectric counts above or below the preset value, and positions 8 to 10 cover motor
     * running fault, motor no reply and 48V power fault.
     */
    public static FaultTableEntity addCar() {
        FaultTableEntity carFault = new FaultTableEntity();
        carFault.addFault(0, 0, "未定义", 0);
        carFault.addFault(0, 1, "未定义", 0);
        carFault.addFault(0, 2, "未定义", 0);
        carFault.addFault(0, 3, "未定义", 0);
        carFault.addFault(0, 4, "配置的参数异常", 0);
        carFault.addFault(0, 5, "格口光电计数大于预设值", 0);
        carFault.addFault(0, 6, "格口光电计数小于预设值", 0);
        carFault.addFault(0, 7, "小车未连接", 0);
        carFault.addFault(0, 8, "电机运行故障", 0);
        carFault.addFault(0, 9, "电机无应答", 0);
        carFault.addFault(0, 10, "48V电源故障", 0);
        carFault.addFault(0, 11, "未定义", 0);
        carFault.addFault(0, 12, "未定义", 0);
        carFault.addFault(0, 13, "未定义", 0);
        carFault.addFault(0, 14, "未定义", 0);
        carFault.addFault(0, 15, "未定义", 0);
        return carFault;
    }

    /**
     * The only table with three groups, 48 entries in all.
     */
    public static FaultTableEntity addMC() {
        FaultTableEntity mcFault = new FaultTableEntity();
        mcFault.addFault(0, 0, "未定义", 0);
        mcFault.addFault(0, 1, "未定义", 0);
        mcFault.addFault(0, 2, "未定义", 0);
        mcFault.addFault(0, 3, "未定义", 0);
        mcFault.addFault(0, 4, "配置的参数异常", 0);
        mcFault.addFault(0, 5, "未定义", 0);
        // Group 0 uses positions 6 to 12 for controller-level checks: car photoelectric count,
        // network cable, the two WCS links, PLC motor link, LORA link and PLC fault or warning.
        mcFault.addFault(0, 6, "小车光电计数异常", 0);
        mcFault.addFault(0, 7, "网线未连接", 0);
        mcFault.addFault(0, 8, "WCS2000连接异常", 0);
        mcFault.addFault(0, 9, "WCS2001连接异常", 0);
        mcFault.addFault(0, 10, "PLC电机连接异常", 0);
        mcFault.addFault(0, 11, "LORA连接异常", 0);
        mcFault.addFault(0, 12, "PLC故障/警告", 0);
        mcFault.addFault(0, 13, "未定义", 0);
        mcFault.addFault(0, 14, "未定义", 0);
        mcFault.addFault(0, 15, "未定义", 0);

        // Group 1 maps positions 0 to 7 to LAN groups 1 to 8 and positions 8 to 15 to car groups 1
        // to 8, so group n sits at position n-1 or n+7; for example, car group 3 is position 10.
        mcFault.addFault(1, 0, "第1组LAN连接异常", 0);
        mcFault.addFault(1, 1, "第2组LAN连接异常", 0);
        mcFault.addFault(1, 2, "第3组LAN连接异常", 0);
        mcFault.addFault(1, 3, "第4组LAN连接异常", 0);
        mcFault.addFault(1, 4, "第5组LAN连接异常", 0);
        mcFault.addFault(1, 5, "第6组LAN连接异常", 0);
        mcFault.addFault(1, 6, "第7组LAN连接异常", 0);
        mcFault.addFault(1, 7, "第8组LAN连接异常", 0);
        mcFault.addFault(1, 8, "第1组小车连接异常", 0);
        mcFault.addFault(1, 9, "第2组小车连接异常", 0);
        mcFault.addFault(1, 10, "第3组小车连接异常", 0);
        mcFault.addFault(1, 11, "第4组小车连接异常", 0);
        mcFault.addFault(1, 12, "第5组小车连接异常/警告", 0);
        mcFault.addFault(1, 13, "第6组小车连接异常", 0);
        mcFault.addFault(1, 14, "第7组小车连接异常", 0);
        mcFault.addFault(1, 15, "第8组小车连接异常", 0);

        // Group 2 mixes devices: positions 0 to 3 for grayscale meters, 4 to 7 unused, 8 to 13 for
        // box groups 1 to 6 (group n at n+7), and 14 and 15 for the two scan heads.
        mcFault.addFault(2, 0, "1号灰度仪连接异常", 0);
        mcFault.addFault(2, 1, "2号灰度仪连接异常", 0);
        mcFault.addFault(2, 2, "1号线尾灰度仪连接异常", 0);
        mcFault.addFault(2, 3, "2号线尾灰度仪连接异常", 0);
        mcFault.addFault(2, 4, "未定义", 0);
        mcFault.addFault(2, 5, "未定义", 0);
        mcFault.addFault(2, 6, "未定义", 0);
        mcFault.addFault(2, 7, "未定义", 0);
        mcFault.addFault(2, 8, "第1组格口连接异常", 0);
        mcFault.addFault(2, 9, "第2组格口连接异常", 0);
        mcFault.addFault(2, 10, "第3组格口连接异常", 0);
        mcFault.addFault(2, 11, "第4组格口连接异常", 0);
        mcFault.addFault(2, 12, "第5组格口连接异常", 0);
        mcFault.addFault(2, 13, "第6组格口连接异常", 0);
        mcFault.addFault(2, 14, "1号扫描头连接异常", 0);
        mcFault.addFault(2, 15, "2号扫描头连接异常", 0);
        return mcFault;
    }
}

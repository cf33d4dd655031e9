/*
 * Maps fixed six-character fault codes to Chinese descriptions through one static lookup table
 * filled once when the class loads; findFaultCode is the only way to read it.
 */
package com.sf.isort.cbs.common;

import java.util.HashMap;
import java.util.Map;

public class FaultCodeMap {

    /**
     * Shared by all callers; only the static block writes to it, so after class initialisation it
     * is only read.
     */
    private static Map<String, String> faultCodeMap;

    static {
        // Codes share a two-letter prefix per category, such as SE for emergency stops, SD for
        // safety doors and VF for inverter faults; the numbers within a prefix are not contiguous.
        faultCodeMap = new HashMap<>();
        faultCodeMap.put("SE1000", "主控柜急停被按下");
        faultCodeMap.put("SE1001", "操作皮带机处急停1被按下");
        faultCodeMap.put("SE1002", "操作皮带机处急停2被按下");
        faultCodeMap.put("SE1006", "6号滑槽处急停被按下");
        faultCodeMap.put("SE1016", "16号滑槽处急停被按下");
        faultCodeMap.put("SE1025", "25号滑槽处急停被按下");
        faultCodeMap.put("SE1035", "35号滑槽处急停被按下");

        faultCodeMap.put("SD1001", "1号安全门打开");
        faultCodeMap.put("SD1002", "2号安全门打开");
        faultCodeMap.put("SD1003", "3号安全门打开");
        faultCodeMap.put("SD1004", "4号安全门打开");
        faultCodeMap.put("SD1005", "5号安全门打开");

        faultCodeMap.put("EC2000", "计数器模块故障");
        faultCodeMap.put("EC2001", "1号编码器故障");
        faultCodeMap.put("EC2002", "2号编码器故障");
        faultCodeMap.put("EC2003", "3号编码器故障");
        faultCodeMap.put("EC2004", "4号编码器故障");
        faultCodeMap.put("EC2005", "5号编码器故障");
        faultCodeMap.put("EC2006", "6号编码器故障");

        faultCodeMap.put("WC1000", "与WCS请求/命令通讯链路断开");
        faultCodeMap.put("WC1001", "与WCS状态/信息通讯链路断开");
        faultCodeMap.put("WC1010", "扫描仪通讯链路断开");
        faultCodeMap.put("WC1020", "ASI网络断开");

        faultCodeMap.put("VF1000", "操作皮带机变频器故障");
        faultCodeMap.put("VF1001", "1号调整皮带机变频器故障");
        faultCodeMap.put("VF1002", "2号调整皮带机变频器故障");
        faultCodeMap.put("VF1003", "3号调整皮带机变频器故障");
        faultCodeMap.put("VF1004", "4号调整皮带机变频器故障");
        faultCodeMap.put("VF1005", "5号调整皮带机变频器故障");
        faultCodeMap.put("VF1006", "分拣机主驱动变频器故障");

        faultCodeMap.put("AU1000", "压缩空气压力低");
    }

    /**
     * Exact, case-sensitive key match; an unknown code or null returns null rather than throwing.
     */
    public static String findFaultCode(String code) {
        return faultCodeMap.get(code);
    }

}

/*
 * Pairs each PLC order code with its description. OutPLCMessage writes the code into a two-byte
 * field, and InPLCMessage reads it back from the first two payload bytes, so every code here fits
 * in two bytes; the largest is 0x25B. The codes are all distinct, so createOrder can find at most
 * one constant for any value.
 */
package com.sf.isort.cbs.protocol;

public enum PLCOrder {
    /** 命令名称 命令号 */
    START(0x00000000, "起始消息"),
    HEART(0x00000001, "心跳消息"),
    ACK(0x0000000A, "确认消息"),
    EMPTY_PACKAGE(0x00000014, "清空快件"),
    RESET(0x00000015, "复位"),

    /** 目的地请求消息 */
    REQ(0x00000064, "目的地请求消息"),

    SORT_RESULT(0x0000006E, "分拣结果消息"),
    BOX_STATE(0x00000078, "格口状态消息"),
    CAR_STATE(0x0000007A, "小车状态消息"),
    PRINT(0x00000082, "格口打印消息"),
    DOOR_CLOSE(0x00000083, "格口门关消息"),
    DOOR_OPEN(0x00000084, "格口门开消息"),
    BOXGROUP(0x00000085, "格口组锁定/解锁"),
    MSG_ERROR(0x000000C7, "报文错误消息"),

    SELF_CHECK_RESULT(0x0000008C, "设备状态消息(自检)"),
    SCAN_CHECK_RESULT(0x0000008D, "主控设备状态消息"),

    VERSION_UPDATE(0x000000AA, "版本更新消息"),

    CAR_LOCK_RESP(0x000000B4, "小车锁定响应"),

    FAULT_REPORT(0x0000014A, "机器故障上报"),
    TOWER_LIGHT(0x0000025B, "格口塔灯控制"),

    DEST_CMD(0x000000C8, "目的地命令消息"),
    PRINT_COMP(0X000000E6, "格口打印完成消息"),
    BOX_STATE_QUERY(0x000000DC, "格口状态查询消息"),
    BOX_LOCK(0x000000D3, "锁格命令消息"),
    BOX_UNLOCK(0x000000D4, "格口解锁命令消息"),
    REFLOW_BOX(0x000000D5, "回流格口设定"),

    SELF_CHECK(0x000000F0, "设备状态查询命令消息(自检)"),
    SCAN_CHECK(0x000000F1, "主控设备状态查询命令消息"),
    CAR_CHECK(0x000000F2, "小车状态查询命令消息"),

    BOX_SHOW(0x00000104, "格口显示消息"),
    BOX_ALARM(0x00000105, "格口报警消息"),
    BOX_UNALARM(0x00000106, "格口解除报警消息"),

    VERSION_QUERY(0x0000010E, "版本查询消息"),
    VERSION_DOWNLOAD(0x0000010F, "版本下载消息"),

    CAR_LOCK(0x00000118, "小车锁定"),

    CHANGE_BOXNO(0x00000259, "格口流向重定向"),
    BOX_ESTOP(0x0000025A, "格口急停开关"),
    
    START_RESULT(0x0000012C, "启动结果"),
    RUN_SPEED(0x00000136, "运行速度"),
    START_RUN(0x00000190, "启动运行"),

    PARAM_SET(0x00000123, "参数设置"),
    PARAM_RESULT(0x000000BF, "参数设置结果"),
    PARAM_QUERY(0x00000122, "参数查询"),
    PARAM_MESSAGE(0x000000BE, "参数查询结果"),
        
    ESTOP(0x00000140, "急停开关消息"),
    ANTICOLLISION(0x00000141, "防撞开关消息");
  /**
   * These fields are package-private and not final, so code in this package can change a
   * constant's code or text after it is built.
   */
  int order = 0x0;

  String desc = "";

  PLCOrder(int order, String desc) {
    this.order = order;
    this.desc = desc;
  }

  public String getDesc() {
    return desc;
  }

  public int getOrder() {
    return order;
  }
  
  /**
   * Each call scans a fresh copy of values() from the start and returns the first constant whose
   * code equals type, so 0x6E gives SORT_RESULT.
   */
  public static PLCOrder createOrder(int type) {
      for(PLCOrder order:values()) {
         if(order.getOrder()==type) {
             return order;
         }
      }
      // An unlisted code gives null, and InPLCMessage.parseData stores that null without checking
      // it.
      return null;
  }
}

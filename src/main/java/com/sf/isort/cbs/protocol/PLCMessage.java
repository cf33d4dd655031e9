package com.sf.isort.cbs.protocol;

import com.sf.isort.support.protocol.Message;

/**
 * PLC协议消息
 *
 * <p>用于构建与PLC的消息交互内容
 *
 */
public abstract class PLCMessage implements Message {

  /**
   * These are the two frame start bytes at the head of every frame, in both directions.
   */
  public static final byte STX_HIGH = (byte) 0xFF;
  public static final byte STX_LOWER = (byte) 0xFF;

  /**
   * On the wire this is written as 2 bytes by OutPLCMessage. InPLCMessage sets it from an int.
   */
  protected long sn;

  protected int plcNo;

  protected PLCOrder order;

  public PLCOrder getOrder() {
    return order;
  }

  public void setOrder(PLCOrder order) {
    this.order = order;
  }

  public long getSn() {
    return sn;
  }

  public void setSn(long sn) {
    this.sn = sn;
  }

  public int getPlcNo() {
    return plcNo;
  }

  public void setPlcNo(int plcNo) {
    this.plcNo = plcNo;
  }

  /**
   * Incoming messages map device numbers to sort numbers, and outgoing messages map sort numbers
   * to device numbers.
   */
  public abstract int convertBoxNo(int boxNo);

}

/*
 * Builds the reply sent for a box emergency stop, which carries a group id, an e-stop number and
 * whether the stop is pressed. toPayloadBytes writes these in that order as three 2-byte fields
 * into a fixed 6-byte payload, and toString prints all three.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * PLC回复 格口急停消息
 */
public class OutBoxEStopMessage extends OutPLCMessage {
    /**
     * 区号
     */
    private int groupId = 0;
    /**
     * 急停编号
     */
    private int eStopNo = 0;

    /**
     * 是否按下
     */
    private boolean isPressed = false;

    public OutBoxEStopMessage(int groupId, int eStopNo, boolean isPressed) {
        super();
        setOrder(PLCOrder.BOX_ESTOP);

        this.groupId = groupId;
        this.eStopNo = eStopNo;
        this.isPressed = isPressed;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int geteStopNo() {
        return eStopNo;
    }

    public void seteStopNo(int eStopNo) {
        this.eStopNo = eStopNo;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    @Override
    protected byte[] toPayloadBytes() {
        // Three 2-byte fields: groupId at offset 0, eStopNo at offset 2 and the pressed state at
        // offset 4.
        byte[] payload = new byte[6];
        int startIndex = 0;
        ByteUtils.fill(payload, startIndex, groupId, 2, false);
        startIndex += 2;
        ByteUtils.fill(payload, startIndex, eStopNo, 2, false);
        startIndex += 2;
        // The boolean is sent as a number, 1 for pressed and 0 for not pressed; startIndex is not
        // advanced afterwards because this is the last field.
        ByteUtils.fill(payload, startIndex, isPressed ? 1L : 0L, 2, false);
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 区号:").append(groupId)
            .append(" 急停编号:").append(eStopNo)
            .append(" 按下:").append(isPressed);
        return textBuffer.toString();
    }
}

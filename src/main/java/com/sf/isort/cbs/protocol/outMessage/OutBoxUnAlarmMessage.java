/*
 * Builds the command that clears a box alarm, carrying the box number and the light, sound and
 * text alarm values. It keeps the same fixed header as the alarm message but never carries text,
 * so toPayloadBytes always returns an 8-byte payload of four 2-byte fields. toString prints each
 * value.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 取消格口警报消息
 */
public class OutBoxUnAlarmMessage extends OutPLCMessage {

    /**
     * 格口号
     */
    private int boxNo;

    /**
     * 灯光警报
     */
    private int lightAlarm;

    /**
     * 声音警报
     */
    private int soundAlarm;
    /**
     * 文本警报
     */
    private int textAlarm;

    /**
     * The three alarm values are stored as given; the constructor neither checks them nor relates
     * them to any alarm sent earlier.
     */
    public OutBoxUnAlarmMessage(int boxNo, int lightAlarm, int soundAlarm, int textAlarm) {
        super();
        setOrder(PLCOrder.BOX_UNALARM);

        this.boxNo = boxNo;
        this.lightAlarm = lightAlarm;
        this.soundAlarm = soundAlarm;
        this.textAlarm = textAlarm;
    }

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    public int getLightAlarm() {
        return lightAlarm;
    }

    public void setLightAlarm(int lightAlarm) {
        this.lightAlarm = lightAlarm;
    }

    public int getSoundAlarm() {
        return soundAlarm;
    }

    public void setSoundAlarm(int soundAlarm) {
        this.soundAlarm = soundAlarm;
    }

    public int getTextAlarm() {
        return textAlarm;
    }

    public void setTextAlarm(int textAlarm) {
        this.textAlarm = textAlarm;
    }

    @Override
    protected byte[] toPayloadBytes() {
        // Layout: the converted box number at offset 0, lightAlarm at 2, soundAlarm at 4 and
        // textAlarm at 6.
        byte[] payload = new byte[2 + 2 + 2 + 2];
        int startIndex = 0;

        ByteUtils.fill(payload, startIndex, convertBoxNo(boxNo), 2, false);
        startIndex += 2;

        ByteUtils.fill(payload, startIndex, lightAlarm, 2, false);
        startIndex += 2;
        ByteUtils.fill(payload, startIndex, soundAlarm, 2, false);
        startIndex += 2;
        // textAlarm is sent only as a value; unlike the alarm message, no text bytes follow even
        // when it is 1.
        ByteUtils.fill(payload, startIndex, textAlarm, 2, false);
        // This last increment leaves startIndex at 8, equal to the array length.
        startIndex += 2;

        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
                .append(" 格口号:").append(boxNo)
                .append(" 灯光警报:").append(lightAlarm)
                .append(" 声音警报:").append(soundAlarm)
                .append(" 文本警报:").append(textAlarm);
        return textBuffer.toString();
    }
}

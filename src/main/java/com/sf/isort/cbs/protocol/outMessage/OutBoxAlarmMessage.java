/*
 * Builds the box alarm command from a box number, the light, sound and text alarm values and an
 * optional alarm text. toPayloadBytes lays out four 2-byte fields and appends the text bytes only
 * when textAlarm equals 1. toString prints every field for logging.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 格口警报消息
 */
public class OutBoxAlarmMessage extends OutPLCMessage {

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
     * 1显示文字，其他不显示文字
     */
    private int textAlarm;

    /**
     * Text to show on the box; it is encoded only when textAlarm is 1, and a null value is turned
     * into an empty string when the payload is built.
     */
    private String alarmText;

    public OutBoxAlarmMessage(int boxNo, int lightAlarm, int soundAlarm, int textAlarm, String alarmText) {
        super();
        setOrder(PLCOrder.BOX_ALARM);

        this.boxNo = boxNo;
        this.lightAlarm = lightAlarm;
        this.soundAlarm = soundAlarm;
        this.textAlarm = textAlarm;
        this.alarmText = alarmText;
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

    public String getAlarmText() {
        return alarmText;
    }

    public void setAlarmText(String alarmText) {
        this.alarmText = alarmText;
    }

    @Override
    protected byte[] toPayloadBytes() {
        int length = 0;
        // Replacing null on the field itself means later calls to getAlarmText and toString return
        // an empty string instead of null.
        if (alarmText == null) {
            alarmText = "";
        }

        // String.getBytes without a charset uses the platform default, so the byte count can
        // differ from the character count for non-ASCII text.
        byte[] contentBytes = alarmText.getBytes();

        // Example: textAlarm 1 with 4 text bytes gives 8 + 4 = 12 bytes, while any other textAlarm
        // value gives 8 bytes and the text is left out.
        if (textAlarm == 1) {
            length = 2 + 2 + 2 + 2 + contentBytes.length;
        } else {
            length = 2 + 2 + 2 + 2;
        }

        byte[] payload = new byte[length];
        int startIndex = 0;

        // The box number is written as convertBoxNo returns it, not as stored in the field.
        ByteUtils.fill(payload, startIndex, convertBoxNo(boxNo), 2, false);
        startIndex += 2;

        ByteUtils.fill(payload, startIndex, lightAlarm, 2, false);
        startIndex += 2;
        ByteUtils.fill(payload, startIndex, soundAlarm, 2, false);
        startIndex += 2;
        ByteUtils.fill(payload, startIndex, textAlarm, 2, false);
        startIndex += 2;

        // This check must match the one used for the length above, or the text would be written
        // past the end of an 8-byte array.
        if (textAlarm == 1) {
            ByteUtils.fill(payload, startIndex, contentBytes, 0, contentBytes.length);
        }
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
                .append(" 格口号:").append(boxNo)
                .append(" 灯光警报:").append(lightAlarm)
                .append(" 声音警报:").append(soundAlarm)
                .append(" 文本警报:").append(textAlarm)
                .append(" 文本:").append(alarmText);
        return textBuffer.toString();
    }
}

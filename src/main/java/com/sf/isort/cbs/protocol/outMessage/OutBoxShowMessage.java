/*
 * Builds the command that shows text on a box from a box number and its content. The payload is
 * the converted box number, then a 2-byte byte count, then the content encoded as GB2312. toString
 * prints the box number and the content.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.StringUtils;

import java.nio.charset.Charset;

/**
 * 格口显示消息
 */
public class OutBoxShowMessage extends OutPLCMessage {

    /**
     * 格口号
     */
    private int boxNo;

    /**
     * 显示的文本
     */
    private String content;

    public OutBoxShowMessage(int boxNo, String content) {
        super();
        setOrder(PLCOrder.BOX_SHOW);

        this.boxNo = boxNo;
        this.content = content;
    }

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] gb2312Content = null;
        // When StringUtils.isEmpty reports the content empty, the message still forms: the length
        // field is 0 and the payload is 4 bytes.
        if (StringUtils.isEmpty(content)) {
            gb2312Content = new byte[0];
        } else {
            // GB2312 encodes ASCII characters as one byte and Chinese characters as two, so the
            // length field counts bytes, not characters.
            gb2312Content = content.getBytes(Charset.forName("GB2312"));
        }

        // Example: content "A格" encodes to 1 + 2 = 3 bytes, giving 2 + 2 + 3 = 7 bytes in total.
        int length = 2 + 2 + gb2312Content.length;
        byte[] payload = new byte[length];
        int startIndex = 0;
        ByteUtils.fill(payload, startIndex, convertBoxNo(boxNo), 2, false);
        startIndex += 2;
        ByteUtils.fill(payload, startIndex, gb2312Content.length, 2, false);
        startIndex += 2;
        ByteUtils.fill(payload, startIndex, gb2312Content, 0, gb2312Content.length);

        return payload;
    }

    @Override
    public String toString() {
        StringBuffer textBuffer = new StringBuffer();
        textBuffer.append(super.toString())
            .append(" 格口号:").append(boxNo)
            .append(" 内容:").append(content);
        return textBuffer.toString();
    }
}

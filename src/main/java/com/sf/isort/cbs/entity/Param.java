/*
 * Holds one typed parameter, read from a semicolon-separated text form by parse and written as a
 * binary record by getBytes: a two-byte type, a two-byte length, then a body of exactly length
 * bytes. The ascii flag chooses text or hex handling of the content in both parse and toString.
 */
package com.sf.isort.cbs.entity;

import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;

public class Param {
    int type;
    int length;
    byte[] content;

    /**
     * ascii 表示内容是否是字符串类型
     */
    boolean ascii;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAscii() {
        return ascii;
    }

    public void setAscii(boolean ascii) {
        this.ascii = ascii;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public byte[] getBytes() {
        byte[] buffer = new byte[4 + length];
        if (isAscii()) {
            // The 0x8000 bit is ORed into the type field itself, so getType returns it set after
            // this call.
            type = type | 0x8000;
        }
        ByteUtils.fill(buffer, 0, type, 2, false);
        ByteUtils.fill(buffer, 2, length, 2, false);
        // Content is right-aligned in the body: with length 4 and 2 content bytes, off is 2, body
        // bytes 4 and 5 get the value 0 and the content goes to bytes 6 and 7.
        int off = length - content.length;
        if (off > 0) {
            ByteUtils.fill(buffer, 4, 0L, off, false);
        }
        ByteUtils.fill(buffer, 4 + off, content, 0, content.length);
        return buffer;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("type:").append(ByteUtils.numToHex16(type));
        if (isAscii()) {
            buf.append(" content:").append(new String(content));
        } else {
            buf.append(" content:").append(HexUtils.bytesToHexString(content));
        }
        return buf.toString();
    }

    public static Param parse(String str) {
        Param param = new Param();
        // Fields are hex type, hex length and content, e.g. 001A;0004;"ABCD"; fewer than three
        // fields gives null, and non-hex numbers throw NumberFormatException.
        String[] fields = str.split(";");
        if (fields.length < 3) return null;
        String content = fields[2];
        int type = Integer.parseInt(fields[0], 16);
        int length = Integer.parseInt(fields[1], 16);
        param.setType(type);
        param.setLength(length);
        byte[] contentBytes;
        // Any double quote marks the content as text, and every quote is stripped, not only an
        // outer pair.
        if(content.contains("\"")){
            param.setAscii(true);
            content=content.replace("\"","");
            // For ASCII content the declared length must equal the text length once the quotes are
            // removed, or the whole parameter is rejected. Hex content may be shorter than length, but
            // not longer.
            if(length!=content.length()) return null;
            contentBytes=content.getBytes();
        }else {
            contentBytes=HexUtils.hexStr2ByteArray(content);
            if(contentBytes.length>length) return null;
        }
        param.setContent(contentBytes);
        return param;
    }
}

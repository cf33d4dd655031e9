// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.utils;

public class HexUtils {

    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static String toHexString(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    /** "0A0b" gives {0x0A, 0x0B}; an odd count of digits is read with a leading 0. */
    public static byte[] hexStr2ByteArray(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}

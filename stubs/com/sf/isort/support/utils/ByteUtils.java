// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.utils;

public class ByteUtils {

    /** Reads length bytes at offset as an unsigned number; big-endian unless littleEndian. */
    public static long readLong(byte[] data, int offset, int length, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            int index = littleEndian ? offset + length - 1 - i : offset + i;
            value = (value << 8) | (data[index] & 0xFF);
        }
        return value;
    }

    public static int readInt(byte[] data, int offset, int length, boolean littleEndian) {
        return (int) readLong(data, offset, length, littleEndian);
    }

    /** Writes the low length bytes of value at destOffset; bytes beyond a long's 8 are 0. */
    public static void fill(byte[] dest, int destOffset, long value, int length, boolean littleEndian) {
        for (int i = 0; i < length; i++) {
            byte b = i < 8 ? (byte) (value >>> (8 * i)) : 0;
            dest[littleEndian ? destOffset + i : destOffset + length - 1 - i] = b;
        }
    }

    /** Copies length bytes of src from srcOffset into dest at destOffset. */
    public static void fill(byte[] dest, int destOffset, byte[] src, int srcOffset, int length) {
        System.arraycopy(src, srcOffset, dest, destOffset, length);
    }

    public static String numToHex16(int value) {
        return String.format("%04X", value & 0xFFFF);
    }
}

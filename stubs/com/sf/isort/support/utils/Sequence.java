// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class Sequence {

    private static final AtomicInteger PLC_SN = new AtomicInteger();

    /** The next frame sequence number, kept within 2 bytes. */
    public static int getPlcSn() {
        return PLC_SN.incrementAndGet() & 0xFFFF;
    }
}

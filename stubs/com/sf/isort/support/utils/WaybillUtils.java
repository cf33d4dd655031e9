// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.utils;

public class WaybillUtils {

    /** The waybill number in a scanned code: the code without surrounding blanks or NULs. */
    public static String getWaybillNo(String rawCode) {
        return rawCode.trim();
    }
}

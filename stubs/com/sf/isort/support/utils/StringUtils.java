// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}

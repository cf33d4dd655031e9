// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.utils;

import java.util.List;

public class ArrayUtils {

    public static String toString(List<?> list) {
        return String.valueOf(list);
    }
}

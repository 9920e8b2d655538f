package com.dh.framework.utils;

public class DHTextUtils {
    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

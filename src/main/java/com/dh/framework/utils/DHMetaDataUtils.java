package com.dh.framework.utils;

import android.content.Context;

import com.dh.framework.DHFramework;

public class DHMetaDataUtils {
    /** The meta-data value as text, whatever its type (numbers and booleans included); null if absent. */
    public static String getString(Context context, String key) {
        Object value = DHFramework.getInstance().getConf(context).DATA.get(key);
        return value == null ? null : String.valueOf(value);
    }
}

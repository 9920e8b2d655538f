package com.dh.framework.utils;

import android.content.Context;

/**
 * Resources looked up by name in the app's package.
 */
public class DHResourceUtils {
    /** The string resource of that name, or "" when the app has none. */
    public static String getString(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}

/*
 * A thin wrapper over one private SharedPreferences file. getInstance builds a new wrapper on each
 * call, but every wrapper opens the same file through the application context, so they all share
 * one store.
 */
package com.dh.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file, "dh_sdk".
 */
public class DHSPUtils {
    private final SharedPreferences preferences;

    private DHSPUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("dh_sdk", Context.MODE_PRIVATE);
    }

    public static DHSPUtils getInstance(Context context) {
        return new DHSPUtils(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk asynchronously, but a later get in the same process already sees
        // the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

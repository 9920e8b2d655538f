package com.dh.framework.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DHDeviceUtils {
    /** The MD5 (32 hex digits) of the device's Android id and model: the same on each call. */
    public static String getDeviceMD5(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId + "|" + Build.MODEL;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(device.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}

package com.dh.logsdk.log;

/**
 * The SDK's log under the tag "DHSDK". Debug, info and verbose lines are printed only after
 * setPrint(true), error lines while setError is on (the default).
 */
public class Log {
    private static final String TAG = "DHSDK";
    private static boolean print = false;
    private static boolean error = true;

    public static void setPrint(boolean enabled) {
        print = enabled;
    }

    public static void setError(boolean enabled) {
        error = enabled;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (print) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (print) {
            android.util.Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        if (print) {
            android.util.Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (error) {
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }
}

package com.dh.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dh.framework.DHFramework;

import java.util.Locale;

public class DHUIHelper {

    /**
     * Sets the activity's locale from the dh_language meta-data ("zh", "zh_CN"); an empty value
     * leaves it as it is.
     */
    public static void setLanguage(Activity activity) {
        String language = DHFramework.getInstance().getConf(activity).DATA.getString("dh_language");
        if (DHTextUtils.isEmpty(language)) {
            return;
        }
        String[] parts = language.split("[_-]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** True, after a toast saying so, when the device has no connected network. */
    public static boolean showNetFailed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return false;
        }
        ShowToast(context, DHResourceUtils.getString("dh_err_no_connection", context));
        return true;
    }

    public static void showConnectionFailed(Context context, String msg) {
        ShowToast(context, msg);
    }

    /** A short toast, shown on the main thread whatever thread calls. */
    public static void ShowToast(final Context context, final String msg) {
        DHFramework.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

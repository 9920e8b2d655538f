package com.dh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** Test helper: changes one application meta-data value of the installed app (null removes it). */
public final class ManifestMeta {
    public static void set(String key, Object value) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        if (value == null) {
            info.applicationInfo.metaData.remove(key);
        } else if (value instanceof Boolean) {
            info.applicationInfo.metaData.putBoolean(key, (Boolean) value);
        } else {
            info.applicationInfo.metaData.putString(key, (String) value);
        }
        shadowOf(pm).installPackage(info);
    }
}

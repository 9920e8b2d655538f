package com.dh.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.dh.framework.widget.DHPermissionDialog;

import java.util.ArrayList;

/**
 * The SDK's basic permissions: the phone state, and storage below Android 10 (scoped storage
 * needs none from there on).
 */
public class DHPermissionUtils {

    public static String[] missingBasicPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<String>();
        ArrayList<String> basic = new ArrayList<String>();
        basic.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            basic.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        for (String permission : basic) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * True when every basic permission is granted. Otherwise the permission dialog shows, and the
     * listener hears once they are granted.
     */
    public static boolean hasBasicPermission(final Activity activity, final DHPermissionDialog.IPermissionListener listener) {
        if (missingBasicPermissions(activity).length == 0) {
            return true;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DHPermissionDialog(activity, listener).show();
            }
        });
        return false;
    }
}

/*
 * Permission callback that only logs. It records the first permission name (or that none were
 * given) and whether AndroidPermissions reports every request as granted; it takes no other action
 * on the result.
 */
package com.brarotec.android.vegaconflict;

import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.brarotec.android.lib.utils.AndroidPermissions;

public class VCAndroidPermissions implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String LOG_TAG = "VCAndroidPermissions";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(permissions.length > 0){
            Log.d(LOG_TAG, "onRequestPermissionsResult: " + permissions[0]);
        } else {
            Log.d(LOG_TAG, "onRequestPermissionsResult: with 0 permissions");
        }

        Boolean allGood = AndroidPermissions.Inst().AllGranted(permissions, grantResults);
        Log.d(LOG_TAG, "onRequestPermissionsResult all granted: " + allGood.toString());
    }
}

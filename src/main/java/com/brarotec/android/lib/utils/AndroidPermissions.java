/*
 * A lazily created singleton that wraps runtime permission checks. CheckOrRequestPermission
 * returns true when everything asked for is already granted. Otherwise it starts the system
 * request for the missing permissions and returns false, and the answer arrives later in the
 * activity's permission result callback with the given callbackCode. AllGranted then checks the
 * grant results from that callback.
 */
package com.brarotec.android.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;

public class AndroidPermissions
{
    private static final String LOG_TAG = "AndroidPermissions";

    private static AndroidPermissions sInst = null;

    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static AndroidPermissions Inst()
    {
        if(sInst == null)
        {
            synchronized (AndroidPermissions.class)
            {
                if(sInst == null)
                {
                    sInst = new AndroidPermissions();
                }
            }
        }
        return sInst;
    }

    /**
     * False means a request has just been started, not that the permission was denied.
     */
    public Boolean CheckOrRequestPermission(Activity activity, String permissionName, int callbackCode)
    {
        Log.d(LOG_TAG, "CheckOrRequestPermission: " + permissionName);

        Context context = activity.getApplicationContext();
        Boolean success = true;

        // check
        if (ActivityCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED)
        {
            // request
            String[] permissions = new String[]{permissionName};
            RequestPermission(activity, permissions, callbackCode);
            success = false;
        }

        return success;
    }

    /**
     * Only permissions not yet granted are requested. For example, with CAMERA granted and
     * RECORD_AUDIO not, the request holds RECORD_AUDIO alone. An empty array returns true and
     * makes no request.
     */
    public Boolean CheckOrRequestPermission(Activity activity, String[] rawPermissions, int callbackCode)
    {
        Log.d(LOG_TAG, "CheckOrRequestPermissions");

        Context context = activity.getApplicationContext();
        Boolean success = true;
        ArrayList<String> permissionsNeeded = new ArrayList<String>();

        // check
        for(String rawPermission : rawPermissions)
        {
            if (ActivityCompat.checkSelfPermission(context, rawPermission) != PackageManager.PERMISSION_GRANTED)
            {
                // request
                permissionsNeeded.add(rawPermission);
            }
        }

        int numPermissionsRequired = permissionsNeeded.size();
        if (numPermissionsRequired > 0)
        {
            RequestPermission(activity, permissionsNeeded.toArray(new String[0]), callbackCode);
            success = false;
        }

        return success;
    }

    /**
     * Does not check first; the system shows the dialog only for permissions that still need the
     * user's answer.
     */
    public void RequestPermission(Activity activity, String[] rawPermission, int callbackCode)
    {
        Log.d(LOG_TAG, "RequestPermission");
        ActivityCompat.requestPermissions(activity, rawPermission, callbackCode);
    }

    /**
     * Returns true only if every entry in grantResults is PERMISSION_GRANTED, so an empty
     * grantResults gives true. permissions is read at the same indexes, so it must be at least as
     * long as grantResults.
     */
    public Boolean AllGranted(String[] permissions, int[] grantResults)
    {
        Boolean success = true;

        for (int i = 0; i < grantResults.length; i++)
        {
            // Check if request is granted or not
            if(grantResults[i]==PackageManager.PERMISSION_GRANTED)
            {
                //log it
                Log.d(LOG_TAG, "onRequestPermissionsResult: "+permissions[i]+"  PERMISSION_GRANTED");
            }
            else
            {
                Log.d(LOG_TAG, "onRequestPermissionsResult: "+permissions[i]+"  PERMISSION_DENIED");
                // The loop keeps going after a denial, so every result is logged.
                success = false;
            }
        }

        return success;
    }
}

/*
 * Stand-in for Google Play services' GoogleCloudMessaging. A registration id is made from the
 * sender ids, the app's package and its version code, so a new app version gets a new id. The
 * service refuses an empty sender id.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GoogleCloudMessaging {
    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
            throw new IOException("INVALID_SENDER");
        }
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) != ConnectionResult.SUCCESS) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        int version;
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("PACKAGE_NOT_FOUND");
        }
        String registration = TextUtils.join(",", senderIds) + ":" + mContext.getPackageName() + ":" + version;
        return Base64.encodeToString(registration.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

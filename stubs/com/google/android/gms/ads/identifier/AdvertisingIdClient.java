/*
 * Stand-in for Google Play services' AdvertisingIdClient. The id is made from the device's
 * ANDROID_ID; ad tracking is limited when the secure setting "limit_ad_tracking" is 1.
 */
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {
    public static final class Info {
        private final String mId;
        private final boolean mLimitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            mId = id;
            mLimitAdTracking = limitAdTracking;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return mLimitAdTracking;
        }
    }

    /**
     * Unlike Play services' client, this stub does not throw IllegalStateException when called on
     * the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SERVICE_DISABLED) {
            throw new GooglePlayServicesRepairableException(status);
        }
        if (status != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesNotAvailableException(status);
        }
        ContentResolver resolver = context.getContentResolver();
        String deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            throw new IOException("No device id");
        }
        // The id is derived from ANDROID_ID, so it stays fixed for the device, whereas the real
        // advertising id can be reset by the user.
        String id = UUID.nameUUIDFromBytes(("advertising:" + deviceId).getBytes(StandardCharsets.UTF_8)).toString();
        return new Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) == 1);
    }
}

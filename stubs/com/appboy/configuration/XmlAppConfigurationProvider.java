/*
 * Stand-in for the Appboy SDK's configuration read from the app's resources; here only the small
 * notification icon, which is the app's icon.
 */
package com.appboy.configuration;

import android.content.Context;

public class XmlAppConfigurationProvider {
    private final Context mContext;

    public XmlAppConfigurationProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public int getSmallNotificationIcon() {
        int icon = mContext.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }
}

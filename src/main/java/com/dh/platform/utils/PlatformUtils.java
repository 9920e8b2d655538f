/*
 * Finds a channel's union object by building its class name from the channel, and keeps a few SDK
 * values in DHSPUtils preferences under one key each, where a later put replaces the earlier
 * value.
 */
package com.dh.platform.utils;

import android.content.Context;

import com.dh.framework.utils.DHHookUtils;
import com.dh.framework.utils.DHSPUtils;
import com.dh.platform.IDHPlatformUnion;

public class PlatformUtils {
    /** VCAndroidStaticInterface.GetDHChannelId reads the channel id under this key. */
    private static final String KEY_CHANNEL_ID = "channelID";
    private static final String KEY_LOGIN_RESULT = "loginResult";
    private static final String KEY_LINK_DATA = "linkData";

    /**
     * The union of a channel is the singleton com.dh.platform.channel.[channel].DHPlatform2[channel],
     * e.g. "baidu" gives DHPlatform2baidu.getInstance(); null when there is none.
     */
    public static IDHPlatformUnion createUnion(String channel) {
        // Only delegates to getPlatformUnion.
        return getPlatformUnion(channel);
    }

    /**
     * For channel "demo" the name built is com.dh.platform.channel.demo.DHPlatform2demo. Any
     * result that is not an IDHPlatformUnion, null included, yields null, so callers must check.
     */
    public static IDHPlatformUnion getPlatformUnion(String channel) {
        Object union = DHHookUtils.getClassSingleton(
                "com.dh.platform.channel." + channel + ".DHPlatform2" + channel);
        return union instanceof IDHPlatformUnion ? (IDHPlatformUnion) union : null;
    }

    public static void saveLoginResult(Context context, String loginResultJson) {
        DHSPUtils.getInstance(context).putString(KEY_LOGIN_RESULT, loginResultJson);
    }

    public static void saveLinkData(Context context, String linkData) {
        DHSPUtils.getInstance(context).putString(KEY_LINK_DATA, linkData);
    }

    public static void setChannelId(Context context, int channelId) {
        DHSPUtils.getInstance(context).putInt(KEY_CHANNEL_ID, channelId);
    }

    public static int getChannelId(Context context) {
        // Returns 0 when no channel id has been stored yet.
        return DHSPUtils.getInstance(context).getInt(KEY_CHANNEL_ID, 0);
    }
}

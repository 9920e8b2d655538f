package com.brarotec.android.lib;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads back what the Unity stand-in was sent: the messages of one method, oldest first. */
public final class UnityMessages {
    private UnityMessages() {}

    public static List<String> sent(String method) {
        String prefix = "GameClientManager." + method + "(";
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return messages;
    }
}

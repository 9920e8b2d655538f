package com.brarotec.android.lib;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads back what was logged: the messages under a tag, or those the Unity stand-in was sent. */
public final class UnityMessages {
    private UnityMessages() {}

    /** The messages logged under the tag, oldest first. */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages of one method sent to Unity, oldest first. */
    public static List<String> sent(String method) {
        String prefix = "GameClientManager." + method + "(";
        List<String> messages = new ArrayList<String>();
        for (String message : logged(UnityPlayer.LOG_TAG)) {
            if (message.startsWith(prefix)) {
                messages.add(message.substring(prefix.length(), message.length() - 1));
            }
        }
        return messages;
    }
}

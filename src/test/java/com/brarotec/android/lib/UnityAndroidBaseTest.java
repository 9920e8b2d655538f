/*
 * Checks that UnityAndroidBase forwards each activity lifecycle call, in order, to every
 * registered listener and copes with a null registration. It also checks that the activity sets
 * UnityPlayer.currentActivity and that SendUnity reaches Unity as a logged message.
 */
package com.brarotec.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidBaseTest {

    /**
     * Records each callback as a short word, with the focus flag, key code or request code
     * appended, so the whole sequence can be compared as one string.
     */
    static class Recorder implements IUnityAndroidLifecycleListener {
        final List<String> calls = new ArrayList<String>();
        public void onCreate(Bundle b) { calls.add("create"); }
        public void onDestroy() { calls.add("destroy"); }
        public void onPause() { calls.add("pause"); }
        public void onResume() { calls.add("resume"); }
        public void onStart() { calls.add("start"); }
        public void onStop() { calls.add("stop"); }
        public void onBackPressed() { calls.add("back"); }
        public void onConfigurationChanged(Configuration c) { calls.add("config"); }
        public void onWindowFocusChanged(boolean f) { calls.add("focus " + f); }
        public void onNewIntent(Intent i) { calls.add("intent"); }
        public void onActivityResult(int req, int res, Intent d) { calls.add("result " + req); }
        public void onSaveInstanceState(Bundle b) { calls.add("save"); }
        public void onKeyDown(int k, KeyEvent e) { calls.add("key " + k); }
    }

    @Test
    public void everyListenerGetsEveryLifecycleCallbackInOrder() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ActivityController<UnityAndroidBase> controller = Robolectric.buildActivity(UnityAndroidBase.class);
        UnityAndroidBase activity = controller.get();
        activity.addListener(first);
        // A null listener sits between the two real ones; the test passes only if dispatch gets
        // past it to the second.
        activity.addListener(null);
        activity.addListener(second);

        // visible() has no listener callback, so it adds nothing to the record.
        controller.create().start().resume().visible().windowFocusChanged(true);
        assertSame(activity, UnityPlayer.currentActivity);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onActivityResult(7, 0, null);
        activity.onBackPressed();
        controller.newIntent(new Intent()).configurationChange(new Configuration())
                .pause().saveInstanceState(new Bundle()).stop().destroy();

        assertEquals(first.calls, second.calls);
        // "key 24" is KEYCODE_VOLUME_UP. The record keeps call order, so any reordering in
        // UnityAndroidBase's forwarding fails here.
        assertEquals("[create, start, resume, focus true, key 24, result 7, back, intent, config, pause, save, stop, destroy]",
                first.calls.toString());
        // UnityMessages.sent strips the "GameClientManager.Ping(" prefix and the trailing
        // parenthesis from the logged line, leaving the argument "pong".
        UnityAndroidBase.SendUnity("Ping", "pong");
        assertEquals("[pong]", UnityMessages.sent("Ping").toString());
    }
}

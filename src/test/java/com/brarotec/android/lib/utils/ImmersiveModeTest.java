/*
 * Drives a UnityAndroidBase activity in Robolectric with an ImmersiveMode listener attached, and
 * checks that the six system-UI flags in IMMERSIVE return to the content view after each event
 * that should restore them. Before each later event the flags are set to 0, so a match can only
 * come from ImmersiveMode putting them back. Events that must not restore them, focus loss and the
 * back key, are checked to leave 0 in place.
 */
package com.brarotec.android.lib.utils;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.brarotec.android.lib.UnityAndroidBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveModeTest {
    /**
     * The check compares the whole int, so one extra or missing flag fails it.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    @Test
    public void flagsAreReappliedOnResumeFocusVolumeKeysAndForceUpdate() {
        ActivityController<UnityAndroidBase> controller = Robolectric.buildActivity(UnityAndroidBase.class);
        ImmersiveMode immersiveMode = new ImmersiveMode();
        // The listener is registered on the activity before create(), so the create, start and
        // resume calls below all happen with it in place.
        controller.get().addListener(immersiveMode);
        View content = controller.create().start().get().findViewById(android.R.id.content);

        controller.resume().visible();
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());

        content.setSystemUiVisibility(0);
        controller.windowFocusChanged(false);
        assertEquals(0, content.getSystemUiVisibility());
        controller.windowFocusChanged(true);
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());

        content.setSystemUiVisibility(0);
        // Back is not a volume key, so the flags stay cleared; the volume-down press just after is
        // expected to restore them at once.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, content.getSystemUiVisibility());
        controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());

        // the delayed second pass puts the flags back after the bars were shown again
        content.setSystemUiVisibility(0);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());

        content.setSystemUiVisibility(0);
        immersiveMode.ForceUpdate();
        // The main looper is idled so that any work ForceUpdate posted has run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());
    }
}

/*
 * Drives AppboyWrapper through a UnityAndroidBase activity and reads back the lines it logs under
 * "Appboy" and the deep links it sends to Unity. One test follows user attributes and the session;
 * the other follows in-app messages whose links do or do not use the game's scheme.
 */
package com.brarotec.android.lib.plugin.wrappers;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.*;
import static org.junit.Assert.*;

import com.brarotec.android.lib.UnityMessages;
import android.net.Uri;

import com.appboy.models.InAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.utils.DeepLinking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppboyWrapperTest {
    private ActivityController<UnityAndroidBase> controller;
    private AppboyWrapper wrapper;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(UnityAndroidBase.class);
        wrapper = new AppboyWrapper(controller.get(), new DeepLinking(new String[]{"vegaconflict"}));
        // The wrapper is registered before setup() runs create, start and resume, so it sees the
        // activity open and the session start is logged first.
        controller.get().addListener(wrapper);
        controller.setup();
    }

    @Test
    public void userAttributesAndSessionReachAppboy() {
        wrapper.SetUserId("cmdr-77");
        wrapper.SetEmail("cmdr@example.com");
        wrapper.SwitchPushSubscription(true);
        wrapper.SwitchPushSubscription(false);
        // Pausing and stopping closes the session, which gives the last expected line. The two
        // push switches log SUBSCRIBED and then UNSUBSCRIBED, in call order.
        controller.pause().stop();

        assertEquals(Arrays.asList("session opened: UnityAndroidBase", "user changed: cmdr-77",
                "user cmdr-77 email: cmdr@example.com", "user cmdr-77 push subscription: SUBSCRIBED",
                "user cmdr-77 push subscription: UNSUBSCRIBED", "session closed: UnityAndroidBase"), UnityMessages.logged("Appboy"));
    }

    @Test
    public void inAppMessageLinksWithTheGameSchemeDeepLinkAndClose() {
        AppboyInAppMessageManager manager = AppboyInAppMessageManager.getInstance();
        manager.addInAppMessage(new InAppMessage(Uri.parse("vegaconflict://open?screen=shop"), false));
        idle();
        assertTrue(manager.clickInAppMessage());

        manager.addInAppMessage(new InAppMessage(null, false, new MessageButton(0, Uri.parse("vegaconflict://open?screen=fleet"))));
        idle();
        assertTrue(manager.clickInAppMessageButton(0));

        manager.addInAppMessage(new InAppMessage(null, true));
        idle();
        assertTrue(manager.openHtmlInAppMessageLink("vegaconflict://open?screen=base"));
        // Each of the three game-scheme links (the message body, a button and an HTML link) sends
        // its query string to HandleDeepLink.
        assertEquals(Arrays.asList("screen=shop", "screen=fleet", "screen=base"), UnityMessages.sent("HandleDeepLink"));

        manager.addInAppMessage(new InAppMessage(Uri.parse("https://example.com/?screen=news"), false, new MessageButton(1, Uri.parse("mailto:ops@example.com"))));
        idle();
        assertFalse(manager.clickInAppMessage());
        assertFalse(manager.clickInAppMessageButton(0));
        // Neither the web link nor the button click is handled, so the deep link count stays at 3.
        assertEquals(3, UnityMessages.sent("HandleDeepLink").size());
        List<String> log = UnityMessages.logged("Appboy");
        assertEquals("in-app message shown: https://example.com/?screen=news", log.get(log.size() - 1));
        // The fourth message's shown line is the last one logged, and only the three handled
        // messages logged a close.
        assertEquals(3, log.stream().filter(line -> line.startsWith("in-app message closed")).count());
    }
}

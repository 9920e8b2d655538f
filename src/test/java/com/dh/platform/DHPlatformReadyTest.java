/*
 * Checks that DHPlatform answers calls made before it can start with a failure result. The two
 * cases are login with no dh_channelName in the meta-data, and pay with a channel name that has no
 * union.
 */
package com.dh.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DHPlatform's readiness check: no channel configured, and a channel with no union. */
@RunWith(RobolectricTestRunner.class)
public class DHPlatformReadyTest {

    @Test
    public void callsAnswerFailureUntilTheChannelIsReady() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> results = new ArrayList<String>();

        PlatformTestBase.meta(m -> m.remove("dh_channelName"));
        DHPlatform.getInstance().login(activity, (requestCode, resultCode, data) ->
                results.add(requestCode + "," + resultCode + "," + data));
        PlatformTestBase.meta(m -> m.putString("dh_channelName", "nochannel"));
        DHPlatform.getInstance().pay(activity, "{}", (requestCode, resultCode, data) ->
                results.add(requestCode + "," + resultCode + "," + data));

        // Each entry is requestCode,resultCode,data; result code 1 marks failure for both, with
        // login's request code 1 and pay's 2.
        assertEquals("[1,1,init params fail, 2,1,fail to init platform]", results.toString());
    }
}

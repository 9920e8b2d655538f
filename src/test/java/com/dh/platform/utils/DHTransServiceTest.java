/*
 * Checks that the transaction service started by DHPlatform init removes the stored orders the
 * server reports as settled and keeps the rest. Two payDefault calls store DH1001_1 and DH1001_2,
 * and only the first is marked paid. The service is built from the very intent init started, so it
 * gets the same action and extras as in the app.
 */
package com.dh.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dh.framework.utils.DHJsonUtils;
import com.dh.platform.DHPlatform;
import com.dh.platform.PlatformTestBase;
import com.dh.platform.callback.PayCallback;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The service that DHPlatform.init starts settles the stored transactions. */
public class DHTransServiceTest extends PlatformTestBase {

    @Test
    public void theServiceDeletesTheOrdersTheServerHasSettled() throws Exception {
        DHPlatformPayInfo payInfo = DHJsonUtils.fromJson("{\"uid\":\"u1\",\"proName\":\"gems\",\"price\":600}",
                DHPlatformPayInfo.class);
        PayCallback stored = new PayCallback() {
            @Override
            public void onResult(DHTransData data) {
                results.add(data.dhorder);
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                results.add("fail " + strMsg);
            }
        };
        for (int i = 0; i < 2; i++) {
            DHPlatform.getInstance().getSDKCfg().payDefault(activity, payInfo, stored);
        }
        assertEquals("DH1001_1", next());
        assertEquals("DH1001_2", next());
        server.setPaid("DH1001_1");

        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1. The deletion is not expected to be
        // done by the time startCommand returns, hence the await on the table size before the
        // remaining row is checked.
        Robolectric.buildService(DHTransService.class, started).create().startCommand(0, 1);
        TransactionDb db = TransactionDb.getInstance(activity);
        await(() -> db.getAllTrans().size() == 1);
        assertEquals("DH1001_2", db.getAllTrans().get(0).dhorder);
    }
}

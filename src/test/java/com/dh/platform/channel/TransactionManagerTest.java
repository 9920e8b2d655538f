/*
 * Drives TransactionManager against the test server and checks both what the PayCallback hears and
 * what TransactionDb keeps. The pay callback saves the last DHTransData in paid, so a test can
 * then verify, query or compare that same order. The expected strings assume the server numbers
 * orders DH1001_1, DH1001_2 and so on in the order they are made. With the server stopped, the
 * order id is expected to be built on the device from user id, price, channel and the device MD5.
 */
package com.dh.platform.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.platform.PlatformTestBase;
import com.dh.platform.callback.OrderCallback;
import com.dh.platform.callback.PayCallback;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;
import com.dh.platform.utils.TransactionDb;

import java.util.List;

import org.junit.Test;

/** Orders on the DH server, stored until settled, and the SDK's own order ids. */
public class TransactionManagerTest extends PlatformTestBase {
    private final TransactionManager manager = new TransactionManager();
    private final DHPlatformPayInfo payInfo = DHJsonUtils.fromJson(
            "{\"uid\":\"u1\",\"areaId\":3,\"roleId\":\"r1\",\"proId\":\"gems60\",\"proName\":\"60 gems\",\"proNum\":1,\"price\":600}",
            DHPlatformPayInfo.class);
    /**
     * Set by the pay callback; read afterwards as the order to verify, query or compare with the
     * stored row.
     */
    private DHTransData paid;

    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onResult(DHTransData data) {
            paid = data;
            results.add("ok," + data.dhorder + "," + data.isSDKOrder);
        }

        @Override
        public void onFailed(int errorNo, String strMsg) {
            results.add("fail," + errorNo + "," + strMsg);
        }
    };

    private final OrderCallback orderCallback = new OrderCallback() {
        @Override
        public void onResult(DHPlatformOrderResult result) {
            results.add("ok," + result.getDh_order() + "," + result.getProName() + "," + result.getPrice());
        }

        @Override
        public void onFailed(int errorNo, String strMsg) {
            results.add("fail," + errorNo + "," + strMsg);
        }
    };

    private List<DHTransData> stored() {
        return TransactionDb.getInstance(activity).getAllTrans();
    }

    @Test
    public void ordersAreMadeOnTheServerAndPayOrdersAreStored() throws Exception {
        manager.pay(activity, payInfo, payCallback);
        // pay answers with a server order but stores nothing; only payDefault is expected to keep
        // the order in TransactionDb.
        assertEquals("ok,DH1001_1,false", next());
        assertTrue(stored().isEmpty());

        // isCP is switched on and off only to show that payDefault stores the order either way:
        // the two calls leave two rows.
        meta(m -> m.putBoolean("isCP", true));
        manager.payDefault(activity, payInfo, payCallback);
        assertEquals("ok,DH1001_2,false", next());
        meta(m -> m.putBoolean("isCP", false));
        manager.payDefault(activity, payInfo, payCallback);
        assertEquals("ok,DH1001_3,false", next());
        assertEquals(2, stored().size());
        // Rows are read back in insertion order here, so index 1 is the later order, DH1001_3.
        assertEquals("DH1001_3", stored().get(1).dhorder);
    }

    @Test
    public void anUnreachableServerLeavesAnSdkOrderAfterRetries() throws Exception {
        server.stop();
        // With the server down, the manager is expected to fall back to an SDK order id after its
        // retries. The pattern is user u1, price 600, channel 0, the device MD5 and trailing
        // digits, flagged isSDKOrder true.
        manager.payDefault(activity, payInfo, payCallback);
        String answer = next();
        assertTrue(answer, answer.matches("ok,u1_600_0_" + DHDeviceUtils.getDeviceMD5(activity) + "\\d+,true"));
        assertEquals(paid.dhorder, stored().get(0).dhorder);
    }

    @Test
    public void verifyWaitsForPaymentAndQueryAnswersOncePaid() throws Exception {
        manager.payDefault(activity, payInfo, payCallback);
        next();
        manager.verifyOrder(activity, paid, orderCallback);
        String answer = next();
        // Before the server marks the order paid, verifyOrder fails with error 0 and a message
        // mentioning unpaid. After setPaid, queryOrder gets the product name and price back.
        assertTrue(answer, answer.startsWith("fail,0,") && answer.contains("unpaid"));
        server.setPaid(paid.dhorder);
        manager.queryOrder(activity, paid, orderCallback);
        assertEquals("ok,DH1001_1,60 gems,600", next());
    }

    @Test
    public void buildOrderIdDropsTheDeviceFromTooLongIds() {
        DHTransData data = new DHTransData();
        data.setUserid("u1");
        data.setPrice("600");
        data.setChannel("52");
        String md5 = DHDeviceUtils.getDeviceMD5(activity);
        // A normal id is user_price_channel_ followed by the device MD5 and digits, e.g.
        // u1_600_52_ then the MD5 then a number.
        assertTrue(manager.buildOrderId(activity, data).matches("u1_600_52_" + md5 + "\\d+"));
        // A 200-character user id pushes the id past the length buildOrderId accepts, and the
        // expected form then drops the MD5: user, price, channel and digits only.
        String longUid = new String(new char[200]).replace('\0', 'x');
        data.setUserid(longUid);
        assertTrue(manager.buildOrderId(activity, data).matches(longUid + "_600_52_\\d+"));
    }
}

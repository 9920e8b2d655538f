/*
 * Runs DHUnityHelper's login, pay, logout, float-view and exit calls through DHPlatform to the
 * Baidu union, after PlatformTestBase has started the SDK against a local DH server. Each answer
 * is read with next() as requestCode,resultCode,data. The request codes seen here are 1 for login,
 * 2 for pay, 3 for exit and 4 for logout or an account switch; result 0 is success and 1 is
 * failure. The last test swaps DHPlatform's shared union for Plain2baidu and restores it in
 * finally, so later tests get the Baidu union back.
 */
package com.dh.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.gamesdk.BDGameSDK;
import com.brarotec.android.lib.UnityMessages;
import com.brarotec.vegaconflict.google.vcapplication.MainActivity;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHSPUtils;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.utils.PlatformUtils;
import com.dh.platform.utils.TransactionDb;
import com.selnenex.unity.DHUnityHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** DHUnityHelper's login, pay and account calls through DHPlatform and the Baidu union. */
public class DHPlatformTest extends PlatformTestBase {
    /**
     * A pay request with a non-empty uid and a positive price, the two fields the pay-info check
     * rejects when empty or 0.
     */
    private static final String PAY = "{\"uid\":\"u1\",\"uname\":\"n1\",\"areaId\":3,\"roleId\":\"r1\","
            + "\"proId\":\"gems60\",\"proName\":\"60 gems\",\"proNum\":1,\"price\":600,\"rate\":10}";

    @Test
    public void loginChecksTheBaiduSignInOnTheDHServer() throws Exception {
        DHUnityHelper.login(unity);
        String answer = next();
        assertTrue(answer, answer.startsWith("1,0,{"));
        // substring(4) strips the "1,0," prefix, leaving the login JSON.
        JSONObject login = new JSONObject(answer.substring(4));
        assertFalse(login.has("accountview"));
        assertTrue(login.getString("accountid").startsWith("8801_"));
        assertTrue(DHPlatform.getInstance().getSDKCfg().isLogin());
        // After login, the channel id stored for the activity is 52, the same value
        // VCAndroidStaticInterface reports.
        assertEquals(52, PlatformUtils.getChannelId(activity));
        assertTrue(BDGameSDK.isFloatViewShown());
    }

    @Test
    public void afterLoginBaiduSwitchesAccountAndLogsInAgainWhenTheSessionEnds() throws Exception {
        DHUnityHelper.login(unity);
        assertTrue(next().startsWith("1,0,{"));
        // A switch with code -20 produces no result; only the switch with 0 yields request code 4
        // with the switch message.
        BDGameSDK.switchAccount(-20);
        BDGameSDK.switchAccount(0);
        assertEquals("4,0,悬浮窗切换账号", next());

        // a game activity created after login (as a link opens one) gets the session-invalid listener
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(UnityMessages.logged("BDGameSDK").contains("setSessionInvalidListener"));
        // Ending the session must produce exactly one new login result, with nothing else left in
        // the list.
        BDGameSDK.endSession();
        String again = next();
        assertTrue(again, again.startsWith("1,0,{"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginCancelledOrRefusedByTheServerFails() throws Exception {
        BDGameSDK.setLoginResult(-20);
        DHUnityHelper.login(unity);
        assertEquals("1,1,取消登录", next());

        // With Baidu's login succeeding again, setting baidu_appId to 0 makes the login fail with
        // "login refused" in its data.
        BDGameSDK.setLoginResult(0);
        meta(m -> m.putInt("baidu_appId", 0));
        DHUnityHelper.login(unity);
        String answer = next();
        assertTrue(answer, answer.startsWith("1,1,") && answer.contains("login refused"));
    }

    @Test
    public void payWithoutUsablePayInfoFails() throws Exception {
        // Three inputs that each fail the pay-info parse or check: text that is not JSON, an empty
        // uid, and a price of 0.
        for (String pay : new String[]{"not json", "{\"uid\":\"\",\"price\":600}", "{\"uid\":\"u1\",\"price\":0}"}) {
            DHUnityHelper.pay(pay, unity);
            assertEquals("2,1,fail to get pay info", next());
        }
    }

    @Test
    public void payOrdersOnTheDHServerThenBaiduAnswersUnpaid() throws Exception {
        DHUnityHelper.pay(PAY, unity);
        // The order reaches the DH server as DH1001_1 and Baidu logs the pay before the unpaid
        // failure comes back. The failed pay leaves TransactionDb empty and logs a failed
        // Event_Pay.
        assertEquals("2,1,支付失败：unpaid", next());
        assertTrue(server.hasOrder("DH1001_1"));
        assertTrue(ShadowLog.getLogsForTag("BDGameSDK").stream().anyMatch(l -> l.msg.startsWith("pay DH1001_1 60 gems 600")));
        assertTrue(ShadowLog.getLogsForTag("DHLogAgent").stream().anyMatch(l -> l.msg.startsWith("Event_Pay [, fail:支付失败")));
        assertTrue(TransactionDb.getInstance(activity).getAllTrans().isEmpty());
    }

    @Test
    public void payIsRefusedWhilePayIsClosed() throws Exception {
        // Setting openPay to false in the meta-data is enough to make pay fail with the closed-pay
        // message.
        meta(m -> m.putBoolean("openPay", false));
        DHUnityHelper.pay(PAY, unity);
        assertEquals("2,1,充值系统已关闭", next());
    }

    @Test
    public void logoutFloatViewAndExitThroughTheBaiduUnion() throws Exception {
        // Link data is stored first, so the logout can be seen clearing it to the empty string.
        PlatformUtils.saveLinkData(activity, "{\"bound\":\"google\"}");
        DHUnityHelper.logout(unity);
        assertEquals("4,0,ok", next());
        assertEquals("", DHSPUtils.getInstance(activity).getString("linkData", null));

        DHUnityHelper.hideFloat();
        assertFalse(BDGameSDK.isFloatViewShown());
        DHUnityHelper.showFloat();
        assertTrue(BDGameSDK.isFloatViewShown());

        DHUnityHelper.exit(unity);
        assertEquals("3,0,exit game", next());
    }

    /** A channel union that keeps what it is given and has no exit of its own. */
    static class Plain2baidu extends IDHPlatformUnion {
        DHPlatformGameUserInfo userInfo;
        ArrayList<String> skus;
        boolean userCenterOpened;

        @Override
        public void link(Activity activity, String channelName, IDHSDKCallback callback) {
            callback.onDHSDKResult(23, 0, "{\"bound\":\"" + channelName + "\"}");
        }

        @Override
        public void realNameAuth(Activity activity, IDHSDKCallback callback) {
            callback.onDHSDKResult(24, 0, "verified");
        }

        @Override
        public void openUserCenter(Activity activity) {
            userCenterOpened = true;
        }

        @Override
        public void pay(Activity activity, DHPlatformPayInfo payInfo, IDHSDKCallback callback) {
        }

        @Override
        public void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo gameUserInfo) {
            userInfo = gameUserInfo;
        }

        @Override
        public void querySkus(Activity activity, ArrayList<String> skus, IDHSDKCallback callback) {
            this.skus = skus;
        }
    }

    @Test
    public void accountCallsAndTheDefaultExitDialogReachTheUnion() throws Exception {
        // The shared union is saved, so the finally block can put Baidu's back even if an
        // assertion fails.
        IDHPlatformUnion baidu = DHPlatform.getInstance().union;
        Plain2baidu plain = new Plain2baidu();
        DHPlatform.getInstance().union = plain;
        try {
            DHUnityHelper.setGameUserInfo("enterGame", "{\"roleId\":\"r1\",\"roleLevel\":12}");
            assertNotNull(plain.userInfo);
            DHUnityHelper.querySkus("[\"gems60\",\"gems300\"]", unity);
            assertEquals(Arrays.asList("gems60", "gems300"), plain.skus);

            // A successful link also stores its data as linkData in DHSPUtils.
            DHPlatform.getInstance().link(activity, "wechat", unity::onDHSDKResult);
            assertEquals("23,0,{\"bound\":\"wechat\"}", next());
            assertEquals("{\"bound\":\"wechat\"}", DHSPUtils.getInstance(activity).getString("linkData", null));
            DHPlatform.getInstance().realNameAuth(activity, unity::onDHSDKResult);
            assertEquals("24,0,verified", next());
            DHPlatform.getInstance().openUserCenter(activity);
            assertTrue(plain.userCenterOpened);
            // a login through a named channel builds that channel's own union
            DHPlatform.getInstance().login(activity, "baidu", unity::onDHSDKResult);
            assertTrue(next().startsWith("1,0,{"));

            DHUnityHelper.exit(unity);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals("3,1,exit game", next());
            DHUnityHelper.exit(unity);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("3,0,exit game", next());
        } finally {
            DHPlatform.getInstance().union = baidu;
        }
    }
}

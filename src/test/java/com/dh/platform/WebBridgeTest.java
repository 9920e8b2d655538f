/*
 * Checks the object a web page uses to reach the native side. After a login through DHUnityHelper,
 * the test reads the signed-in account and the app config as JSON strings, binds a second account,
 * goes back, and logs out. The anonymous WebInteraction records "back" and "close" into results.
 * The next() checks can therefore tell which page callback the bridge fired and in what order.
 */
package com.dh.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHSPUtils;
import com.dh.platform.callback.WebInteraction;
import com.selnenex.unity.DHUnityHelper;

import org.json.JSONObject;
import org.junit.Test;

/** The page's bridge (CDLAndroid) to the signed-in account, the config and logout. */
public class WebBridgeTest extends PlatformTestBase {
    private final WebInteraction page = new WebInteraction() {
        @Override
        public void onBack() {
            results.add("back");
        }

        @Override
        public void webClose() {
            results.add("close");
        }
    };

    @Test
    public void thePageSeesTheAccountBindsAnotherAndLogsOut() throws Exception {
        DHUnityHelper.login(unity);
        next();
        WebBridge bridge = new WebBridge(activity, page);
        assertTrue(bridge.isSignin());
        assertTrue(new JSONObject(bridge.findSigninInfo()).getString("accountid").startsWith("8801_"));

        JSONObject config = new JSONObject(bridge.getAppConfig());
        assertEquals("1001", config.getString("appid"));
        assertEquals(DHDeviceUtils.getDeviceMD5(activity), config.getString("mobileinfo"));
        assertEquals("zh_CN", config.getString("language"));
        assertEquals("true", config.getString("showLogout"));

        // The bind is expected to overwrite the stored loginResult, so the saved JSON carries the
        // new account id a42 and the account view passed last.
        assertTrue(bridge.bindAccountResult("mail@x", "a42", "", "m", "t42", "LoginType_Binding", "s", "", "view"));
        JSONObject saved = new JSONObject(DHSPUtils.getInstance(activity).getString("loginResult", null));
        assertEquals("a42", saved.getString("accountid"));
        assertEquals("view", saved.getString("accountview"));

        bridge.onBack();
        assertEquals("back", next());
        // Logout is expected to close the page first and only then report 4,0,ok to Unity.
        bridge.logout();
        assertEquals("close", next());
        assertEquals("4,0,ok", next());
    }
}

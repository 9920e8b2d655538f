/*
 * Exercises GoogleApiClientWrapper inside a Robolectric UnityAndroidBase activity, checking what
 * reaches Unity through UnityMessages by method name. Each test registers a fresh wrapper as an
 * activity listener, creates and starts the activity, and idles the main looper so posted
 * connection callbacks run. TestDevice.setUp makes background tasks run inline, so most answers
 * exist as soon as idle returns; the last test swaps in a real thread pool instead. The tests
 * cover token types, logout and reconnect, the GET_ACCOUNTS permission flow across recreation, the
 * order of sign-in error handling, Play services that fail the authenticity check, and a token
 * failure shown as a dialog.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.brarotec.android.lib.UnityMessages;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;

import com.brarotec.android.lib.UnityAndroidBase;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleApiClientWrapperTest {
    /**
     * Replaced by each call to start, so it always points at the most recently built activity; the
     * recreation test relies on this to save and destroy the first one.
     */
    private ActivityController<UnityAndroidBase> controller;

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * The wrapper is added before create(saved) so it is in place for the activity's create and
     * start. The saved bundle is passed through so a test can hand state from a destroyed activity
     * to a new one. The idle afterwards runs main-looper work such as the connection callback,
     * which the callers' isConnected checks depend on.
     */
    private UnityAndroidBase start(GoogleApiClientWrapper wrapper, Bundle saved) {
        controller = Robolectric.buildActivity(UnityAndroidBase.class);
        controller.get().addListener(wrapper);
        controller.create(saved).start();
        idle();
        return controller.get();
    }

    private static String decoded(String token) {
        return new String(Base64.decode(token, Base64.URL_SAFE));
    }

    @Test
    public void eachTokenTypeReachesUnityAndLogoutReconnects() {
        // Play services installed as a system app, one Google account and GET_ACCOUNTS already
        // granted, so login runs straight through without a permission prompt.
        installPlayServices(true);
        addGoogleAccount("pilot@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
        UnityAndroidBase activity = start(wrapper, null);
        assertTrue(wrapper.getInfo().ApiClient.isConnected());

        // Each request is followed by idle so its answer arrives before the next request starts;
        // the four messages therefore line up with the four types in this order.
        for (String type : new String[]{"id_token", "access_token", "auth_code", "refresh_token"}) {
            wrapper.onUnityRequestLogin(activity, "client-9", type);
            idle();
        }
        List<String> tokens = UnityMessages.sent("OnGooglePlusLoginComplete");
        assertEquals(4, tokens.size());
        // id_token builds an audience scope from the client id, access_token uses the plus.login
        // OAuth scope, and auth_code builds a server scope that starts with the client id followed
        // by ":api_scope:".
        assertTrue(decoded(tokens.get(0)).startsWith("pilot@example.com audience:server:client_id:client-9 "));
        assertTrue(decoded(tokens.get(1)).startsWith("pilot@example.com oauth2:https://www.googleapis.com/auth/plus.login "));
        assertTrue(decoded(tokens.get(2)).startsWith("pilot@example.com oauth2:server:client_id:client-9:api_scope:"));
        // refresh_token gets no token: Unity receives the plain word "cancel" instead of Base64
        // text.
        assertEquals("cancel", tokens.get(3));
        assertFalse(wrapper.getInfo().ActiveTokenRequest());

        // The onConnected lines already logged are counted first, so the later check measures
        // exactly the one reconnect that follows logout.
        long connects = UnityMessages.sent("InfoLog").stream().filter(m -> m.endsWith("[GoogleLogin] onConnected")).count();
        // Logout disconnects at once, while the reconnect only happens after the main looper is
        // idled.
        wrapper.onUnityRequestLogout();
        assertFalse(wrapper.getInfo().ApiClient.isConnected());
        idle();
        assertTrue(wrapper.getInfo().ApiClient.isConnected());
        assertEquals(connects + 1, UnityMessages.sent("InfoLog").stream().filter(m -> m.endsWith("[GoogleLogin] onConnected")).count());
    }

    @Test
    public void loginWithoutPermissionStaysPendingAcrossRecreation() {
        installPlayServices(true);
        addGoogleAccount("pilot@example.com");
        GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
        UnityAndroidBase activity = start(wrapper, null);

        wrapper.onUnityRequestLogin(activity, "client-3", "id_token");
        idle();
        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(UnityMessages.sent("OnGooglePlusLoginComplete").isEmpty());

        Bundle saved = new Bundle();
        // State is saved before pause, stop and destroy, in the order Android uses; the new
        // wrapper gets this bundle through start.
        controller.saveInstanceState(saved).pause().stop().destroy();
        GoogleApiClientWrapper recreated = new GoogleApiClientWrapper();
        start(recreated, saved);

        assertEquals(1, UnityMessages.sent("OnGooglePlusLoginComplete").size());
        assertTrue(decoded(lastUnity("OnGooglePlusLoginComplete")).contains("client_id:client-3 "));
    }

    @Test
    public void theAccountsPermissionAnswerResumesOrCancelsThePendingLogin() {
        installPlayServices(true);
        addGoogleAccount("pilot@example.com");
        String[] accounts = {Manifest.permission.GET_ACCOUNTS};
        GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
        UnityAndroidBase activity = start(wrapper, null);
        wrapper.onUnityRequestLogin(activity, "client-4", "id_token");
        activity.onRequestPermissionsResult(GoogleApiConsts.RC_PERMISSION_GOOGLE_LOGIN, accounts, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("cancel"), UnityMessages.sent("OnGooglePlusLoginComplete"));

        GoogleApiClientWrapper granted = new GoogleApiClientWrapper();
        activity = start(granted, null);
        granted.onUnityRequestLogin(activity, "client-4", "id_token");
        // The grant is recorded on the application before the result arrives, so the device state
        // agrees with the GRANTED code passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        activity.onRequestPermissionsResult(GoogleApiConsts.RC_PERMISSION_GOOGLE_LOGIN, accounts, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(2, UnityMessages.sent("OnGooglePlusLoginComplete").size());
        assertTrue(decoded(lastUnity("OnGooglePlusLoginComplete")).contains("client_id:client-4 "));
    }

    @Test
    public void resolveSignInErrorTriesIntentDialogFollowupInternalErrorInOrder() {
        installPlayServices(true);
        GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
        UnityAndroidBase activity = start(wrapper, null);
        GoogleApiClientInfo info = wrapper.getInfo();
        GoogleApiClientDialogs dialogs = new GoogleApiClientDialogs();
        // With no account on the device the first connection fails with SIGN_IN_REQUIRED and
        // leaves a resolution intent.
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, info.SignInError);

        // No account on the device: the failure's resolution (the account chooser) is started.
        assertNotNull(info.SignInIntent);
        GoogleApiClientHelper.resolveSignInError(info, dialogs);
        assertEquals(GoogleApiConsts.RC_SIGN_IN, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(GoogleApiConsts.STATE_IN_PROGRESS, info.SignInProgress);

        // Without an intent, SERVICE_MISSING shows a dialog; cancelling it and idling sends
        // "cancel" to Unity.
        info.SignInIntent = null;
        info.SignInError = ConnectionResult.SERVICE_MISSING;
        info.ClientId = "c";
        info.TokenType = "id_token";
        GoogleApiClientHelper.resolveSignInError(info, dialogs);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(Arrays.asList("cancel"), UnityMessages.sent("OnGooglePlusLoginComplete"));

        // With error 0 and the extra true argument, resolveSignInError starts a new connection and
        // sends nothing to Unity. The disconnect stops that attempt from changing the state the
        // next steps check.
        info.SignInError = 0;
        GoogleApiClientHelper.resolveSignInError(info, dialogs, true);
        assertTrue(info.ApiClient.isConnecting());
        info.ApiClient.disconnect();

        // INTERNAL_ERROR answers "cancel", while SIGN_IN_REQUIRED with no intent answers
        // "unsupported". Both leave SignInProgress back at STATE_DEFAULT.
        info.SignInError = ConnectionResult.INTERNAL_ERROR;
        GoogleApiClientHelper.resolveSignInError(info, dialogs);
        info.SignInError = ConnectionResult.SIGN_IN_REQUIRED;
        GoogleApiClientHelper.resolveSignInError(info, dialogs);
        assertEquals(Arrays.asList("cancel", "cancel", "unsupported"), UnityMessages.sent("OnGooglePlusLoginComplete"));
        assertEquals(GoogleApiConsts.STATE_DEFAULT, info.SignInProgress);
    }

    @Test
    public void startupWithUnauthenticPlayServicesMarksApiInvalid() {
        installPlayServices(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
        UnityAndroidBase activity = start(wrapper, null);

        assertFalse(wrapper.getInfo().APIValid);
        assertTrue(lastUnity("RemoteLog").contains("not authentic"));
        wrapper.onUnityRequestLogin(activity, "client-1", "id_token");
        assertEquals("unsupported", lastUnity("OnGooglePlusLoginComplete"));
    }

    @Test
    public void tokenErrorDialogIsShownOnTheUiThread() throws Exception {
        // A real thread pool replaces the inline executor, so the token call runs off the main
        // thread and its failure has to be posted back to the UI thread.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        installPlayServices(true);
        addGoogleAccount("pilot@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
        UnityAndroidBase activity = start(wrapper, null);
        // Play services is disabled after the connection: the token call fails on its background thread.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.google.android.gms").applicationInfo.enabled = false;

        wrapper.onUnityRequestLogin(activity, "client-5", "id_token");
        // Polls at most 200 times with a 10 ms sleep, about two seconds, idling the main looper
        // each time so the posted dialog can appear.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(wrapper.getInfo().TokenResolution);
    }
}

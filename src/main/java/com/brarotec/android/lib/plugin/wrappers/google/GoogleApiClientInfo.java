/*
 * Holds the mutable state of one Google API connection and its Unity token request, shared by
 * reference between the wrapper, the helper and the achievements code. A token request is pending
 * while ClientId and TokenType are both non-null. FlushTokenToUnityAndClear ends the request by
 * clearing both fields before it sends the given string to Unity as OnGooglePlusLoginComplete, so
 * a new request can start afterwards.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.brarotec.android.lib.UnityAndroidBase;

/**
 * Class to wrap all of the information for a single connection to a Google API client
 */
public class GoogleApiClientInfo {
    public GoogleApiClient ApiClient = null;
    
    public String ClientId = null;
    public String TokenType = null;

    public boolean APIValid = true;
    public boolean APIAvailable = false;
    public int SignInProgress = GoogleApiConsts.STATE_DEFAULT;

    public int SignInError = 0;
    public PendingIntent SignInIntent = null;
    public boolean TokenResolution = false;

    public Boolean ActiveTokenRequest() {
        return ClientId != null && TokenType != null;
    }

    public void FlushTokenToUnityAndClear(String token) {
        ClientId = null;
        TokenType = null;
        UnityAndroidBase.SendUnity("OnGooglePlusLoginComplete", token);
    }

    /**
     * Unity is answered with UNSUPPORTED_MSG only when a request is pending; otherwise this does
     * nothing.
     */
    public void HandleApiUnavailable() {
        if (ClientId != null && TokenType != null) {
            FlushTokenToUnityAndClear(GoogleApiConsts.UNSUPPORTED_MSG);
        }
    }

    public String ConnectionInfoString() {
        // Dereferences ApiClient, so it needs the client that the wrapper's onCreate builds.
        return "[GoogleApiClientInfo.Connection] Connected: " + ApiClient.isConnected() + ", Connecting: " + ApiClient.isConnecting();
    }

    public String ToDataString() {
        return "[GoogleApiClientInfo]ActiveTokenRequest:"+ActiveTokenRequest()+" ClientId:" + ClientId + " TokenType:" + TokenType + " APIValid:" + APIValid + " APIAvailable:" + APIAvailable + " SignInProgress:" + SignInProgress + " SignInError:" + SignInError + " TokenResolution:" + TokenResolution;
    }
}

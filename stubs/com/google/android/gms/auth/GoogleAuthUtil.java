/*
 * Stand-in for Google Play services' GoogleAuthUtil. A token is made from the account and the
 * scope (and a serial number) and cached per account and scope until clearToken; it is issued only
 * for a Google account that is on the device, while Play services is available. A cleared token is
 * no longer valid: Google's servers (the Games management stand-in) know only the cached ones.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private static final Map<String, String> sTokens = new HashMap<>();
    private static int sSerial;

    private GoogleAuthUtil() {}

    public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        return getToken(context, new Account(accountName, GOOGLE_ACCOUNT_TYPE), scope, null);
    }

    public static String getToken(Context context, Account account, String scope, Bundle extras) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesAvailabilityException(status, GooglePlayServicesUtil.getErrorString(status), null);
        }
        if (!Arrays.asList(AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)).contains(account)) {
            throw new GoogleAuthException("BadUsername");
        }
        if (!scope.startsWith("oauth2:") && !scope.startsWith("audience:")) {
            throw new GoogleAuthException("Unknown scope: " + scope);
        }
        String key = account.name + " " + scope;
        synchronized (sTokens) {
            String token = sTokens.get(key);
            if (token == null) {
                byte[] raw = (key + " " + (++sSerial)).getBytes(StandardCharsets.UTF_8);
                token = Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                sTokens.put(key, token);
            }
            return token;
        }
    }

    /** The account a valid token was issued to, or null. */
    public static String accountOf(String token) {
        synchronized (sTokens) {
            for (Map.Entry<String, String> entry : sTokens.entrySet()) {
                if (entry.getValue().equals(token)) {
                    return entry.getKey().substring(0, entry.getKey().indexOf(' '));
                }
            }
            return null;
        }
    }

    public static void clearToken(Context context, String token) {
        synchronized (sTokens) {
            sTokens.values().remove(token);
        }
    }
}

/*
 * Stand-in for Google Play services' Plus: its Api handle, scopes and account calls. A connected
 * client is signed in with the first Google account on the device.
 */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api<PlusOptions> API = new Api<>("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");
    public static final Accounts AccountApi = new Accounts();

    private Plus() {}

    public static final class PlusOptions {
        private PlusOptions() {}

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class Accounts {
        public String getAccountName(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
            return accounts.length > 0 ? accounts[0].name : null;
        }

        /** The account is the device's first one, so there is no stored choice to forget. */
        public void clearDefaultAccount(GoogleApiClient client) {
            Log.i("GoogleApiClient", "default account cleared");
        }
    }
}

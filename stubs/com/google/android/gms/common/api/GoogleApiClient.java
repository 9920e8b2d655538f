/*
 * Stand-in for Google Play services' GoogleApiClient. connect() reports on the UI thread to the
 * callbacks the Builder was given: connected when Play services is available and a Google account
 * is on the device (the account the client signs in with), otherwise a failure: the availability
 * error, or SIGN_IN_REQUIRED with the system's account chooser as its resolution.
 */
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        /**
         * The stub ignores the API, its options and scopes, whereas Play services records them and
         * connects only those services.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        /**
         * Play services throws here when no API was added, while this stub builds the client
         * anyway.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context mContext;
    private final List<ConnectionCallbacks> mCallbacks;
    private final List<OnConnectionFailedListener> mFailedListeners;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile int mState = DISCONNECTED;
    private int mAttempt;

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mCallbacks = builder.mCallbacks;
        mFailedListeners = builder.mFailedListeners;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isConnected() {
        return mState == CONNECTED;
    }

    public boolean isConnecting() {
        return mState == CONNECTING;
    }

    public void connect() {
        if (mState != DISCONNECTED) {
            return;
        }
        mState = CONNECTING;
        final int attempt = ++mAttempt;
        mMainHandler.post(() -> {
            if (attempt == mAttempt) {
                finishConnect();
            }
        });
    }

    public void disconnect() {
        mAttempt++;
        mState = DISCONNECTED;
    }

    private void finishConnect() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        PendingIntent resolution = null;
        if (status == ConnectionResult.SUCCESS) {
            // Any Google account on the device connects the client at once, with no account choice
            // or consent step as Play services would ask for.
            if (AccountManager.get(mContext).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE).length > 0) {
                mState = CONNECTED;
                for (ConnectionCallbacks callbacks : new ArrayList<>(mCallbacks)) {
                    callbacks.onConnected(null);
                }
                return;
            }
            status = ConnectionResult.SIGN_IN_REQUIRED;
            Intent chooser = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, null, null, null, null);
            resolution = PendingIntent.getActivity(mContext, 0, chooser, PendingIntent.FLAG_IMMUTABLE);
        }
        mState = DISCONNECTED;
        ConnectionResult result = new ConnectionResult(status, resolution);
        for (OnConnectionFailedListener listener : new ArrayList<>(mFailedListeners)) {
            listener.onConnectionFailed(result);
        }
    }
}

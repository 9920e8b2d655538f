/*
 * Obtains a GCM registration id and passes it to Unity as OnRegisterPushToken. onUnityGCMSenderId
 * stores the sender id and, only when Play services report SUCCESS, reads a cached id from
 * SharedPreferences named after the application. A cached id is reused only if it was stored under
 * the current app version; otherwise registration runs on an AsyncTask and the new id is stored
 * together with that version.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.utils.BrarotecAndroidUtils;

import java.io.IOException;

public class GoogleCloudMessagingWrapper {
	private static final String LOG_TAG = "GCMWrapper";
	/**
	 * Preference keys for the id and the app version it was registered under.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";

	private String mApplicationName = "";
	private String mGCMSenderID = null;

	private GoogleCloudMessaging gcm;
	private String registrationId;

	public GoogleCloudMessagingWrapper(String applicationName) {
		mApplicationName = applicationName;

		Log.d(LOG_TAG, "Constructor. ApplicationName: " + mApplicationName);
	}

	public void onUnityGCMSenderId(Context context, String senderId) {
		mGCMSenderID = senderId;

		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

		// Any other status sends nothing to Unity and leaves registration undone.
		if (statusCode == ConnectionResult.SUCCESS) {
			getDeviceToken(context);
		}
	}

	private void getDeviceToken(Context context) {
		gcm = GoogleCloudMessaging.getInstance(context);
		registrationId = getRegistrationId(context);

		// An empty id means either none was stored or it belongs to another app version.
		if (registrationId.isEmpty()) {
			registerInBackground(context);
		}
		else {
			sendPushToken();
		}
	}

	private void sendPushToken() {
		UnityAndroidBase.SendUnity("OnRegisterPushToken", registrationId);
	}

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.isEmpty()) {
			registrationId = "";
		}
		else {
			// A stored id without a version key is compared against Integer.MIN_VALUE; for
			// example, stored version 3 against current version 4 returns "" and forces a new
			// registration.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int currentVersion = BrarotecAndroidUtils.getAppVersion(context);
			if (registeredVersion != currentVersion) {
				registrationId = "";
			}
		}

		return registrationId;
	}

	private void registerInBackground(Context context) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";

				try {
					// gcm is normally already set by getDeviceToken; this fetches it again if not.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}

					// Unity receives the token before it is stored. An IOException from register
					// skips both the send and the store, and is only logged.
					registrationId = gcm.register(mGCMSenderID);
					sendPushToken();

					storeRegistrationId(context, registrationId);
				}
				catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
					Log.e(LOG_TAG, "registerInBackground " + msg);
				}
				return msg;
			}
		}.execute(null, null, null);
	}

	private SharedPreferences getGCMPreferences(Context context) {
		return context.getSharedPreferences(mApplicationName, Context.MODE_PRIVATE);
	}

	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = BrarotecAndroidUtils.getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// commit writes synchronously, which here happens on the AsyncTask's background thread.
		editor.commit();
	}
}

/*
 * Main Unity activity that reads a bundled JSON server config and uses its ALLOW_APPBOY,
 * ALLOW_LOGIN_GOOGLE and FORCE_DHUNION_LOGIN flags to decide which plugin wrappers to register as
 * lifecycle listeners. It then hands those wrappers to VCAndroidStaticInterface so static calls
 * from Unity can reach them. The config resource is read twice: once in onCreate only to pick the
 * wrappers, and again on every onStart to forward its text to Unity. Permission results go to the
 * base class and then to a VCAndroidPermissions instance.
 */
package com.brarotec.android.vegaconflict;

import android.os.Bundle;
import android.util.Log;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.plugin.wrappers.AppboyWrapper;
import com.brarotec.android.lib.plugin.wrappers.UniWebViewWrapper;
import com.brarotec.android.lib.plugin.wrappers.dhunion.DHUnionLifecycleListener;
import com.brarotec.android.lib.plugin.wrappers.google.GoogleApiClientWrapper;
import com.brarotec.android.lib.plugin.wrappers.google.GoogleCloudMessagingWrapper;
import com.brarotec.android.lib.utils.AndroidImageIntent;
import com.brarotec.android.lib.utils.DeepLinking;
import com.brarotec.android.lib.utils.ImmersiveMode;
import com.brarotec.android.lib.utils.BrarotecAndroidUtils;
import com.brarotec.vegaconflict.google.vcapplication.R;

import java.io.IOException;

import org.json.JSONObject;

public class VCAndroidMainActivity extends UnityAndroidBase {
	private static final String LOG_TAG = "VCAndroidMainActivity";
	/**
	 * A single DeepLinking instance, built in the constructor, is shared by the Appboy wrapper,
	 * the static interface and the intent read at the end of onCreate.
	 */
	private DeepLinking mDeepLinking;
	private VCAndroidPermissions mPermissions;
	private GoogleCloudMessagingWrapper mGcm;
	
	public VCAndroidMainActivity(){
		super();
		mDeepLinking = new DeepLinking(new String[]{"vegaconflict"});
		mPermissions = new VCAndroidPermissions();
		// Created on every launch regardless of the config flags, and kept in this field for the
		// activity's lifetime.
		mGcm = new GoogleCloudMessagingWrapper(this.getClass().getSimpleName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d(LOG_TAG, "onCreate");
		
		// Passing false keeps this read to the feature flags only. A null or empty result, or text
		// that fails to parse, leaves jsonObject null, so every flag below takes its default.
		String serverConfigData = loadServerConfigData(false);
		JSONObject jsonObject = null;
		if (serverConfigData != null && serverConfigData.length() > 0) {
			try {
				jsonObject = new JSONObject(serverConfigData);
			} catch (Exception e) {
				Log.e(LOG_TAG, "onCreate.Exception parsing ServerConfigData into jsonObject");
			}
		}
		
		// Each flag falls back on its own default. For example, with config {"ALLOW_APPBOY":
		// false}, Appboy is off, Google stays on and DHUnion stays off.
		boolean enableAppboy = checkForBoolean(jsonObject, "ALLOW_APPBOY", true);
		boolean enableGoogle = checkForBoolean(jsonObject, "ALLOW_LOGIN_GOOGLE", true);
		boolean enableDHUnion = checkForBoolean(jsonObject, "FORCE_DHUNION_LOGIN", false);
		
		Log.i(LOG_TAG, "onCreate enableAppboy: " + enableAppboy + ", enableGoogle: " + enableGoogle + ", enableDHUnion: " + enableDHUnion);
		
		// These stay null when their feature is disabled and are passed to Setup as null, so the
		// matching static calls do nothing.
		AppboyWrapper appboy = null;
		GoogleApiClientWrapper googleApi = null;

		// Setup wrappers to intercept Activity Life Cycles
		ImmersiveMode immersiveMode = new ImmersiveMode();
		UniWebViewWrapper webview = new UniWebViewWrapper();
        AndroidImageIntent imageLoader = new AndroidImageIntent();
		
		// These three listeners are added on every launch, whatever the config says.
		addListener(webview);
		addListener(immersiveMode);
        addListener(imageLoader);

		if(enableGoogle){
			googleApi = new GoogleApiClientWrapper();
			addListener(googleApi);
		}

		if (enableAppboy) {
			appboy = new AppboyWrapper(this, mDeepLinking);
			addListener(appboy);
		}
		
		if (enableDHUnion) {
			DHUnionLifecycleListener dhUnionWrapper = new DHUnionLifecycleListener(this);
			addListener(dhUnionWrapper);
		}
		
		
		
		// Setup and every addListener run before super.onCreate, so the wrappers are already
		// registered when the base class's creation code executes.
		VCAndroidStaticInterface.Setup(appboy, googleApi, mGcm, mDeepLinking, imageLoader, immersiveMode);
		
		super.onCreate(savedInstanceState);

        // The launching intent is read only after the base onCreate has finished.
        mDeepLinking.ReadIntent(getIntent());
	}
	
	@Override
	public void onStart(){
		Log.d(LOG_TAG, "onStart");
		super.onStart();
		
		// The config is read again and sent to Unity on every start.
		loadServerConfigData(true);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The base class handles the result first; VCAndroidPermissions only logs it afterwards.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Returns defaultValue when the object is null, lacks the field, or getBoolean throws because
	 * the value is not a boolean. For example, {"FORCE_DHUNION_LOGIN": 1} logs the error and
	 * returns false.
	 */
	private boolean checkForBoolean(JSONObject jsonObject, String field, boolean defaultValue) {
		if (jsonObject != null && jsonObject.has(field)) {
			try {
				defaultValue = jsonObject.getBoolean(field);
			} catch (Exception e) {
				Log.e(LOG_TAG, "checkForBoolean.Exception on field: " + field + ", e: " + e);
			}
		} else {
			Log.d(LOG_TAG, "checkForBoolean field: " + field + " not found on " + jsonObject);
		}
		return defaultValue;
	}
	
	/**
	 * Returns null if reading the resource throws IOException, otherwise the text read, which may
	 * be empty; non-empty text is also sent to Unity as OnServerConfigDataLoaded when sendToUnity.
	 */
	private String loadServerConfigData(boolean sendToUnity) {
		String jsonText = null;
		try {
			jsonText = BrarotecAndroidUtils.readAllFromTextResource(this, R.raw.serverconfigdata, "\n");
			Log.d(LOG_TAG, "loadServerConfigData: " + jsonText);
			if (jsonText != null && jsonText.length() > 0 ) {
				if (sendToUnity) SendUnity("OnServerConfigDataLoaded", jsonText);
			} else {
				Log.e(LOG_TAG, "loadServerConfigData could not load serverconfigdata");
			}
		} catch (IOException e) {
			Log.d(LOG_TAG, "loadServerConfigData.IOException: " + e);
		}
		
		return jsonText;
	}
}

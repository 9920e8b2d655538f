/*
 * Collects device identifiers and hands them to the Unity object GameClientManager.
 * getAdvertisingIDFromUnity or getAdvertisingID stores the Application in the shared static
 * mContext and starts a background task. The worker asks Google Play services for the advertising
 * ID, and every outcome ends in sendToUnity, which packs the ID with the Android ID, OS, device,
 * user agent and network type into one JSON message. The remaining helpers return the user agent,
 * Android ID or a MAC address directly to the caller.
 */
package com.brarotec.vegaconflict.GoogleAdvertisingID;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AdvertisingID
{
	public static final String LOG_TAG = "VEGACONFLICT";
	
	/**
	 * Set by getAdvertisingID before the task starts; the worker and sendToUnity read it, so they
	 * depend on that call having run first.
	 */
	public static Application mContext = null;
	
	public static String GetDeviceUserAgentString()
	{
		Log.d(LOG_TAG, "GetDeviceUserAgentString");
		
		// Gives an empty string when the http.agent system property is unset.
		String user_agent = System.getProperty("http.agent", "");
		
		Log.d(LOG_TAG, "user agent: " + user_agent);
		
		return user_agent;
	}

	public static String getAndroid_ID()
	{
		// Reads through the current Unity activity rather than mContext, so it works before
		// getAdvertisingID has been called.
		return android.provider.Settings.Secure.getString(UnityPlayer.currentActivity.getApplication().getApplicationContext().getContentResolver(), 
		android.provider.Settings.Secure.ANDROID_ID );
	}

	public static String getMACAddressWlan0()
	{
	    return getMACAddress("wlan0");
	}

	public static String getMACAddressEth0()
	{
	    return getMACAddress("eth0");
	}

	/**
	 * A null name matches the first interface listed. The first matching interface always ends the
	 * search: a null hardware address gives "", and an empty interface list or any exception also
	 * gives "".
	 */
	public static String getMACAddress(String interfaceName)
	{
		Log.d(LOG_TAG, "getMACAddress: " + interfaceName);
		
		try
		{
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        
	        for (NetworkInterface intf : interfaces)
	        {
	            if (interfaceName != null)
	            {
		            if (!intf.getName().equalsIgnoreCase(interfaceName))
		            {
		            	continue;
	            	}
	            }
	            
	            byte[] mac = intf.getHardwareAddress();
	            
	            if (mac == null)
	            {
	            	return "";
	            }
	            
	            StringBuilder buf = new StringBuilder();
	            
	            for (int idx = 0; idx < mac.length; idx++)
	            {
	                // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x02 and
	                // 0x1A give "02:1A:", and the last colon is cut below to give "02:1A".
	                buf.append(String.format("%02X:", mac[idx]));
	            }
	            
	            if (buf.length() > 0)
	            {
	                buf.deleteCharAt(buf.length() -1);
	            }
	            
	            return buf.toString();
	        }
		}
		catch (Exception ex)
		{
		}
		
	    return "";
	}

	
	public static void getAdvertisingIDFromUnity()
	{
		Log.d(LOG_TAG, "getAdvertisingIDFromUnity....");
		
		getAdvertisingID(UnityPlayer.currentActivity.getApplication());
	}
	
	public static void getAdvertisingID(Application app)
	{
		mContext = app;
		// The lookup blocks, so it runs on an AsyncTask thread; this method returns at once and
		// the result reaches Unity later as a message.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				getAdvertisingIDWorker();
				return null;
			}
		};
		task.execute();
	}
	
	private static void getAdvertisingIDWorker()
	{		
		Log.d(LOG_TAG, "getAdvertisingIDWorker");

		AdvertisingIdClient.Info adInfo;
		try
		{
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
		}
		catch(IOException e)
		{
			Log.d(LOG_TAG, "IO Exception getting advertising ID");
			sendErrorToUnity();
			return;
		}
		catch(GooglePlayServicesRepairableException e)
		{
			Log.d(LOG_TAG, "Play services repairable - no advertising ID");
			sendErrorToUnity();
			return;
		}
		catch(GooglePlayServicesNotAvailableException e)
		{
			Log.d(LOG_TAG, "Play services not available - no advertising ID");
			sendErrorToUnity();
			return;
		}
		
		String gaid = adInfo.getId();
		boolean isLAT = adInfo.isLimitAdTrackingEnabled();
		
		// Limited ad tracking is handled like a missing ID: no ID is sent and Unity gets the error
		// payload instead.
		if (isLAT || gaid == null)
		{
			Log.d(LOG_TAG, "Google advertising ID null, or tracking disabled");
			sendErrorToUnity();
		}
		else
		{
			Log.d(LOG_TAG, "Got google advertising ID: " + gaid);
			sendToUnity(gaid);
		}
	}

	/**
	 * Sends one message per call unless building the JSON throws, in which case only an error is
	 * logged and Unity gets nothing. The error flag is stored as the string "true" or "false", not
	 * as a JSON boolean.
	 */
	private static void sendToUnity(String returnString, boolean error)
	{
		Log.d(LOG_TAG, "sendToUnity: " + returnString);   // gaid is already logged in getAdvertisingIDWorker
		
		JSONObject json;

		try
		{
			// Prepare the JSON object for Unity
			json = new JSONObject();
			json.put("gaid", returnString);
			json.put("android_id", android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
			json.put("os", String.format("Android %s", android.os.Build.VERSION.RELEASE));
			json.put("device", String.format("%s %s", android.os.Build.MANUFACTURER, android.os.Build.PRODUCT));
			json.put("model", android.os.Build.MODEL);
			json.put("device_ua", GetDeviceUserAgentString());

	    	ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	
	    	// A null result means no active network and is reported as "unavailable".
	    	NetworkInfo active_info = cm.getActiveNetworkInfo();
	    	
	    	if (active_info != null)
	    	{
		    	json.put("network_type", active_info.getTypeName());
	    	}
	    	else
	    	{
		    	json.put("network_type", "unavailable");
	    	}
	    	
			json.put("error", error ? "true" : "false");

			String advertisingIDString = json.toString();

			Log.i(LOG_TAG, "sendToUnity advertising ID: " + advertisingIDString);

			// Send to Unity
			UnityPlayer.UnitySendMessage("GameClientManager", "setGoogleAdvertisingID", advertisingIDString);

		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, "sendToUnity: failed to prepare json object: " + e);
		}
	}

	private static void sendToUnity(String returnString)
	{
		sendToUnity(returnString, false);
	}

	private static void sendErrorToUnity()
	{
		// Error payloads carry "unsupported" in the gaid field with error "true", while the other
		// fields are still filled.
		sendToUnity("unsupported", true);
	}
}

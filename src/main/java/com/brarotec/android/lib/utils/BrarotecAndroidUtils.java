/*
 * Static helpers that the Unity side calls for device and app information, the clipboard, store
 * links and raw resource loading. Most helpers get their context from
 * UnityAndroidBase.getUnityContext. The resource readers build on each other:
 * GetResRawIdFromString turns a raw resource name into an id, which is then read as text or as
 * bytes. readBytesFromInputStream does the byte loop for both resources and other streams.
 */
package com.brarotec.android.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarotec.android.lib.UnityAndroidBase;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BrarotecAndroidUtils
{
	private static final String LOG_TAG = "BrarotecAndroidUtils";

	public BrarotecAndroidUtils() {}

	public static void setClipboard(Context context, String text)
	{
		// Replaces the clipboard's current content; "Copied Text" is only the label of the clip.
		ClipboardManager clipboard =
				(ClipboardManager) context.
				getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip =
				ClipData.newPlainText("Copied Text", text);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Original line endings are dropped and lineSep follows every line, including the last. For
	 * example, "a\nb" with lineSep "," gives "a,b,", and so does "a\nb\n".
	 */
	public static String readAllFromTextResource(Context ctx, int resourceId, String lineSep) throws IOException
	{
		UnityLogger.Info("readAllFromTextResource resourceId: " + resourceId);
		InputStream inputStream = ctx.getResources().openRawResource(resourceId);

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

		UnityLogger.Info("readAllFromTextResource available est: " + inputStream.available());

		String line = "";
		StringBuilder stringBuilder = new StringBuilder();
		while((line = bufferedReader.readLine()) != null )
		{
			stringBuilder.append(line);
			stringBuilder.append(lineSep);
		}

		inputStream.close();
		bufferedReader.close();

		String output = stringBuilder.toString();
		UnityLogger.Info("readAllFromTextResource output length: " + output.length());

		return output;
	}

	public static byte[] readAllBytesFromResource(Context ctx, int resourceId) throws IOException
	{
		UnityLogger.Info("readAllBytesFromResource resourceId: " + resourceId);
		// openRawResource throws Resources.NotFoundException for an unknown id, such as 0.
		InputStream inputStream = ctx.getResources().openRawResource(resourceId);

		// available() only sets the chunk size, and the loop still reads to the end.
		byte[] bytes = readBytesFromInputStream(inputStream, inputStream.available());
		inputStream.close();

		return bytes;
	}

	/**
	 * Reads until read returns -1, collecting every chunk, so bufferSize affects only the chunk
	 * size. For example, a 10,000-byte stream with bufferSize 0 is read as 4096, 4096 and 1808
	 * bytes. The stream is not closed here; the caller closes it.
	 */
	public  static byte[] readBytesFromInputStream(InputStream inputStream, int bufferSize) throws IOException
	{
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// available() may report 0; a zero-length buffer would never make progress
		byte[] buffer = new byte[bufferSize != 0 ? bufferSize : 4096];

		int len = 0;
		while((len = inputStream.read(buffer)) != -1)
		{
			byteBuffer.write(buffer, 0, len);
		}

		return byteBuffer.toByteArray();
	}

	/**
	 * Resolves rawPath to a raw resource id and reads the resource once as text, only to log its
	 * length. It then opens the resource again and returns its bytes.
	 */
	public static byte[] LoadRawResourceFromString(String rawPath) throws IOException
	{
		Context context = UnityAndroidBase.getUnityContext();
		int resourceId = GetResRawIdFromString(context, rawPath);
		UnityLogger.Info("LoadRawResourceFromString dyna: " + resourceId);
		String data = readAllFromTextResource(context, resourceId, "");
		UnityLogger.Info("LoadRawResourceFromString data: " + data.length());
		return readAllBytesFromResource(context, resourceId);
	}

	/**
	 * Get App version code from the AndroidManifest.xml.
	 *
	 */
	static public int getAppVersion(Context context)
	{
		// A NameNotFoundException for the app's own package is rethrown as an unchecked
		// RuntimeException instead of being returned.
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	public static void SetHttpsProtocol(final String protocol)
	{
		Log.d(LOG_TAG, "SetHttsProtocol: " + protocol + " Current: " + System.getProperty("https.protocols"));
		// Changes a process-wide system property; the previous value is only logged and is not
		// kept.
		System.setProperty("https.protocols", protocol);	
	}

	public static String GetNetworkOperatorName()
	{
		final TelephonyManager manager = (TelephonyManager)UnityAndroidBase.getUnityContext().getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName();
	}

	public static boolean IsWifiEnabled()
	{
		WifiManager wifiManager = (WifiManager)UnityAndroidBase.getUnityContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	public static float GetBatteryLevel()
	{
		Log.d(LOG_TAG, "GetBatteryLevel");

		Context context = UnityAndroidBase.getUnityContext();
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED broadcast without
		// leaving anything registered.
		Intent batteryStatus = context.registerReceiver(null, ifilter);
		
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Gives a fraction, not a percent: level 45 with scale 100 gives 0.45.
		float batteryPct = level / (float)scale;
		
		Log.d(LOG_TAG, "Battery Level: " + batteryPct);
		
		return batteryPct;
	}

	public static String GetAppPackageName()
	{
		Log.d(LOG_TAG, "GetAppPackageName");

		Context context = UnityAndroidBase.getUnityContext();

		final PackageManager pm = context.getPackageManager();
		String gameName = "";
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// Returns the app's display label, trimmed, not the package id. If the lookup fails it
			// returns "".
			gameName = packageInfo.applicationInfo.loadLabel(pm).toString().trim();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			UnityLogger.Error("GetAppPackageName.PackageManager.NameNotFoundException e: "+e);
		}
	    
		return gameName;
	}
	
	public static void OpenGooglePlayToProduct(String packageName)
	{
		UnityLogger.Info("Opening google play market to for product: " + packageName);
		// If no installed activity handles market: URIs, startActivity throws
		// ActivityNotFoundException.
		UnityAndroidBase.getUnityActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
	}

	public static int GetResRawIdFromString(Context ctx, String rawLocalPath) throws IOException
	{
		UnityLogger.Info("GetResRawIdFromString: " + rawLocalPath);
		// Stays -1 only if the lookup throws; getIdentifier itself returns 0 for an unknown name.
		int resourceId = -1;

		try
		{
			String packageName = ctx.getApplicationInfo().packageName;
			resourceId = ctx.getResources().getIdentifier(rawLocalPath, "raw", packageName);
			UnityLogger.Info("GetResRawIdFromString resourceId: " + resourceId + ", packageName: " + packageName);
		}
		catch(Exception e)
		{
			UnityLogger.Error("GetResRawIdFromString.Exception " + e);
		}

		return resourceId;
	}
}

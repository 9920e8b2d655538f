/*
 * Routes log messages to Unity and, optionally, to logcat. Info and Error send the prefixed
 * message to "InfoLog" or "ErrorLog", and the one-argument forms also write to logcat. Remote
 * sends a Java stack trace to "ErrorLog" and the message to "RemoteLog". verbose only controls the
 * logcat line, so Unity gets its messages either way.
 */
package com.brarotec.android.lib.utils;

import android.util.Log;

import com.brarotec.android.lib.UnityAndroidBase;

public class UnityLogger
{
	private static final String LOG_TAG = "BrarotecUnityLogger";
	private static final String UNITY_LOG_PREFIX = "[" + LOG_TAG + "] ";

	public UnityLogger() {}

	public static void TestInfo()
	{
		UnityLogger.Info(LOG_TAG + "::TestInfo");
	}

	public static void TestError()
	{
		UnityLogger.Error(LOG_TAG + "::TestError");
	}

	public static void Info(String msg)
	{
		Info(msg, true);
	}

	public static void Info(String msg, boolean verbose)
	{
		if(verbose)
		{
			Log.d(LOG_TAG, msg);
		}
		UnityAndroidBase.SendUnity("InfoLog", UNITY_LOG_PREFIX + msg);
	}
    
    public static void Error(String msg)
    {
		Error(msg, true);
	}

	public static void Error(String msg, boolean verbose)
	{
		if(verbose)
		{
			Log.e(LOG_TAG, msg);
		}
		UnityAndroidBase.SendUnity("ErrorLog", UNITY_LOG_PREFIX + msg);
    }

    public static void Remote(String msg)
    {
        Remote(msg, null);
	}

	public static void Remote(String msg, Exception optionalEx)
	{
		Remote(msg, optionalEx, true);
	}

	public static void Remote(String msg, Exception optionalEx, boolean verbose)
	{
		if(verbose)
		{
			Log.e(LOG_TAG, msg);
		}
        // With no exception given, a new Exception supplies the stack trace of the point where
        // Remote was called.
        UnityAndroidBase.SendUnity("ErrorLog", UNITY_LOG_PREFIX + "Java Callstack:\n" + Log.getStackTraceString((optionalEx != null) ? optionalEx : new Exception()));
        UnityAndroidBase.SendUnity("RemoteLog", UNITY_LOG_PREFIX + msg);
	}
}

/*
 * Handles install-referrer broadcasts: the "referrer" extra, when present, goes to
 * GameClientManager's InstallReferrerReceived method in Unity, and the same intent is then passed
 * to ReferralCapture. Exceptions and link errors on the Unity side are swallowed, so the second
 * step still runs.
 */
package com.brarotec.vegaconflict;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.kochava.android.tracker.lite.ReferralCapture;
import com.unity3d.player.UnityPlayer;

public class InstallReferrerReceiver extends BroadcastReceiver
{
	public static final String LOG_TAG = "InstallReferrerReceiver";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d(LOG_TAG, "onReceive");
        
        try
        {
            if (intent.hasExtra("referrer"))
            {
            	String referrer = intent.getStringExtra("referrer");
                Log.d(LOG_TAG, "referrer: " + referrer);
                SendUnity("InstallReferrerReceived", referrer);
            }
            else
            {
                Log.w(LOG_TAG, "No referrers found");                
            }
        }
        catch (Exception e)
        {
        }
        
        // Forward the referral to Kochava
        // Runs even when the Unity hand-off above threw, because that exception is swallowed.
        new ReferralCapture().onReceive(context, intent);
	}

	private void SendUnity(String method, String msg)
	{
		Log.d(LOG_TAG, "SendUnity -> " + method + "(" + msg + ")");

		try
		{
			UnityPlayer.UnitySendMessage("GameClientManager", method, msg);
		}
		catch(UnsatisfiedLinkError e)
		{
			Log.d(LOG_TAG, "UnsatisfiedLinkError: " + e.getMessage());
		}
	}
}

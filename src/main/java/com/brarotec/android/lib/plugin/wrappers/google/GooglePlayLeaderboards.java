/*
 * Connects Unity requests to Google Play Games leaderboards: it shows the leaderboard screen,
 * submits a score and resets scores. Showing and submitting use the client in GoogleApiClientInfo
 * directly. Resetting is passed to GoogleApiClientHelper.unityRequestReset with the leaderboard
 * reset type and the id. When a check fails, the call logs it and returns without sending any
 * reply to Unity.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.Games;
import com.brarotec.android.lib.utils.UnityLogger;

public class GooglePlayLeaderboards
{
	public void onUnityResetLeaderboard(Context context, GoogleApiClientInfo apiInfo, String responseId, String id)
	{
		// RESET_LEADERBOARD is the code that makes GoogleResetterTask build the per-leaderboard
		// reset URL from id.
		GoogleApiClientHelper.unityRequestReset(context, apiInfo, "leaderboard", responseId, GoogleResetterTask.RESET_LEADERBOARD, id);
	}

	public void onUnityShowLeaderboard(Activity inActivity, GoogleApiClientInfo apiInfo, String id)
	{
		// The screen needs a connected client, so any other state only sends a remote log.
		if(!apiInfo.APIValid || apiInfo.ApiClient == null || !apiInfo.ApiClient.isConnected())
		{
			UnityLogger.Remote("[Leaderboard] Request to show leaderboard on a null or not connected api");
			return;
		}

		// RC_LEADERBOARD_WINDOW is the request code the leaderboard screen's result comes back with.
		inActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiInfo.ApiClient, id), GoogleApiConsts.RC_LEADERBOARD_WINDOW);
	}

	public void onUnitySetLeaderboardScore(GoogleApiClientInfo apiInfo, String id, int score)
	{
		UnityLogger.Info("[Leaderboard] Set leaderboard " + id + " to " + score, false);

		// Negative scores are rejected before the client is used, and zero is accepted.
		if(score < 0)
		{
			UnityLogger.Remote("[Leaderboard] Requested to set score to a value less than 0");
			return;
		}

		if(!apiInfo.APIValid || apiInfo.ApiClient == null)
		{
			UnityLogger.Error("[Leaderboard] Request to set leaderboard score on a null or invalid api");
			return;
		}

		// A client that is valid but disconnected is not treated as an error: the score is dropped
		// with an info log and is not retried.
		if(apiInfo.ApiClient.isConnected())
			 Games.Leaderboards.submitScore(apiInfo.ApiClient, id, score);
		else UnityLogger.Info("[Leaderboard] Unable to submit leaderboard score as API is currently not connected.");
	}
}

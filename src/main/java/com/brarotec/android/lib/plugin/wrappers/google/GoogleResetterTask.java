/*
 * Runs a reset call against the Google Play Games management web API off the UI thread and reports
 * the result to Unity. The constructor stores the reset type, access token, id and response id.
 * doInBackground picks a POST URL by reset type, runs it, and sends an "AchievementResponse"
 * message of the form responseId + ":reset:" + JSON. Every path ends in such a message, with
 * success true or false: success, an unknown type, and any exception from the request.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.os.AsyncTask;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.utils.UnityLogger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleResetterTask extends AsyncTask<Void, Void, Void>
{
	/**
	 * Reset type codes passed by callers; doInBackground reports any other value as an invalid
	 * type.
	 */
	public static final int RESET_LEADERBOARD = 0;
	public static final int RESET_ACHIEVEMENTS = 1;

	private String mDebugName;
	private String mResponseId;
	private String mAccessToken;
	private String mId;
	/**
	 * Boxed, so the == checks against the int constants unbox it, and toString() can be used for
	 * the error text.
	 */
	private Integer mResetType;

	public GoogleResetterTask(String debugName, String responseId, String accessToken, int resetType, String id)
	{
		mDebugName = debugName;
		mResponseId = responseId;
		mAccessToken = accessToken;
		mId = id;
		mResetType = resetType;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpPost post;

			if(mResetType == RESET_LEADERBOARD)
			{
				post = new HttpPost("https://www.googleapis.com/games/v1management/leaderboards/" + mId + "/scores/reset?access_token=" + mAccessToken);
			}
			else if(mResetType == RESET_ACHIEVEMENTS)
			{
				// mId is not used for the achievements reset.
				post = new HttpPost("https://www.googleapis.com/games/v1management/achievements/reset?access_token=" + mAccessToken);
			}
			else
			{
				UnityLogger.Remote("[" + mDebugName + "] Requested to reset unknown type: " + mResetType.toString(), null, false);
				JSONObject resp = new JSONObject();
				try
				{
					resp.put("success", false);
					resp.put("error", "Invalid reset type: " + mResetType.toString());
				}
				catch (JSONException e)
				{
					UnityLogger.Remote("[" + mDebugName + "] Failed to generate json response: " + e.getMessage(), e, false);
				}
				UnityAndroidBase.SendUnity("AchievementResponse", mResponseId + ":reset:" + resp.toString());
				return null;
			}


			HttpResponse response = client.execute(post);
			ResponseHandler<String> handler = new BasicResponseHandler();
			// BasicResponseHandler throws for status codes of 300 or more, which sends control to
			// the catch block below and a failure reply.
			String body = handler.handleResponse(response);

			UnityLogger.Info("[" + mDebugName + "] Reset done: " + body);
			// The success JSON is a fixed literal, and the response body is only logged.
			UnityAndroidBase.SendUnity("AchievementResponse", mResponseId + ":reset:{\"success\":true}");
		}
		catch (Exception e)
		{
			UnityLogger.Remote("[" + mDebugName + "] Failed to reset: " + e.getMessage(), e);
			JSONObject resp = new JSONObject();
			try
			{
				resp.put("success", false);
				// If the exception has no message, put with null removes the key, so the reply
				// then holds only "success": false.
				resp.put("error", e.getMessage());
			}
			catch (JSONException jsonError)
			{
				UnityLogger.Remote("[" + mDebugName + "] Failed to generate json response: " + jsonError.getMessage(), jsonError);
			}
			// A reply is sent even if building the JSON failed, using whatever resp holds by then.
			UnityAndroidBase.SendUnity("AchievementResponse", mResponseId + ":reset:" + resp.toString());
		}

		return null;
	}

	/**
	 * Nothing runs on the UI thread afterwards, because all reporting happens in doInBackground.
	 */
	@Override
	protected void onPostExecute(Void result) {}
}

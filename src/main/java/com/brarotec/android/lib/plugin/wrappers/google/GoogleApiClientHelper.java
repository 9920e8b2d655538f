/*
 * Static helpers that run Google sign-in for the Unity layer, all working on one shared
 * GoogleApiClientInfo. That object holds the client, the sign-in intent, progress and error, and
 * the pending token request. A client is built with the Plus and Games APIs, attemptAPIConnect
 * checks Play services and connects, and resolveSignInError walks a failed connection through an
 * intent, a dialog or a reconnect. asyncCallbackGetToken fetches tokens, and requestTokenFromAPI
 * runs it on an AsyncTask. Each outcome goes back through FlushTokenToUnityAndClear, either as a
 * token or as a word such as "cancel" or "unsupported". Dialog state lives in a separate
 * GoogleApiClientDialogs that is passed alongside.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.utils.UnityLogger;

import java.io.IOException;

public class GoogleApiClientHelper
{
	/**
	 * Connection outcomes are delivered only to the two callbacks given here. The builder adds the
	 * Plus API with default options, the Games API, and the Plus login, Plus profile, games and
	 * email-read scopes.
	 */
	public static GoogleApiClient buildGoogleApiClient(Context context, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedCallback)
	{	
		UnityLogger.Info("[GoogleLogin] Building Google Api Client");
		
		return new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(callbacks)
				.addOnConnectionFailedListener(failedCallback)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addApi(Games.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addScope(Plus.SCOPE_PLUS_PROFILE)
				.addScope(Games.SCOPE_GAMES)
				.addScope(new Scope("https://www.googleapis.com/auth/plus.profile.emails.read"))
				.build();
	}
	
	public static void GoogleWindowCheckResultCode(String title, int resultCode, GoogleApiClientInfo info)
	{
		UnityLogger.Info("[GoogleLogin] Show " + title + " Result: " + resultCode);
		
		// 10001: the games window reports that a reconnect is required
        if (resultCode == 10001)
        {
            UnityLogger.Info("User has signed out, reconnect requried");

			// Intent, progress, error and the token-resolution flag are reset before reconnecting,
			// so the fresh connect starts a clean sign-in instead of resuming an old resolution.
			// Any other result code is only logged.
			info.SignInIntent = null;
			info.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
			info.SignInError = 0;
			info.TokenResolution = false;
            // The disconnect followed by connect forces a new connection attempt, and its result
            // arrives through the client's callbacks rather than here.
            info.ApiClient.disconnect();
            info.ApiClient.connect();
            
            UnityAndroidBase.SendUnity("GoogleReconnectRequired", "");
        }
	}
	
	public static void attemptAPIConnect(Activity activity, GoogleApiClientInfo info, GoogleApiClientDialogs dialogs, boolean isStartup)
	{
		UnityLogger.Info("attemptAPIConnect");
		
		// Availability is checked against the application context. Only success connects, and
		// failures are acted on only when isStartup is true; otherwise the method does nothing
		// beyond the check.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext());
		
		if (status == ConnectionResult.SUCCESS)
		{
			info.APIAvailable = true;
			UnityLogger.Info("[GoogleLogin] API check was successful, connecting...");
			info.ApiClient.connect();
		}
		else if (isStartup)
		{
			// SERVICE_INVALID is excluded even if reported as recoverable. It goes to the fatal
			// branch, which marks the API invalid and answers a pending token request with
			// "unsupported".
			if (status != ConnectionResult.SERVICE_INVALID && GooglePlayServicesUtil.isUserRecoverableError(status))
			{
				dialogs.recoverAPI(activity, info, status);
			}
			else
			{
				info.APIValid = false;
				
				if (status == ConnectionResult.SERVICE_INVALID)
				{
					UnityLogger.Remote("[GoogleLogin] The version of the Google Play services installed on this device is not authentic.");
				}
				else
				{
					UnityLogger.Remote("[GoogleLogin] Fatal error trying to check google play services version: " + GooglePlayServicesUtil.getErrorString(status), null, false);
				}
				
				if (info.ClientId != null && info.TokenType != null)
				{
					info.FlushTokenToUnityAndClear("unsupported");
				}
			}
		}
	}
	
	/**
	 * A fetch starts only when a request is pending and the client is connected. An unconnected
	 * client answers "cancel", while missing request data is only logged and Unity receives
	 * nothing.
	 */
	private void requestTokenFromAPI(final GoogleApiClientInfo info, final GoogleApiClientDialogs dialogs)
	{
		if (info.ClientId != null && info.TokenType != null)
		{
			boolean getToken = true;
			if (info.ApiClient == null || !info.ApiClient.isConnected())
			{
				getToken = false;
				UnityLogger.Remote("[GoogleLogin] Request to get token from an unconnected API");
				info.FlushTokenToUnityAndClear("cancel");
			}
			
			if (getToken)
			{			
				UnityLogger.Info("[GoogleLogin] Starting async getToken call");
				
				/*
				 * The token is fetched on a background thread
				 */
				final Activity activity = UnityAndroidBase.getUnityActivity();
				
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
				{	
					@Override
					protected Void doInBackground(Void... params)
					{
						asyncCallbackGetToken(activity, info, dialogs);
						return null;
					}
				};
				// The task returns nothing, because results reach Unity from inside
				// asyncCallbackGetToken.
				task.execute((Void)null);
			}
		}
		else
		{
			UnityLogger.Error("[GoogleLogin] Requested token but data is null.");
		}
	}
	
    /**
     * Passing isFollowup as false means a zero SignInError does not trigger a reconnect, and
     * INTERNAL_ERROR gives up with "cancel" instead of reconnecting.
     */
    public static void resolveSignInError(final GoogleApiClientInfo info, final GoogleApiClientDialogs dialogs)
    {
    	resolveSignInError(info, dialogs, false);
    }
	
    /**
     * Checks are tried in order: a pending intent, then a user-recoverable error dialog, then a
     * follow-up with SignInError 0, then INTERNAL_ERROR. Anything else answers "unsupported".
     * SignInProgress is set to STATE_IN_PROGRESS before the intent is launched, STATE_SIGN_IN
     * after a failed send, and STATE_DEFAULT whenever the flow gives up.
     */
    public static void resolveSignInError(final GoogleApiClientInfo info, final GoogleApiClientDialogs dialogs, boolean isFollowup)
    {
    	final Activity activity = UnityAndroidBase.getUnityActivity();
    	
        if (info.SignInIntent != null)
        {
        	UnityLogger.Info("[GoogleLogin] resolveSignInError with intent");
        	
            try
            {
            	info.SignInProgress = GoogleApiConsts.STATE_IN_PROGRESS;
                // The result returns to the activity under RC_SIGN_IN. The null and zero arguments
                // mean no fill-in intent and no flag changes.
                activity.startIntentSenderForResult(info.SignInIntent.getIntentSender(), GoogleApiConsts.RC_SIGN_IN, null, 0, 0, 0);
            }
            catch (IntentSender.SendIntentException e)
            {
            	UnityLogger.Remote("[GoogleLogin] Sign in intent could not be sent: " + e.getLocalizedMessage(), e, false);
                // The intent was canceled before it was sent; connect again to get an updated ConnectionResult.
            	info.SignInProgress = GoogleApiConsts.STATE_SIGN_IN;
            	// isStartup is true here, so a Play services failure shows a recovery dialog or
            	// answers "unsupported" instead of being ignored.
            	attemptAPIConnect(UnityAndroidBase.getUnityActivity(), info, dialogs, true);
            }
        }
        else if (GooglePlayServicesUtil.isUserRecoverableError(info.SignInError))
        {
        	UnityLogger.Info("[GoogleLogin] resolveSignInError, user recoverable");
        	
            // The error corresponds to a condition the user can resolve.
        	
        	dialogs.showErrorDialog(GoogleApiClientDialogs.DIALOG.RECOVERY, info.SignInError, activity, GoogleApiConsts.RC_SIGN_IN, new DialogInterface.OnCancelListener()
    		{
    			@Override
    			public void onCancel(DialogInterface dialog)
    			{
    				UnityLogger.Info("[GoogleLogin] Google Play services resolution cancelled.");
    				
                	info.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
    				info.FlushTokenToUnityAndClear("cancel");
    			}
            });
        }
        else if (info.SignInError == 0 && isFollowup)
        {
        	UnityLogger.Info("Sign in error is default, attempting reconnect");
        	attemptAPIConnect(UnityAndroidBase.getUnityActivity(), info, dialogs, true);
        }
        else if (info.SignInError == ConnectionResult.INTERNAL_ERROR)
        {
            if (!isFollowup)
            {	                
                UnityLogger.Remote("[GoogleLogin] Google Play services reported 'INTERNAL_ERROR'.");
                info.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
                info.FlushTokenToUnityAndClear("cancel");
            }
            else
            {
                UnityLogger.Error("[GoogleLogin] Sign in error was 'INTERNAL_ERROR', attempting reconnect");
                attemptAPIConnect(UnityAndroidBase.getUnityActivity(), info, dialogs, true);
            }
        }
        else
        {
        	UnityLogger.Remote("[GoogleLogin] Google Play services error could not be resolved: " + info.SignInError, null, false);
            info.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
            info.FlushTokenToUnityAndClear("unsupported");
        }
    }
    
	public static void unityRequestReset(Context context, GoogleApiClientInfo info, String logName, String responseId, int resetType, String id)
	{
		// Every failure in this method only logs. Nothing is sent to Unity for responseId.
		if (!info.APIValid || info.ApiClient == null || !info.ApiClient.isConnected())
		{
			UnityLogger.Remote("[" + logName + "] Request to reset " + logName + " on a null or not connected api");
			return;
		}
		
		String accesstoken = "";
		
		try
		{
			// getToken blocks until a token for the games scope of the signed-in account is
			// issued, so it runs synchronously on the caller's thread before the reset task
			// starts.
			accesstoken = GoogleAuthUtil.getToken(context, Plus.AccountApi.getAccountName(info.ApiClient), "oauth2:https://www.googleapis.com/auth/games");	
			// The reset task is started only when a token was obtained. It receives the token
			// along with the log name, response id, reset type and id.
			new GoogleResetterTask(logName, responseId, accesstoken, resetType, id).execute((Void)null);
		}
		catch (UserRecoverableAuthException e)
		{
			UnityLogger.Remote("[" + logName + "] Failed to get access token because of UserRecoverableAuthException: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			UnityLogger.Remote("[" + logName + "] Failed to get access token because of IOException: " + e.getMessage(), e);
		}
		catch (GoogleAuthException e)
		{
			UnityLogger.Remote("[" + logName + "] Failed to get access token because of GoogleAuthException: " + e.getMessage(), e);
		}
	}
	
    public static void asyncCallbackGetToken(Activity activity, GoogleApiClientInfo info, GoogleApiClientDialogs dialogs)
    {
		try
		{
			String token = null;
			
			// Type and client id are copied before the blocking call so that a request replaced in
			// the meantime can be detected afterwards.
			String requestedTokenType = info.TokenType;
			String requestedClientId = info.ClientId;
			
			String scope;
					
			if ("id_token".equals(info.TokenType))
			{
				// %client_id% is a placeholder filled in below; for example, client id "abc" gives
				// "audience:server:client_id:abc". An unknown type answers "cancel" before any
				// network call.
				scope = "audience:server:client_id:%client_id%";	
			}
			else if ("access_token".equals(info.TokenType))
			{
				scope = "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.profile.emails.read";
			}
			else if ("auth_code".equals(info.TokenType))
			{
				scope = "oauth2:server:client_id:%client_id%:api_scope:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.profile.emails.read";
			}
			else
			{
				UnityLogger.Remote("[GoogleLogin] Unknown token type: " + info.TokenType, null, false);
				info.FlushTokenToUnityAndClear("cancel");
				return;
			}
		        
	        if (info.ApiClient == null || !info.ApiClient.isConnected())
	        {
                UnityLogger.Remote("[GoogleLogin] Request to get token from an unconnected API during ASYNC callback");
                info.FlushTokenToUnityAndClear("cancel");
	        }
	        else
	        {
    	        final Bundle appActivities = new Bundle();
    	        
    	        // Extras bundle for getToken, whose single flag asks that no progress screen be
    	        // shown.
    	        appActivities.putBoolean("suppressProgressScreen", true);
    	        
    	        scope = scope.replace("%client_id%", info.ClientId);
    			
    	        UnityLogger.Info("[GoogleLogin] Got scope string: " + scope, false);
    	        
    			String accountName = Plus.AccountApi.getAccountName(info.ApiClient);
    			// The account type "com.google" pairs the Plus account name with a Google account
    			// for GoogleAuthUtil.
    			Account account = new Account(accountName, "com.google");

    			token = GoogleAuthUtil.getToken(activity.getApplicationContext(), account, scope, appActivities);
    			// Removing the just-fetched token from the local cache makes the next request
    			// fetch a new one instead of reusing a cached one. The value already held in token
    			// stays usable for this answer.
    			GoogleAuthUtil.clearToken(activity.getApplicationContext(), token);
    	        
    	        // Identity comparison: a new request replaces these fields while this one was running
                if (requestedTokenType != info.TokenType || requestedClientId != info.ClientId)
                {
                    UnityLogger.Info("[GoogleLogin] Current Token Type: " + (info.TokenType != null ? info.TokenType : "null") + ", Requested Token Type: "+ requestedTokenType, false);
                    UnityLogger.Info("[GoogleLogin] Current Client Id: " + (info.ClientId != null ? info.ClientId : "null") + ", Requested Client Id: "+ requestedClientId, false);
                    
                    UnityLogger.Remote("[GoogleLogin] Received token response but current token type or client id is different");
                }
                else
                {
            		// The resolution flag is cleared only when the answer matches the current
            		// request. A stale answer leaves the newer request's state alone and sends
            		// nothing to Unity.
            		info.TokenResolution = false;
                    
            		if (token != null)
    				{
    					UnityLogger.Info("[GoogleLogin] Sending oauth2 token", false);
    					info.FlushTokenToUnityAndClear(token);
    				}
    				else
    				{
    					UnityLogger.Remote("[GoogleLogin] oauth2 token was null", null, false);
    					info.FlushTokenToUnityAndClear("cancel");
    				}
                }
    		}
		}
		catch (GooglePlayServicesAvailabilityException playEx)
		{
			// This subclass of UserRecoverableAuthException must be caught before its parent. Its
			// dialog is posted with runOnUiThread because this code runs on the background task.
			UnityLogger.Error("[GoogleLogin] Got google play services exception: " + playEx.toString(), false);
			info.TokenResolution = true;
			activity.runOnUiThread(() -> dialogs.showErrorDialog(GoogleApiClientDialogs.DIALOG.TOKEN_PLAY, playEx.getConnectionStatusCode(), activity, GoogleApiConsts.RC_GET_TOKEN_CODE));
		}
		catch (UserRecoverableAuthException userAuthEx)
		{
			UnityLogger.Info("[GoogleLogin] Got a recoverable error, starting an activity to resolve: " + userAuthEx.toString(), false);
			// TokenResolution set to true marks a token fetch that waits on a user resolution
			// returning under RC_GET_TOKEN_CODE. Nothing is sent to Unity yet.
			info.TokenResolution = true;
			activity.startActivityForResult(userAuthEx.getIntent(), GoogleApiConsts.RC_GET_TOKEN_CODE);
		}
		catch (IOException transientEx)
		{
			UnityLogger.Error("[GoogleLogin] IO Exception trying to auth: " + transientEx.toString(), false);
			// IO failures and other auth failures end the request with "cancel".
			info.FlushTokenToUnityAndClear("cancel");
		}
		catch (GoogleAuthException authEx)
		{
			UnityLogger.Remote("[GoogleLogin] Auth failure: " + authEx.toString(), authEx, false);
			info.FlushTokenToUnityAndClear("cancel");
		}
    }
}

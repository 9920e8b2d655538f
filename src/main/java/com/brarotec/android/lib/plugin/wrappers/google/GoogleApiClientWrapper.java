/*
 * Connects Unity login and achievement calls to one GoogleApiClient across the Android activity
 * lifecycle. onCreate restores the shared GoogleApiClientInfo from the saved Bundle and builds the
 * client with this object as both connection and failure listener, and onStart connects it. A
 * Unity login stores ClientId and TokenType, may wait for the GET_ACCOUNTS permission, and then
 * waits for onConnected, requests the token at once, or starts sign-in resolution. Results that
 * arrive through onConnectionFailed, onActivityResult and onRequestPermissionsResult either
 * reconnect, retry the token or answer Unity with CANCELLED_MSG or UNSUPPORTED_MSG. The token is
 * fetched on an AsyncTask.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.brarotec.android.lib.utils.AndroidPermissions;
import com.brarotec.android.lib.utils.UnityLogger;

public class GoogleApiClientWrapper implements IUnityAndroidLifecycleListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback{
    private static final String LOG_TAG = "GoogleApiClientWrapper";

    /**
     * The same instance is handed to GoogleApiClientHelper and the achievements and leaderboards
     * calls, so changes they make to it are seen here and the reverse.
     */
    private GoogleApiClientInfo mInfoObject;
    private GoogleApiClientDialogs mDialogs;
    
    private GooglePlayAchievements mAchievements;
    private GooglePlayLeaderboards mLeaderboards;

    public GoogleApiClientInfo getInfo() { return mInfoObject; }
    public GooglePlayAchievements getAchievements() { return mAchievements; }
    public GooglePlayLeaderboards getLeaderboards() { return mLeaderboards; }

    public GoogleApiClientWrapper() {
        mInfoObject = new GoogleApiClientInfo();
        mAchievements = new GooglePlayAchievements();
        mLeaderboards = new GooglePlayLeaderboards();
        mDialogs  = new GoogleApiClientDialogs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        UnityLogger.Info("onSaveInstanceState " + mInfoObject.ToDataString());
        // Saves the sign-in progress, the pending request and the achievements refresh flag so
        // that a recreated activity resumes them; SignInIntent, SignInError and APIAvailable are
        // not saved and start from their initial values again.
        outState.putInt(GoogleApiConsts.STATE_SAVED_PROGRESS, mInfoObject.SignInProgress);
        outState.putBoolean(GoogleApiConsts.STATE_RESOLVING_TOKEN, mInfoObject.TokenResolution);
        outState.putString(GoogleApiConsts.STATE_CLIENT_ID, mInfoObject.ClientId);
        outState.putString(GoogleApiConsts.STATE_TOKEN_TYPE, mInfoObject.TokenType);
        outState.putBoolean(GoogleApiConsts.STATE_API_VALID, mInfoObject.APIValid);
        outState.putBoolean(GoogleApiConsts.STATE_ACH_REFRESH, mAchievements.getNeedFullRefresh());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UnityAndroidBase.getUnityActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The defaults passed to each getter match the field initializers, so a missing key leaves
        // that field as a fresh object would have it.
        if (savedInstanceState != null) {
            mInfoObject.SignInProgress = savedInstanceState.getInt(GoogleApiConsts.STATE_SAVED_PROGRESS, GoogleApiConsts.STATE_DEFAULT);
            mInfoObject.TokenResolution = savedInstanceState.getBoolean(GoogleApiConsts.STATE_RESOLVING_TOKEN, false);
            mInfoObject.ClientId = savedInstanceState.getString(GoogleApiConsts.STATE_CLIENT_ID, null);
            mInfoObject.TokenType = savedInstanceState.getString(GoogleApiConsts.STATE_TOKEN_TYPE, null);
            mInfoObject.APIValid = savedInstanceState.getBoolean(GoogleApiConsts.STATE_API_VALID, true);
            
            getAchievements().setNeedFullRefresh(savedInstanceState.getBoolean(GoogleApiConsts.STATE_ACH_REFRESH, false));
            
            UnityLogger.Info("Loading " + mInfoObject.ToDataString());
        }

        // The client is built after the restore and on every onCreate; onStart and
        // onUnityRequestLoginWithPermission dereference ApiClient without a null check, so
        // onCreate must run first.
        mInfoObject.ApiClient = GoogleApiClientHelper.buildGoogleApiClient(UnityAndroidBase.getUnityContext(), this, this);
    }

    @Override
    public void onDestroy() {
        if (mInfoObject.ApiClient != null && mInfoObject.ApiClient.isConnected()) {
            mInfoObject.ApiClient.disconnect();
        }
    }

    @Override
    public void onStart() {
        //Connect to Google Play
        UnityLogger.Info(LOG_TAG + " onStart");
        // Skips the connect when the client is already connected, for example on a second onStart
        // without an intervening disconnect.
        if (!mInfoObject.ApiClient.isConnected()) {
        	GoogleApiClientHelper.attemptAPIConnect(UnityAndroidBase.getUnityActivity(), mInfoObject, mDialogs, true);
        }
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onStop() {
        // Dismisses both helper dialogs when the activity stops.
        mDialogs.closeRecoverDialog();
        mDialogs.closeTokenPlayDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UnityLogger.Info("[GoogleLogin] onActivityResult. Request: " + requestCode + ", Result: " + resultCode + ", " + mInfoObject.ConnectionInfoString());
        switch (requestCode) {
            //Result of a sign in resolution started earlier.
            case GoogleApiConsts.RC_SIGN_IN:
                // A successful resolution sets STATE_SIGN_IN so that a further connection failure
                // is resolved again in onConnectionFailed, and only reconnects when no connect is
                // already running.
                if (resultCode == Activity.RESULT_OK) {
                    mInfoObject.SignInProgress = GoogleApiConsts.STATE_SIGN_IN;

                    // Make sure the sign in request isn't already in progress
                    if (!mInfoObject.ApiClient.isConnecting()) {
                    	GoogleApiClientHelper.attemptAPIConnect(UnityAndroidBase.getUnityActivity(), mInfoObject, mDialogs, true);
                    }
                } else {
                    // Any other result counts as the user declining sign-in: progress returns to
                    // default and a pending request is answered with CANCELLED_MSG.
                    mInfoObject.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
     
                    if (mInfoObject.ActiveTokenRequest()) {
                        mInfoObject.FlushTokenToUnityAndClear(GoogleApiConsts.CANCELLED_MSG);
                    }
                }
                break;
            case GoogleApiConsts.RC_GET_TOKEN_CODE:
                // A token consent result only matters while a request is pending; on RESULT_OK
                // TokenResolution is cleared and the whole token fetch runs again.
                if (mInfoObject.ActiveTokenRequest()) {
                    if (resultCode == Activity.RESULT_OK) {
                        UnityLogger.Info("[GoogleLogin] Token resolution result ok");
                        mInfoObject.TokenResolution = false;
                        requestTokenFromAPI();
                    } else {
                        UnityLogger.Error("[GoogleLogin] Got bad result from getToken: " + resultCode);
                        mInfoObject.FlushTokenToUnityAndClear(GoogleApiConsts.CANCELLED_MSG);
                    }
                } else {
                    UnityLogger.Remote("[GoogleLogin] Recieved get token response but not waiting for a token");
                }
                break;
            case GoogleApiConsts.RC_ACHIEVEMENT_WINDOW:
                // Both window results go to the same helper check, differing only in the label
                // passed.
                GoogleApiClientHelper.GoogleWindowCheckResultCode("Achievements", resultCode, mInfoObject);
                break;
            case GoogleApiConsts.RC_LEADERBOARD_WINDOW:
                GoogleApiClientHelper.GoogleWindowCheckResultCode("Leaderboard", resultCode, mInfoObject);
                break;
        }
    }

    /**
     * The answer to the GET_ACCOUNTS request made by onUnityRequestLogin: a grant resumes the
     * pending login, a denial answers it with CANCELLED_MSG.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, and results that arrive after the request was already answered, are
        // ignored; an empty grantResults array, as when the request is interrupted, is treated as
        // a denial.
        if (requestCode == GoogleApiConsts.RC_PERMISSION_GOOGLE_LOGIN && mInfoObject.ActiveTokenRequest()) {
            if (grantResults.length > 0 && AndroidPermissions.Inst().AllGranted(permissions, grantResults)) {
                onUnityRequestLoginWithPermission();
            } else {
                mInfoObject.FlushTokenToUnityAndClear(GoogleApiConsts.CANCELLED_MSG);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){}

    @Override
    public void onKeyDown(int keyCode, KeyEvent event){}

    @Override
    public void onBackPressed(){}

    @Override
    public void onNewIntent(Intent intent){}

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        UnityLogger.Error("[GoogleLogin] onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode() + ", Progress: " + mInfoObject.SignInProgress);

        // Three cases: an API_UNAVAILABLE error answers a pending request with UNSUPPORTED_MSG;
        // any other error outside STATE_IN_PROGRESS stores the resolution intent and error code,
        // and starts resolving only after a user-approved sign-in or while a token request is
        // pending; an error during STATE_IN_PROGRESS cancels the pending request. For example, a
        // failure at onStart with STATE_DEFAULT and no request stores the intent but shows nothing
        // until Unity asks to log in.
        if (result.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            mInfoObject.HandleApiUnavailable();
        } else if (mInfoObject.SignInProgress != GoogleApiConsts.STATE_IN_PROGRESS) {
            mInfoObject.SignInIntent = result.getResolution();
            mInfoObject.SignInError = result.getErrorCode();

            if (mInfoObject.SignInProgress == GoogleApiConsts.STATE_SIGN_IN) {
                GoogleApiClientHelper.resolveSignInError(mInfoObject, mDialogs);
            } else {
                if (mInfoObject.ActiveTokenRequest()) {
                    GoogleApiClientHelper.resolveSignInError(mInfoObject, mDialogs);
                }
            }
        } else if (mInfoObject.ActiveTokenRequest()) {
            mInfoObject.FlushTokenToUnityAndClear(GoogleApiConsts.CANCELLED_MSG);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        UnityLogger.Info("[GoogleLogin] onConnected");
        // Either field being set triggers the fetch; requestTokenFromAPI itself returns early
        // unless both are set.
        mInfoObject.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
        
        if(mInfoObject.ClientId != null || mInfoObject.TokenType != null) {
            requestTokenFromAPI();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(LOG_TAG, "onConnectionSuspended");
        // Attempt to reconnect
       	GoogleApiClientHelper.attemptAPIConnect(UnityAndroidBase.getUnityActivity(), mInfoObject, mDialogs, true);
    }

  
    /**
     * Resets the sign-in fields, clears the default account and disconnects when the client is
     * connected or connecting, and then calls connect in both branches. ClientId and TokenType are
     * left as they are, so a request pending at logout is fetched again by onConnected.
     */
    public void onUnityRequestLogout() {
        final GoogleApiClientInfo info = mInfoObject;
        
        if (info.APIValid && info.ApiClient != null) {
                UnityLogger.Info("[GoogleLogin] Resetting data. signInError: " + info.SignInError + ", signInProgress: " + info.SignInProgress + ", intent: " + (info.SignInIntent == null ? "null" : info.SignInIntent.toString()) + ", tokenResolution: " + info.TokenResolution, false);
                info.SignInIntent = null;
                info.SignInProgress = GoogleApiConsts.STATE_DEFAULT;
                info.SignInError = 0;

                info.TokenResolution = false;
       
                if (info.ApiClient.isConnected() || info.ApiClient.isConnecting()) { //Don't try to disconnect if already disconnected
                    UnityLogger.Info("[GoogleLogin] Disconnecting API");
                    Plus.AccountApi.clearDefaultAccount(info.ApiClient);
                    info.ApiClient.disconnect();
                } else { //API is neither connected nor connecting
                    UnityLogger.Info("[GoogleLogin] Not disconnecting API as API is already disconnected");
                }
                info.ApiClient.connect();
        } else {
            UnityLogger.Remote("[GoogleLogin] Request to logout from an invalid API");
        }
    }


    public void onUnityRequestLogin(Activity activity, String clientId, String tokenType) {
    	Log.d(LOG_TAG, "onUnityRequestLogin");
        
    	GoogleApiClientInfo info = mInfoObject;
        
        // A repeat of the same client id and token type is ignored; a different pair overwrites
        // the pending one, so only the newer request gets an answer. For example, a pending
        // id_token request followed by an access_token request ends with only the access_token
        // request pending.
        if (info.ActiveTokenRequest()){
            //Already have an active token request
            if (info.ClientId.equals(clientId) && info.TokenType.equals(tokenType)) {  //Check if made the same request twice
                UnityLogger.Remote("[GoogleLogin] [OnRequestUnityLogin] Received token request but is already requesting a token.");
                return;
            }
            //Two different types of token requested while waiting for onConnected, the new request replaces the old one
            UnityLogger.Remote("[GoogleLogin] [OnRequestUnityLogin] Received token request ("+tokenType+") but is already requesting a token of a different type ("+info.TokenType+")." );
        }
        info.ClientId = clientId;
        info.TokenType = tokenType;
        
        // Login continues here only when GET_ACCOUNTS is already granted. Otherwise ClientId and
        // TokenType stay set and the request remains pending until onRequestPermissionsResult.
        if (AndroidPermissions.Inst().CheckOrRequestPermission(activity, Manifest.permission.GET_ACCOUNTS, GoogleApiConsts.RC_PERMISSION_GOOGLE_LOGIN)) {
        	Log.d(LOG_TAG, "onUnityRequestLogin required permissions are granted");
        	onUnityRequestLoginWithPermission();        	
        }
    }
    
    private void onUnityRequestLoginWithPermission() {
    	Log.d(LOG_TAG, "onUnityRequestLoginWithPermission");
    	
    	GoogleApiClientInfo info = mInfoObject;
        
    	// With an invalid API the request is answered at once; while connecting, onConnected
    	// fetches the token later; when connected it is fetched now; otherwise sign-in resolution
    	// is started.
    	if (info.APIValid == false) {
    		UnityLogger.Info("[GoogleLogin] API is not valid not valid this device");
    		info.FlushTokenToUnityAndClear(GoogleApiConsts.UNSUPPORTED_MSG);            
        } else if (info.ApiClient.isConnecting()) {  //If signing in, the token is requested once onConnected is called
            UnityLogger.Info("[GoogleLogin] [OnRequestUnityLogin] API Currently signing in, waiting for sign in complete");
        } else if (info.ApiClient.isConnected()) {  //If already connected, request the token now
            UnityLogger.Info("[GoogleLogin] [OnRequestUnityLogin] API Already connected, requesting token");
            requestTokenFromAPI();
        } else { //Otherwise start resolving the sign in
            UnityLogger.Info("[GoogleLogin] [OnRequestUnityLogin] API Not Connected, resolving sign in error");
            GoogleApiClientHelper.resolveSignInError(mInfoObject, mDialogs, true);
        }
    }
    
    private void requestTokenFromAPI() {
        final GoogleApiClientInfo info = mInfoObject;
        // Both fields must be set, since they identify the pending request this fetch answers.
        if (info.ClientId == null || info.TokenType == null) {
            UnityLogger.Error("[GoogleLogin] Requested token but data is null.");
            return;
        }

        // An unconnected client cannot issue a token, so the pending request is answered with
        // CANCELLED_MSG instead of being left waiting.
        if (info.ApiClient == null || info.ApiClient.isConnected() == false) {
            UnityLogger.Remote("[GoogleLogin] Request to get token from an unconnected API");
            info.FlushTokenToUnityAndClear(GoogleApiConsts.CANCELLED_MSG);
            return;
        }

        UnityLogger.Info("[GoogleLogin] Starting async getToken call");

        final Activity activity = UnityAndroidBase.getUnityActivity();
        // The helper call runs on a background thread and reads and changes mInfoObject there
        // while the main thread can still use it.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
            	GoogleApiClientHelper.asyncCallbackGetToken(activity, mInfoObject, mDialogs);
                return null;
            }
        };
        task.execute((Void) null);
    }
}

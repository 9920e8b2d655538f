/*
 * Static entry points called from the Unity side, each forwarding to a plugin wrapper that
 * VCAndroidMainActivity passed in through Setup. Wrappers are held in weak references, so every
 * call first fetches its wrapper and does nothing when that comes back null, either because Setup
 * got null for a disabled feature or because the object is no longer reachable. Before Setup runs,
 * every reference is empty. A few methods need no wrapper and read platform data directly: DH
 * metadata, a stored channel id and manifest meta-data.
 */
package com.brarotec.android.vegaconflict;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dh.framework.utils.DHMetaDataUtils;
import com.dh.framework.utils.DHSPUtils;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.plugin.wrappers.AppboyWrapper;
import com.brarotec.android.lib.plugin.wrappers.google.GoogleApiClientWrapper;
import com.brarotec.android.lib.plugin.wrappers.google.GoogleCloudMessagingWrapper;
import com.brarotec.android.lib.utils.AndroidImageIntent;
import com.brarotec.android.lib.utils.DeepLinking;
import com.brarotec.android.lib.utils.ImmersiveMode;
import com.brarotec.android.lib.utils.BrarotecAndroidUtils;
import com.brarotec.android.lib.utils.UnityLogger;

import java.lang.ref.WeakReference;

public class VCAndroidStaticInterface
{
	private static final String LOG_TAG = "VCAndroidStaticInterface";
    
    /**
     * Each reference starts out holding null, so calls made before Setup fall through their null
     * checks.
     */
    private static WeakReference<AppboyWrapper> AppboyInstance = new WeakReference<AppboyWrapper>(null);
    private static WeakReference<GoogleApiClientWrapper> GoogleApiInstance = new WeakReference<GoogleApiClientWrapper>(null);
    private static WeakReference<GoogleCloudMessagingWrapper> GcmInstance = new WeakReference<GoogleCloudMessagingWrapper>(null);
    private static WeakReference<ImmersiveMode> ImmersiveModeInstance = new WeakReference<ImmersiveMode>(null);
    private static WeakReference<DeepLinking> DeepLinkingInstance = new WeakReference<DeepLinking>(null);
    private static WeakReference<AndroidImageIntent> ImageIntentInstance = new WeakReference<AndroidImageIntent>(null);

	/**
	 * Replaces all six references on each call; a null argument leaves that feature disabled. The
	 * weak references only stay set while the caller keeps the objects reachable elsewhere.
	 */
	public static void Setup(AppboyWrapper appboy, GoogleApiClientWrapper googleApi, GoogleCloudMessagingWrapper gcm, DeepLinking deeplinking, AndroidImageIntent imageLoader, ImmersiveMode immersiveMode){
		AppboyInstance = new WeakReference<AppboyWrapper>(appboy);
        GoogleApiInstance = new WeakReference<GoogleApiClientWrapper>(googleApi);
        GcmInstance = new WeakReference<GoogleCloudMessagingWrapper>(gcm);
        ImmersiveModeInstance = new WeakReference<ImmersiveMode>(immersiveMode);
		DeepLinkingInstance = new WeakReference<DeepLinking>(deeplinking);
        ImageIntentInstance = new WeakReference<AndroidImageIntent>(imageLoader);
	}

	public static void UnityAppboyUserid(String appboyUserid){
		
		AppboyWrapper wrapper = AppboyInstance.get();
		if(wrapper != null){
			wrapper.SetUserId(appboyUserid);
		}
	}
	
	public static void UnityAppboyEmail(String email){
		AppboyWrapper wrapper = AppboyInstance.get();
		if(wrapper != null){
			wrapper.SetEmail(email);
		}
	}
	
	public static void UnityAppboyPushSubscribe(String pushTrueFalse){
		AppboyWrapper wrapper = AppboyInstance.get();
		if(wrapper != null){
			// Only the text "true", in any letter case, subscribes; every other value, such as "1"
			// or "yes", unsubscribes.
			wrapper.SwitchPushSubscription(pushTrueFalse.equalsIgnoreCase("true"));
		}
	}

    //Unity GoogleGameServices Plugin Wrapper
    public static void UnityLoginRequest(final String clientId, String tokenType){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.onUnityRequestLogin(UnityAndroidBase.getUnityActivity(), clientId, tokenType);
        }
    }

    public static void UnityLogoutRequest(){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.onUnityRequestLogout();
        }
    }

    public static void UnityGCMSenderId(String senderId) {
        // The activity creates this wrapper regardless of the config flags and holds it in a
        // field, so after Setup this reference is set for as long as that activity lives.
        GoogleCloudMessagingWrapper wrapper = GcmInstance.get();
        if (wrapper != null) {
            wrapper.onUnityGCMSenderId(UnityAndroidBase.getUnityActivity(), senderId);
        }
    }

    public static void UnityShowAchievementsWindow(){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            // Each achievement and leaderboard call gets its helper from the Google wrapper and
            // hands it the wrapper's getInfo() result along with the Unity arguments.
            wrapper.getAchievements().onUnityShowAchievementsWindow(UnityAndroidBase.getUnityActivity(), wrapper.getInfo());
        }
    }

    public static void UnityGetAchievements(String responseId){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.getAchievements().onUnityGetAchievements(wrapper.getInfo(), responseId);
        }
    }

    public static void UnityReportAchievementProgress(String responseId, String id, int currentProgress, int maxProgress){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.getAchievements().onUnityProgressAchievement(wrapper.getInfo(), responseId, id, currentProgress, maxProgress);
        }
    }

    public static void UnityResetAchievements(String responseId){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.getAchievements().onUnityResetAchievements(UnityAndroidBase.getUnityContext(), wrapper.getInfo(), responseId);
        }
    }

    public static void UnitySetLeaderboardScore(String id, int score){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.getLeaderboards().onUnitySetLeaderboardScore(wrapper.getInfo(), id, score);
        }
    }

    public static void UnityShowLeaderboard(String id){
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if(wrapper != null){
            wrapper.getLeaderboards().onUnityShowLeaderboard(UnityAndroidBase.getUnityActivity(), wrapper.getInfo(), id);
        }
    }

    public static void UnityResetLeaderboard(String responseId, String leaderboardId) {
        GoogleApiClientWrapper wrapper = GoogleApiInstance.get();
        if (wrapper != null) {
            wrapper.getLeaderboards().onUnityResetLeaderboard(UnityAndroidBase.getUnityContext(), wrapper.getInfo(), responseId, leaderboardId);
        }
    }

    public static void UnityRequestImmersionUpdate(){
        ImmersiveMode im = ImmersiveModeInstance.get();
        if(im != null){
            im.ForceUpdate();
        }
    }

	public static void UnityOpenMarket(String nameOfPackage){
        BrarotecAndroidUtils.OpenGooglePlayToProduct(nameOfPackage);

	}

    //Launch parameters for URI scheme
    public static String getAndClearLaunchParamsString(){
        // Returns the stored launch parameters and then empties them, so an immediate second call
        // returns "". With no DeepLinking registered, it also returns "".
        DeepLinking deepLinking = DeepLinkingInstance.get();
        String returnString = "";

        if(deepLinking != null){
            returnString = deepLinking.getLaunchParamsString();
            deepLinking.setLaunchParamsString("");
        }

        return returnString;
    }

    public static void RequestImageFromUser() {
        // The start and end messages are logged on every call, so a missing "not null" line
        // between them shows the image wrapper was null.
        UnityLogger.Info("RequestImageFromUser");
        AndroidImageIntent i = ImageIntentInstance.get();
        if(i != null)
        {
            UnityLogger.Info("RequestImageFromUser not null");
            i.GetUserSelectedImage();
        }
        UnityLogger.Info("RequestImageFromUser end");
    }
    
    public static String GetDHUnionMetaData(String key)
    {
    	UnityLogger.Info("VCAndroidStaticInterface.GetDHUnionMetaData: " + key);
    	Context context = UnityAndroidBase.getUnityContext();
    	return DHMetaDataUtils.getString(context, key);
    }
    
    public static int GetDHChannelId()
    {
    	UnityLogger.Info("VCAndroidStaticInterface.GetDHChannelId");
    	Context context = UnityAndroidBase.getUnityContext();
    	// Reads the "channelID" integer from DH shared-preference storage, passing 0 as the
    	// default value.
    	return DHSPUtils.getInstance(context).getInt("channelID", 0);
    }
    
    public static String GetAndroidManifestString(String key)
    {
    	String value = null;
    	try {
            Activity activity = UnityAndroidBase.getUnityActivity();
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo( activity.getPackageName(), PackageManager.GET_META_DATA );
            // metaData is null when the manifest declares no meta-data, and a null activity throws
            // too. Both cases land in the NullPointerException branch and return null, and
            // Bundle.getString also returns null for a missing key.
            value = ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            UnityLogger.Info("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
        	UnityLogger.Info("Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    	return value;
    }
}

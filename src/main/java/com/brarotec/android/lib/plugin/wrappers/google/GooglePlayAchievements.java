/*
 * Passes Unity achievement requests to Play Games and replies through AchievementResponse messages
 * of the form responseId:post:json or responseId:list:json. Progress and list requests reply with
 * needsRetry true whenever the client is invalid, missing or not connected, so Unity can send them
 * again. A reset sets mNeedFullRefresh so that the next list load forces a refresh; the wrapper
 * saves and restores this flag across activity recreation.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.utils.UnityLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayAchievements {
    /**
     * Set by a reset request and cleared by the list load that uses it.
     */
    private boolean mNeedFullRefresh = false;
    
    public boolean getNeedFullRefresh() { return mNeedFullRefresh; }
    public void setNeedFullRefresh(boolean needFullRefresh) { mNeedFullRefresh = needFullRefresh; }
    
    /** Unity Requests **/
    
    public void onUnityResetAchievements(Context context, GoogleApiClientInfo info, String responseId) {
        // Set before the reset starts, so the next list bypasses cached achievement data.
        setNeedFullRefresh(true);
    	GoogleApiClientHelper.unityRequestReset(context, info, "achievements", responseId, GoogleResetterTask.RESET_ACHIEVEMENTS, null);
    }
    
    public void onUnityProgressAchievement(GoogleApiClientInfo info, String respId, String id, int current, int max) {
        //Requests without progress are only reported, not sent
        if (current <= 0) { 
            UnityLogger.Remote("[Achievements] Requested to update an achievement with 0 progress");
            return;
        }
        UnityLogger.Info("[Achievements] Updating achievement: " + id, false);

        // A connecting client passes this check only to get a retry reply; a disconnected, missing
        // or invalid client falls to the else branch with the same reply.
        if (info.APIValid && info.ApiClient != null && (info.ApiClient.isConnected() || info.ApiClient.isConnecting())) {
            if (info.ApiClient.isConnecting()) {
             	UnityLogger.Info("[Achievements] Unable to progress achievement as API is still connecting");
                UnityAndroidBase.SendUnity("AchievementResponse", respId + ":post:" + "{\"needsRetry\":\"true\"}");    //Not sent, needs retry.
            } else {
                // max 1 unlocks the achievement outright; otherwise current is sent as the
                // absolute step count, so current 3 with max 10 sets 3 steps. needsRetry false is
                // sent right after the call, without waiting for its outcome.
                if (max == 1) {
                	UnityLogger.Info("[Achievements] Unlock immediate", false);
                	Games.Achievements.unlock(info.ApiClient, id);
                } else {
                	UnityLogger.Info("[Achievements] Step", false);
                	Games.Achievements.setSteps(info.ApiClient, id, current);
                }
                UnityAndroidBase.SendUnity("AchievementResponse", respId + ":post:" + "{\"needsRetry\":\"false\"}"); //Sent, doesn't need retry.
            }
        } else {
            UnityLogger.Error("[Achievements] Request to progress achievement on a null or not connected api");
            UnityAndroidBase.SendUnity("AchievementResponse", respId + ":post:" + "{\"needsRetry\":\"true\"}");    //Not sent, needs retry.
        }
    }
    
    public void onUnityGetAchievements(GoogleApiClientInfo info, String responseId) {
        if (info.APIValid == false || info.ApiClient == null || info.ApiClient.isConnected() == false) {
            UnityLogger.Error("[Achievements] Request to retrieve achievements list to a null or not connected api");
            UnityAndroidBase.SendUnity("AchievementResponse", responseId + ":list:" + "{\"needsRetry\":\"true\"}");
            return;
        }
        // Cleared before the load, so each reset forces exactly one refreshed load, even if that
        // load fails.
        boolean forceRefresh = getNeedFullRefresh();
        setNeedFullRefresh(false);

        PendingResult<Achievements.LoadAchievementsResult> achievements = Games.Achievements.load(info.ApiClient, forceRefresh);

        achievements.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult result) {
                AchievementBuffer buffer = result.getAchievements();
                // A failed load (a network error, an expired session) asks Unity to retry, as a
                // request to a not connected api does.
                if (!result.getStatus().isSuccess() || buffer == null) {
                    UnityLogger.Error("[Achievements] Failed to load achievements list, status: " + result.getStatus().getStatusCode());
                    if (buffer != null) {
                        buffer.close();
                    }
                    UnityAndroidBase.SendUnity("AchievementResponse", responseId + ":list:" + "{\"needsRetry\":\"true\"}");
                    return;
                }

                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("platform", "gpl");

                    JSONArray jsonAchList = new JSONArray();
                    // Incremental achievements report their steps; all others report cur 1 if
                    // unlocked, else 0, with max 1, so an unlocked standard achievement becomes
                    // cur 1, max 1.
                    for (int i = 0; i < buffer.getCount(); i ++) {
                        Achievement ach = buffer.get(i);

                        JSONObject achievementData = new JSONObject();
                        achievementData.put("id", ach.getAchievementId());

                        if (ach.getType() == Achievement.TYPE_INCREMENTAL) {
                            achievementData.put("cur", ach.getCurrentSteps());
                            achievementData.put("max", ach.getTotalSteps());
                        } else {
                            achievementData.put("cur", ach.getState() == Achievement.STATE_UNLOCKED ? 1 : 0);
                            achievementData.put("max", 1);
                        }

                        jsonAchList.put(achievementData);
                    }
                    jsonData.put("achievements", jsonAchList);
                    UnityAndroidBase.SendUnity("AchievementResponse", responseId + ":list:" + jsonData.toString());
                } catch (JSONException js_e) {
                	UnityLogger.Remote("[Achievements] [List] Failed creating json document: " + js_e.toString(), js_e);
                } finally {
                    // The buffer is closed whether the JSON build succeeds or fails.
                    buffer.close();
                }
            }
        });
    }
    /** Unity Push UI Requests **/
    public void onUnityShowAchievementsWindow(Activity activity, GoogleApiClientInfo info) {
        // No reply is sent in either branch; the window's own result arrives through
        // onActivityResult as RC_ACHIEVEMENT_WINDOW.
        if (info.APIValid == false || info.ApiClient == null || info.ApiClient.isConnected() == false) {
     		UnityLogger.Remote("[Achievements] Request to show achievements ui to a null or non-authenticated API");
        } else {
        	activity.startActivityForResult(Games.Achievements.getAchievementsIntent(info.ApiClient), GoogleApiConsts.RC_ACHIEVEMENT_WINDOW);
        }
    }
}

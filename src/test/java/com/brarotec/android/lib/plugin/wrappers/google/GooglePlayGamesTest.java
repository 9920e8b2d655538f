package com.brarotec.android.lib.plugin.wrappers.google;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.brarotec.android.lib.UnityMessages;
import com.brarotec.android.lib.UnityAndroidBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamesTest {
    private final GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
    private ActivityController<UnityAndroidBase> controller;
    private UnityAndroidBase activity;

    @Before
    public void setUp() {
        TestDevice.setUp();
        installPlayServices(true);
        addGoogleAccount("captain@example.com");
        controller = Robolectric.buildActivity(UnityAndroidBase.class);
        activity = controller.get();
        activity.addListener(wrapper);
    }

    private void connect() {
        controller.create().start();
        idle();
        assertTrue(wrapper.getInfo().ApiClient.isConnected());
    }

    private static JSONObject reset(String answer, String id) throws Exception {
        assertTrue(answer, answer.startsWith(id + ":reset:"));
        return new JSONObject(answer.substring((id + ":reset:").length()));
    }

    @Test
    public void achievementsProgressListWindowAndReset() throws Exception {
        GooglePlayAchievements achievements = wrapper.getAchievements();
        GoogleApiClientInfo info = wrapper.getInfo();
        achievements.onUnityProgressAchievement(info, "r1", "first_win", 1, 1);
        assertEquals("r1:post:{\"needsRetry\":\"true\"}", lastUnity("AchievementResponse"));

        connect();
        achievements.onUnityProgressAchievement(info, "r2", "first_win", 1, 1);
        assertEquals("r2:post:{\"needsRetry\":\"false\"}", lastUnity("AchievementResponse"));
        achievements.onUnityProgressAchievement(info, "r3", "ten_raids", 3, 10);
        achievements.onUnityGetAchievements(info, "r4");
        idle();
        String list = lastUnity("AchievementResponse");
        assertTrue(list, list.startsWith("r4:list:"));
        JSONObject json = new JSONObject(list.substring("r4:list:".length()));
        assertEquals("gpl", json.getString("platform"));
        assertEquals("{\"id\":\"first_win\",\"cur\":1,\"max\":1}", json.getJSONArray("achievements").get(0).toString());
        assertEquals("{\"id\":\"ten_raids\",\"cur\":3,\"max\":10}", json.getJSONArray("achievements").get(1).toString());

        achievements.onUnityShowAchievementsWindow(activity, info);
        ShadowActivity.IntentForResult window = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiConsts.RC_ACHIEVEMENT_WINDOW, window.requestCode);
        shadowOf(activity).receiveResult(window.intent, 10001, null);
        assertEquals(1, UnityMessages.sent("GoogleReconnectRequired").size());

        idle();
        achievements.onUnityResetAchievements(activity, info, "r5");
        // Google's server cannot be reached from here: its failure answer comes back.
        assertFalse(reset(lastUnity("AchievementResponse"), "r5").getBoolean("success"));
        assertTrue(achievements.getNeedFullRefresh());
    }

    @Test
    public void leaderboardScoreShowAndReset() throws Exception {
        GooglePlayLeaderboards leaderboards = wrapper.getLeaderboards();
        GoogleApiClientInfo info = wrapper.getInfo();
        connect();

        leaderboards.onUnitySetLeaderboardScore(info, "fleet_power", -5);
        assertTrue(lastUnity("RemoteLog").contains("less than 0"));
        leaderboards.onUnityShowLeaderboard(activity, info, "fleet_power");
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiConsts.RC_LEADERBOARD_WINDOW, shown.requestCode);
        assertFalse(shown.intent.hasExtra("score"));

        leaderboards.onUnitySetLeaderboardScore(info, "fleet_power", 4200);
        leaderboards.onUnityShowLeaderboard(activity, info, "fleet_power");
        shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("fleet_power", shown.intent.getStringExtra("leaderboardId"));
        assertEquals(4200L, shown.intent.getLongExtra("score", 0));

        leaderboards.onUnityResetLeaderboard(activity, info, "r6", "fleet_power");
        assertFalse(reset(lastUnity("AchievementResponse"), "r6").getBoolean("success"));
    }
}

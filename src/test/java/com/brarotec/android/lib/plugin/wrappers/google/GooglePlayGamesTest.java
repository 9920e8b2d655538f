/*
 * Tests the achievements and leaderboards reached through GoogleApiClientWrapper. Each test builds
 * a UnityAndroidBase activity with the wrapper attached but does not create it, so calls can be
 * made before the client connects; connect() creates, starts and idles the activity. Answers reach
 * Unity as "AchievementResponse" strings in the form "<request id>:<action>:<json>". A
 * GamesManagementStandIn is created before each test and stopped after it.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.brarotec.android.lib.UnityMessages;
import com.brarotec.android.lib.UnityAndroidBase;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.games.stub.GamesManagementStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamesTest {
    /**
     * Created once per test method, because JUnit makes a new instance of the class for each test.
     */
    private final GoogleApiClientWrapper wrapper = new GoogleApiClientWrapper();
    private ActivityController<UnityAndroidBase> controller;
    private UnityAndroidBase activity;
    /**
     * Created ahead of TestDevice.setUp in each setUp and stopped in stopGoogle, so one test's
     * instance does not outlive it.
     */
    private GamesManagementStandIn google;

    @Before
    public void setUp() throws Exception {
        google = new GamesManagementStandIn();
        TestDevice.setUp();
        installPlayServices(true);
        addGoogleAccount("captain@example.com");
        controller = Robolectric.buildActivity(UnityAndroidBase.class);
        activity = controller.get();
        activity.addListener(wrapper);
    }

    @After
    public void stopGoogle() {
        google.stop();
    }

    private void connect() {
        controller.create().start();
        idle();
        assertTrue(wrapper.getInfo().ApiClient.isConnected());
    }

    /**
     * Checks the "<id>:reset:" prefix, with the whole answer as the failure message, and parses
     * the JSON that follows it.
     */
    private static JSONObject reset(String answer, String id) throws Exception {
        assertTrue(answer, answer.startsWith(id + ":reset:"));
        return new JSONObject(answer.substring((id + ":reset:").length()));
    }

    @Test
    public void achievementsProgressListWindowAndReset() throws Exception {
        GooglePlayAchievements achievements = wrapper.getAchievements();
        GoogleApiClientInfo info = wrapper.getInfo();
        // Progress sent before any connection is answered with needsRetry "true"; the same call
        // after connect answers "false".
        achievements.onUnityProgressAchievement(info, "r1", "first_win", 1, 1);
        assertEquals("r1:post:{\"needsRetry\":\"true\"}", lastUnity("AchievementResponse"));

        connect();
        achievements.onUnityProgressAchievement(info, "r2", "first_win", 1, 1);
        assertEquals("r2:post:{\"needsRetry\":\"false\"}", lastUnity("AchievementResponse"));
        // Progress 3 of 10 is stored, so the list shows cur 3 and max 10. Achievements appear in
        // the order they were first reported.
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
        // Returning result code 10001 from the achievements window makes the wrapper send
        // GoogleReconnectRequired exactly once.
        shadowOf(activity).receiveResult(window.intent, 10001, null);
        assertEquals(1, UnityMessages.sent("GoogleReconnectRequired").size());

        idle();
        // A successful reset sets the full-refresh flag, and the next list shows every achievement
        // with cur 0 while max stays as before.
        achievements.onUnityResetAchievements(activity, info, "r5");
        assertEquals("r5:reset:{\"success\":true}", lastUnity("AchievementResponse"));
        assertTrue(achievements.getNeedFullRefresh());
        achievements.onUnityGetAchievements(info, "r6");
        idle();
        assertEquals("r6:list:{\"platform\":\"gpl\",\"achievements\":[{\"id\":\"first_win\",\"cur\":0,\"max\":1},"
                + "{\"id\":\"ten_raids\",\"cur\":0,\"max\":10}]}", lastUnity("AchievementResponse"));

        // The player signs out while the list loads: the failed load asks Unity to retry.
        achievements.onUnityGetAchievements(info, "r7");
        wrapper.onUnityRequestLogout();
        idle();
        assertEquals("r7:list:{\"needsRetry\":\"true\"}", lastUnity("AchievementResponse"));
    }

    @Test
    public void leaderboardScoreShowAndReset() throws Exception {
        GooglePlayLeaderboards leaderboards = wrapper.getLeaderboards();
        GoogleApiClientInfo info = wrapper.getInfo();
        connect();

        // A negative score is refused with a "less than 0" RemoteLog, and no score is attached
        // when the board is shown.
        leaderboards.onUnitySetLeaderboardScore(info, "fleet_power", -5);
        assertTrue(lastUnity("RemoteLog").contains("less than 0"));
        leaderboards.onUnityShowLeaderboard(activity, info, "fleet_power");
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiConsts.RC_LEADERBOARD_WINDOW, shown.requestCode);
        assertFalse(shown.intent.hasExtra("score"));

        // A stored score goes into the leaderboard window intent as a long "score" extra, next to
        // "leaderboardId".
        leaderboards.onUnitySetLeaderboardScore(info, "fleet_power", 4200);
        leaderboards.onUnityShowLeaderboard(activity, info, "fleet_power");
        shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("fleet_power", shown.intent.getStringExtra("leaderboardId"));
        assertEquals(4200L, shown.intent.getLongExtra("score", 0));

        // Resetting fleet_power clears only that board's score, so raid_wins still shows 12.
        // Resetting an unknown board answers success false.
        leaderboards.onUnitySetLeaderboardScore(info, "raid_wins", 12);
        leaderboards.onUnityResetLeaderboard(activity, info, "r6", "fleet_power");
        assertEquals("r6:reset:{\"success\":true}", lastUnity("AchievementResponse"));
        leaderboards.onUnityShowLeaderboard(activity, info, "fleet_power");
        assertFalse(shadowOf(activity).getNextStartedActivityForResult().intent.hasExtra("score"));
        leaderboards.onUnityShowLeaderboard(activity, info, "raid_wins");
        assertEquals(12L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("score", 0));
        leaderboards.onUnityResetLeaderboard(activity, info, "r7", "no_such_board");
        assertFalse(reset(lastUnity("AchievementResponse"), "r7").getBoolean("success"));

        // The device drops the token between the app's fetch and its post: the server does not know it.
        List<Runnable> posts = new ArrayList<>();
        // Background tasks are now only collected, so the reset for r8 is queued but does not run.
        // The token is fetched and cleared before the queued task is run by hand, so the post uses
        // a token that is no longer valid and answers success false.
        ShadowPausedAsyncTask.overrideExecutor(posts::add);
        leaderboards.onUnityResetLeaderboard(activity, info, "r8", "raid_wins");
        GoogleAuthUtil.clearToken(activity, GoogleAuthUtil.getToken(activity, "captain@example.com", "oauth2:https://www.googleapis.com/auth/games"));
        posts.get(0).run();
        assertFalse(reset(lastUnity("AchievementResponse"), "r8").getBoolean("success"));
    }
}

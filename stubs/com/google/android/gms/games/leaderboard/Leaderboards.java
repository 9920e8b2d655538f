/*
 * Stand-in for Google Play Games services' Leaderboards. It keeps each signed-in player's best
 * score per leaderboard; the leaderboard screen's intent carries the board and that score.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    private final Map<String, Long> mBestScores = new HashMap<>();

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String key = Plus.AccountApi.getAccountName(client) + "/" + leaderboardId;
        Long best = mBestScores.get(key);
        if (best == null || score > best) {
            mBestScores.put(key, score);
        }
    }

    public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        String account = Plus.AccountApi.getAccountName(client);
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE)
                .putExtra("accountName", account)
                .putExtra("leaderboardId", leaderboardId);
        Long best = mBestScores.get(account + "/" + leaderboardId);
        return best == null ? intent : intent.putExtra("score", best.longValue());
    }
}

/*
 * Stand-in for Google Play Games services' Leaderboards. It keeps each signed-in player's best
 * score per leaderboard; the leaderboard screen's intent carries the board and that score. There
 * is no games console here: a leaderboard exists once a score was submitted to it. The Games
 * management stand-in resets a player's score on a board.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    /** leaderboard id -> account -> best score */
    private final Map<String, Map<String, Long>> mBestScores = new HashMap<>();

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Map<String, Long> board = mBestScores.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        String account = Plus.AccountApi.getAccountName(client);
        Long best = board.get(account);
        if (best == null || score > best) {
            board.put(account, score);
        }
    }

    public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        String account = Plus.AccountApi.getAccountName(client);
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE)
                .putExtra("accountName", account)
                .putExtra("leaderboardId", leaderboardId);
        Long best = mBestScores.getOrDefault(leaderboardId, new HashMap<>()).get(account);
        return best == null ? intent : intent.putExtra("score", best.longValue());
    }

    /** Clears the player's score on the board; false if there is no such board. */
    public synchronized boolean reset(String accountName, String leaderboardId) {
        Map<String, Long> board = mBestScores.get(leaderboardId);
        if (board == null) {
            return false;
        }
        board.remove(accountName);
        return true;
    }
}

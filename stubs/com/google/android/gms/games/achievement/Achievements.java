/*
 * Stand-in for Google Play Games services' Achievements. It keeps, per signed-in player, the
 * achievements unlocked or stepped; a load returns those. There is no games console here: an
 * incremental achievement is taken to need INCREMENTAL_TOTAL_STEPS steps. The Games management
 * stand-in resets a player's achievements.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
    public static final int INCREMENTAL_TOTAL_STEPS = 10;
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

    public interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }

    private final Map<String, Map<String, Achievement>> mByPlayer = new HashMap<>();

    public synchronized void unlock(GoogleApiClient client, String id) {
        Map<String, Achievement> player = player(client);
        Achievement old = player.get(id);
        int total = old == null ? 1 : old.getTotalSteps();
        player.put(id, new Achievement(id, old == null ? Achievement.TYPE_STANDARD : old.getType(), Achievement.STATE_UNLOCKED, total, total));
    }

    /** Steps only go up; reaching the total unlocks the achievement. */
    public synchronized void setSteps(GoogleApiClient client, String id, int numSteps) {
        Map<String, Achievement> player = player(client);
        Achievement old = player.get(id);
        // Play Games takes the total from the achievement's definition, but here every incremental
        // one needs 10: setSteps(15) stores 10 and unlocks, and setSteps(4) after 7 keeps 7.
        int steps = Math.min(INCREMENTAL_TOTAL_STEPS, Math.max(numSteps, old == null ? 0 : old.getCurrentSteps()));
        int state = steps == INCREMENTAL_TOTAL_STEPS ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED;
        player.put(id, new Achievement(id, Achievement.TYPE_INCREMENTAL, state, steps, INCREMENTAL_TOTAL_STEPS));
    }

    /** Locks every achievement of the player again, at zero steps; returns their ids. */
    public synchronized List<String> reset(String accountName) {
        Map<String, Achievement> player = mByPlayer.getOrDefault(accountName, new LinkedHashMap<>());
        player.replaceAll((id, old) -> new Achievement(id, old.getType(), Achievement.STATE_REVEALED, 0, old.getTotalSteps()));
        return new ArrayList<>(player.keySet());
    }

    /**
     * forceReload is ignored, and the buffer holds only achievements this run unlocked or stepped,
     * where Play Games lists every achievement the game defines.
     */
    public PendingResult<LoadAchievementsResult> load(final GoogleApiClient client, boolean forceReload) {
        return new PendingResult<LoadAchievementsResult>(() -> {
            synchronized (this) {
                boolean connected = client.isConnected();
                final Status status = new Status(connected ? 0 : STATUS_CLIENT_RECONNECT_REQUIRED);
                final AchievementBuffer buffer = new AchievementBuffer(connected ? new ArrayList<>(player(client).values()) : new ArrayList<>());
                return new LoadAchievementsResult() {
                    @Override
                    public Status getStatus() {
                        return status;
                    }

                    @Override
                    public AchievementBuffer getAchievements() {
                        return buffer;
                    }
                };
            }
        });
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                .setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE)
                .putExtra("accountName", Plus.AccountApi.getAccountName(client));
    }

    private Map<String, Achievement> player(GoogleApiClient client) {
        String account = Plus.AccountApi.getAccountName(client);
        Map<String, Achievement> player = mByPlayer.get(account);
        if (player == null) {
            player = new LinkedHashMap<>();
            mByPlayer.put(account, player);
        }
        return player;
    }
}

/*
 * Stand-in for Google Play Games services' Games: its Api handle, scope, and the achievement and
 * leaderboard services, which keep each signed-in player's progress for this run.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Api<Void> API = new Api<>("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {}
}

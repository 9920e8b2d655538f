/*
 * Stand-in for Google Play Games services' AchievementBuffer: the achievements one load returned,
 * readable until close().
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

public class AchievementBuffer {
    private List<Achievement> mAchievements;

    public AchievementBuffer(List<Achievement> achievements) {
        mAchievements = new ArrayList<>(achievements);
    }

    public int getCount() {
        return mAchievements == null ? 0 : mAchievements.size();
    }

    public Achievement get(int position) {
        if (mAchievements == null) {
            throw new IllegalStateException("AchievementBuffer is closed");
        }
        return mAchievements.get(position);
    }

    public void close() {
        mAchievements = null;
    }
}

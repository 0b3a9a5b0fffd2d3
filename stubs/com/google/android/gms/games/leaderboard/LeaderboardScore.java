// Stand-in for Play Games' leaderboard score (no Play services here): the score holder's name.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final String holderDisplayName;

    public LeaderboardScore(String holderDisplayName) {
        this.holderDisplayName = holderDisplayName;
    }

    public String getScoreHolderDisplayName() {
        return holderDisplayName;
    }
}

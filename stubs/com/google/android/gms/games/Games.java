// Stand-in for Play Games' entry points (no Play services here): the api and scope handed to the
// client builder, the leaderboards and the achievements.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    /** The games api, handed to the client builder. */
    public static final Object API = "games-api";
    /** The games scope, handed to the client builder. */
    public static final Object SCOPE_GAMES = "games-scope";

    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }
}

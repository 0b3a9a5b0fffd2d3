// Stand-in for Play Games' entry points (no Play services here): the api and scope handed to the
// client builder, leaderboards (i) and achievements (g). Scores and unlocks are kept in memory
// for this process only, and every call is logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.f;
import com.google.android.gms.games.c.j;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class c_2 {
    private static final String TAG = "PlayGamesStandIn";
    // Answered to calls made while the client is not connected.
    private static final int STATUS_NOT_CONNECTED = 4;

    /** The games api, handed to the client builder. */
    public static final Object d = "games-api";
    /** The games scope, handed to the client builder. */
    public static final Object b = "games-scope";

    public static final Leaderboards i = new Leaderboards();
    public static final Achievements g = new Achievements();

    private c_2() {
    }

    private static boolean isConnected(f client) {
        return client != null && client.d();
    }

    public static final class Leaderboards {
        /** Action of the Intent that names a leaderboard to show. */
        public static final String ACTION_SHOW_LEADERBOARD = "playgames.standin.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
        public static final String EXTRA_TIME_SPAN = "time_span";

        // Last score submitted per leaderboard id.
        private static final Map<String, Long> submittedScores = new HashMap<String, Long>();

        private Leaderboards() {
        }

        /** Submits a score. */
        public void a(f client, String leaderboardId, long score) {
            if (!isConnected(client)) {
                Log.w(TAG, "submit score " + score + " to " + leaderboardId
                        + " refused: client not connected");
                return;
            }
            synchronized (submittedScores) {
                submittedScores.put(leaderboardId, Long.valueOf(score));
            }
            Log.i(TAG, "submit score " + score + " to " + leaderboardId);
        }

        /** The Intent that shows a leaderboard. */
        public Intent a(f client, String leaderboardId, int timeSpan) {
            if (!isConnected(client)) {
                Log.w(TAG, "leaderboard intent for " + leaderboardId
                        + " refused: client not connected");
                throw new IllegalStateException("Play Games client is not connected");
            }
            Log.i(TAG, "leaderboard intent for " + leaderboardId + ", time span " + timeSpan);
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            intent.putExtra(EXTRA_TIME_SPAN, timeSpan);
            return intent;
        }

        /** Loads the player's score on a leaderboard. */
        public com.google.android.gms.common.api.g<j.b> a(f client, String leaderboardId,
                int timeSpan, int collection) {
            if (!isConnected(client)) {
                Log.w(TAG, "load score from " + leaderboardId + " refused: client not connected");
                return new com.google.android.gms.common.api.g<j.b>(
                        new LoadedScore(STATUS_NOT_CONNECTED, null));
            }
            Long score;
            synchronized (submittedScores) {
                score = submittedScores.get(leaderboardId);
            }
            Log.i(TAG, "load score from " + leaderboardId + " (time span " + timeSpan
                    + ", collection " + collection + "): "
                    + (score == null ? "no score submitted" : "score " + score));
            // There is no account here, so the holder has no display name.
            j.Score loaded = score == null ? null : new j.Score("");
            return new com.google.android.gms.common.api.g<j.b>(new LoadedScore(0, loaded));
        }
    }

    public static final class Achievements {
        private static final Set<String> unlocked = new HashSet<String>();

        private Achievements() {
        }

        /** Unlocks an achievement. */
        public void a(f client, String achievementId) {
            if (!isConnected(client)) {
                Log.w(TAG, "unlock " + achievementId + " refused: client not connected");
                return;
            }
            boolean isNew;
            synchronized (unlocked) {
                isNew = unlocked.add(achievementId);
            }
            Log.i(TAG, "unlock " + achievementId + (isNew ? "" : " (already unlocked)"));
        }
    }

    private static final class LoadedScore implements j.b {
        private final j.Status status;
        private final j.Score score;

        LoadedScore(int statusCode, j.Score score) {
            this.status = new j.Status(statusCode);
            this.score = score;
        }

        @Override
        public j.Status b() {
            return status;
        }

        @Override
        public j.Score c() {
            return score;
        }
    }
}

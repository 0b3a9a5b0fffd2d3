// Stand-in for Play Games' leaderboards (no Play services here): submitted scores are kept in
// memory for this process only, and every call is logged.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
    private static final String TAG = "PlayGamesStandIn";
    // Answered to calls made while the client is not connected.
    private static final int STATUS_NOT_CONNECTED = 4;

    /** Action of the Intent that names a leaderboard to show. */
    public static final String ACTION_SHOW_LEADERBOARD = "playgames.standin.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_TIME_SPAN = "time_span";

    // Last score submitted per leaderboard id.
    private static final Map<String, Long> submittedScores = new HashMap<String, Long>();

    /** Result of loading the player's score. */
    public interface LoadPlayerScoreResult {
        /** The status; its code is 0 for success. */
        Status getStatus();

        /** The score, or null when there is none. */
        LeaderboardScore getScore();
    }

    public Leaderboards() {
    }

    private static boolean isConnected(GoogleApiClient client) {
        return client != null && client.isConnected();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        if (!isConnected(client)) {
            // Only logs and returns here; Play services throws IllegalStateException when the
            // client is not connected.
            Log.w(TAG, "submit score " + score + " to " + leaderboardId
                    + " refused: client not connected");
            return;
        }
        synchronized (submittedScores) {
            // Keeps the last score even when it is lower, where Play Games keeps only the player's
            // best per leaderboard.
            submittedScores.put(leaderboardId, Long.valueOf(score));
        }
        Log.i(TAG, "submit score " + score + " to " + leaderboardId);
    }

    /** The Intent that shows a leaderboard. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan) {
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
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        if (!isConnected(client)) {
            Log.w(TAG, "load score from " + leaderboardId + " refused: client not connected");
            // Answers a status here; Play services throws IllegalStateException for a client that
            // is not connected.
            return new PendingResult<LoadPlayerScoreResult>(
                    new LoadedScore(STATUS_NOT_CONNECTED, null));
        }
        Long score;
        synchronized (submittedScores) {
            // One score serves every time span and collection, where Play Games keeps daily,
            // weekly and all-time scores apart.
            score = submittedScores.get(leaderboardId);
        }
        Log.i(TAG, "load score from " + leaderboardId + " (time span " + timeSpan
                + ", collection " + collection + "): "
                + (score == null ? "no score submitted" : "score " + score));
        // There is no account here, so the holder has no display name.
        LeaderboardScore loaded = score == null ? null : new LeaderboardScore("");
        return new PendingResult<LoadPlayerScoreResult>(new LoadedScore(0, loaded));
    }

    private static final class LoadedScore implements LoadPlayerScoreResult {
        private final Status status;
        private final LeaderboardScore score;

        LoadedScore(int statusCode, LeaderboardScore score) {
            this.status = new Status(statusCode);
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public LeaderboardScore getScore() {
            return score;
        }
    }
}

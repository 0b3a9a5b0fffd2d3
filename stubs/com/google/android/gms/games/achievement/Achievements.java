// Stand-in for Play Games' achievements (no Play services here): unlocks are kept in memory for
// this process only, and every call is logged.
package com.google.android.gms.games.achievement;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class Achievements {
    private static final String TAG = "PlayGamesStandIn";
    private static final Set<String> unlocked = new HashSet<String>();

    public Achievements() {
    }

    public void unlock(GoogleApiClient client, String achievementId) {
        if (client == null || !client.isConnected()) {
            // Only logs here; Play services throws IllegalStateException when the client is not
            // connected.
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

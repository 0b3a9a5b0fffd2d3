// Stand-in for the Play Games sign-in resolution helper (no Play services here): there is no
// resolution to offer, so it shows the error text and answers false.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {
    private static final String TAG = "PlayGamesStandIn";

    private BaseGameUtils() {
    }

    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String errorText) {
        Log.w(TAG, "no resolution for " + result + " (request code " + requestCode + "): "
                + errorText);
        // A toast here; BaseGameUtils tries the result's resolution, else shows an error dialog.
        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
        return false;
    }
}

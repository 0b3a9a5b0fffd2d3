// Stand-in for the Play Games sign-in resolution helper (no Play services here): there is no
// resolution to offer, so it shows the error text and answers false.
package com.google.a.a.a;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.b_2;

public final class a {
    private static final String TAG = "PlayGamesStandIn";

    private a() {
    }

    public static boolean a(Activity activity, f client, b_2 result, int requestCode,
            String errorText) {
        Log.w(TAG, "no resolution for " + result + " (request code " + requestCode + "): "
                + errorText);
        Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
        return false;
    }
}

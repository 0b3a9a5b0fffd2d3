// Stand-in for the ads SDK's initialisation (no ads SDK here): logs the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class i {
    static final String TAG = "AdsStandIn";

    private i() {
    }

    public static void a(Context context, String appId) {
        Log.i(TAG, "initialise with app id " + appId);
    }
}

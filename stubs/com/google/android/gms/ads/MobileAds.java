// Stand-in for the ads SDK's initialisation (no ads SDK here): logs the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    static final String TAG = "AdsStandIn";

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        // Only logs; the SDK starts initialising here.
        Log.i(TAG, "initialise with app id " + appId);
    }
}

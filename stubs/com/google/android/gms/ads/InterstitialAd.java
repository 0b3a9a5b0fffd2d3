// Stand-in for the ads SDK's interstitial ad (no ads SDK here): a load makes it loaded at once,
// and showing it logs "shown" and closes it at once, telling the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Context context;
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (unitId == null) {
            Log.w(MobileAds.TAG, "interstitial load refused: no ad unit id set");
            throw new IllegalStateException("the ad unit id must be set before loading");
        }
        // Loaded at once with no listener call, unlike the SDK, which loads over the network and
        // reports through onAdLoaded or onAdFailedToLoad.
        loaded = true;
        Log.i(MobileAds.TAG, "interstitial " + unitId + " loaded (" + request + ")");
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void show() {
        if (!loaded) {
            Log.w(MobileAds.TAG, "interstitial " + unitId + " not shown: not loaded");
            return;
        }
        loaded = false;
        Log.i(MobileAds.TAG, "interstitial " + unitId + " shown, and closed");
        final AdListener closedListener = listener;
        if (closedListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closedListener.onAdClosed();
                }
            });
        }
    }
}

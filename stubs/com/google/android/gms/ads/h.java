// Stand-in for the ads SDK's interstitial ad (no ads SDK here): a load makes it loaded at once,
// and showing it logs "shown" and closes it at once, telling the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class h {
    private final Context context;
    private String unitId;
    private a listener;
    private boolean loaded;

    public h(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(c request) {
        if (unitId == null) {
            Log.w(i.TAG, "interstitial load refused: no ad unit id set");
            throw new IllegalStateException("the ad unit id must be set before loading");
        }
        loaded = true;
        Log.i(i.TAG, "interstitial " + unitId + " loaded (" + request + ")");
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        if (!loaded) {
            Log.w(i.TAG, "interstitial " + unitId + " not shown: not loaded");
            return;
        }
        loaded = false;
        Log.i(i.TAG, "interstitial " + unitId + " shown, and closed");
        final a closedListener = listener;
        if (closedListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closedListener.c();
                }
            });
        }
    }
}

// Stand-in for the billing library's processor (no billing service here): it is ready once
// started, knows every SKU with its id as title and no price, owns nothing, and answers every
// purchase with a billing-unavailable error. Only a test can record a purchase, through
// recordPurchaseForTest. Logs what it is asked.
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class c {
    private static final String TAG = "BillingStandIn";
    private static final int BILLING_UNAVAILABLE = 3;

    /** Events of the processor. */
    public interface b {
        /** Ready. */
        void A_();

        /** Purchase history restored. */
        void z_();

        /** An error. */
        void a(int code, Throwable error);

        /** A product was purchased. */
        void a(String productId, i details);
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Context context;
    // Kept as given; nothing is read from them.
    private final String licenceKey;
    private final String merchantId;
    private final b handler;
    private final Set<String> owned = new HashSet<String>();
    // Purchase details this processor handed out, checked by identity.
    private final List<i> recorded = new ArrayList<i>();
    private boolean ready;
    private boolean released;

    public c(Context context, String licenceKey, String merchantId, b handler) {
        this.context = context;
        this.licenceKey = licenceKey;
        this.merchantId = merchantId;
        this.handler = handler;
        Log.i(TAG, "started; no billing service here, so nothing can be bought");
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                ready = true;
                Log.i(TAG, "ready");
                c.this.handler.A_();
            }
        });
    }

    /** Whether it is ready. */
    public boolean d() {
        return ready && !released;
    }

    /** Details of a SKU: its id as title and an empty price; null when not ready. */
    public h d(String sku) {
        if (!d()) {
            Log.w(TAG, "details of " + sku + " asked while not ready");
            return null;
        }
        Log.i(TAG, "details of " + sku);
        return new h(sku, "");
    }

    /** Whether the SKU is owned. */
    public boolean a(String sku) {
        boolean isOwned = owned.contains(sku);
        Log.i(TAG, "is " + sku + " owned: " + isOwned);
        return isOwned;
    }

    /** Starts a purchase; there is no billing service, so it is answered with an error. */
    public boolean a(Activity activity, String sku) {
        Log.w(TAG, "purchase of " + sku + " asked: billing unavailable");
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    handler.a(BILLING_UNAVAILABLE, null);
                }
            }
        });
        return false;
    }

    /** Loads owned purchases; there are none to load. Answers whether it could. */
    public boolean e() {
        boolean loaded = d();
        Log.i(TAG, "load owned purchases: " + (loaded ? owned.size() + " owned" : "not ready"));
        return loaded;
    }

    /** Releases the processor. */
    public void c() {
        Log.i(TAG, "released");
        released = true;
        ready = false;
    }

    /** Consumes a SKU: it is no longer owned. Answers whether it was. */
    public boolean c(String sku) {
        boolean wasOwned = owned.remove(sku);
        Log.i(TAG, "consume " + sku + (wasOwned ? "" : " (not owned)"));
        return wasOwned;
    }

    /** Handles an activity result; it started no purchase screen, so it handles none. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity result " + requestCode + " not ours");
        return false;
    }

    /** Whether purchase details are valid: only those this processor recorded. */
    public boolean a(i details) {
        boolean valid = false;
        for (i one : recorded) {
            if (one == details) {
                valid = true;
                break;
            }
        }
        Log.i(TAG, "purchase details " + details + " valid: " + valid);
        return valid;
    }

    /**
     * For tests only, never called by the app: records the SKU as owned and tells the handler of
     * the purchase on the main thread.
     */
    public void recordPurchaseForTest(final String sku) {
        final i details = new i(sku);
        owned.add(sku);
        recorded.add(details);
        Log.i(TAG, "test recorded a purchase of " + sku);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    handler.a(sku, details);
                }
            }
        });
    }
}

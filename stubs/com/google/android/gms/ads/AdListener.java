// Stand-in for the ads SDK's ad listener (no ads SDK here): override what you need.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here; the SDK's AdListener also has load, open and failure callbacks.
     */
    public void onAdClosed() {
    }
}

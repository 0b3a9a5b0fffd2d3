// Stand-in for Play services' pending result (no Play services here): holds a result that is
// already known and hands it to each callback on the main thread, never inside the call.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class g<R> {
    private final R result;

    public g(R result) {
        this.result = result;
    }

    public void a(final k<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}

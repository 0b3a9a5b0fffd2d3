// Stand-in for Play Games' API client (no Play services here): connects at once when asked,
// tells its connection callbacks on the main thread, stays connected until disconnected, and logs.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class f {
    static final String TAG = "PlayGamesStandIn";

    /** Connection callbacks. */
    public interface b {
        void a(Bundle connectionHint);

        void a_(int cause);
    }

    /** Connection failure listener. */
    public interface c {
        void a(com.google.android.gms.common.b_2 result);
    }

    /** Builder. */
    public static class a {
        private final Context context;
        private final List<b> callbacks = new ArrayList<b>();
        private final List<c> failureListeners = new ArrayList<c>();
        private final List<Object> apis = new ArrayList<Object>();

        public a(Context context) {
            this.context = context;
        }

        public a a(b callback) {
            callbacks.add(callback);
            return this;
        }

        public a a(c listener) {
            failureListeners.add(listener);
            return this;
        }

        public a a(Object api) {
            apis.add(api);
            return this;
        }

        public f b() {
            Log.i(TAG, "client built with apis " + apis);
            return new f(context, callbacks, failureListeners);
        }
    }

    private final Context context;
    private final List<b> callbacks;
    private final List<c> failureListeners;
    private boolean connected;
    // Counts connections, so a callback posted for one connection is dropped if the client was
    // disconnected (and maybe connected again) before it ran.
    private int connectionNumber;

    private f(Context context, List<b> callbacks, List<c> failureListeners) {
        this.context = context;
        this.callbacks = new ArrayList<b>(callbacks);
        this.failureListeners = new ArrayList<c>(failureListeners);
    }

    /** Connects. Already connected: nothing happens. */
    public void b() {
        if (connected) {
            Log.i(TAG, "connect asked while connected: nothing to do");
            return;
        }
        connected = true;
        connectionNumber++;
        final int thisConnection = connectionNumber;
        Log.i(TAG, "connect: connected (no account, nothing is sent anywhere)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected || connectionNumber != thisConnection) {
                    return;
                }
                for (b callback : new ArrayList<b>(callbacks)) {
                    callback.a((Bundle) null);
                }
            }
        });
    }

    /** Disconnects. */
    public void c() {
        Log.i(TAG, connected ? "disconnect" : "disconnect asked while not connected");
        connected = false;
    }

    /** Whether connected. */
    public boolean d() {
        return connected;
    }
}

// Stand-in for Play Games' API client (no Play services here): connects at once when asked,
// tells its connection callbacks on the main thread, stays connected until disconnected, and logs.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    static final String TAG = "PlayGamesStandIn";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failureListeners =
                new ArrayList<OnConnectionFailedListener>();
        private final List<Object> apis = new ArrayList<Object>();
        private final List<Object> scopes = new ArrayList<Object>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failureListeners.add(listener);
            return this;
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Object scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            Log.i(TAG, "client built with apis " + apis + " and scopes " + scopes);
            return new GoogleApiClient(context, callbacks, failureListeners);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failureListeners;
    private boolean connected;
    // Counts connections, so a callback posted for one connection is dropped if the client was
    // disconnected (and maybe connected again) before it ran.
    private int connectionNumber;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks,
            List<OnConnectionFailedListener> failureListeners) {
        this.context = context;
        this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
        this.failureListeners = new ArrayList<OnConnectionFailedListener>(failureListeners);
    }

    /** Connects. Already connected: nothing happens. */
    public void connect() {
        if (connected) {
            Log.i(TAG, "connect asked while connected: nothing to do");
            return;
        }
        // Connected at once with no sign-in, and the failure listeners are never called. In Play
        // services, connecting is asynchronous, can fail through onConnectionFailed (for example
        // when sign-in is needed), and isConnected turns true only once onConnected is due.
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
                for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        Log.i(TAG, connected ? "disconnect" : "disconnect asked while not connected");
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}

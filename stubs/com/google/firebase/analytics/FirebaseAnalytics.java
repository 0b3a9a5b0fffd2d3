// Stand-in for Firebase Analytics (no Firebase here): one instance that logs each event and its
// params while collection is on, and sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "AnalyticsStandIn";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String LEVEL_NAME = "level_name";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String VALUE = "value";
        public static final String ACHIEVEMENT_ID = "achievement_id";

        private Param() {
        }
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String SHARE = "share";
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";

        private Event() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        // Logs any name and params, where Firebase Analytics rejects event names and params that
        // break its naming and count limits.
        Log.i(TAG, "event " + name + " " + describe(params));
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        if (enabled != collectionEnabled) {
            Log.i(TAG, "collection turned " + (enabled ? "on" : "off"));
        } else {
            Log.i(TAG, "collection stays " + (enabled ? "on" : "off"));
        }
        // Held in memory only; Firebase Analytics keeps this setting across app restarts.
        collectionEnabled = enabled;
    }

    @SuppressWarnings("deprecation")
    private static String describe(Bundle params) {
        if (params == null) {
            return "{}";
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder("{");
        for (int n = 0; n < keys.size(); n++) {
            if (n > 0) {
                text.append(", ");
            }
            String key = keys.get(n);
            text.append(key).append('=').append(params.get(key));
        }
        return text.append('}').toString();
    }
}

// Stand-in for Firebase Dynamic Links (no Firebase here): hands out link builders; see
// DynamicLink.Builder for what they make.
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {
    static final String TAG = "DynamicLinksStandIn";
    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike Firebase.
     */
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** A new link builder. */
    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}

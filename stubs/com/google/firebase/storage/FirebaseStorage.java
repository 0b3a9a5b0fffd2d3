// Stand-in for Firebase Storage (no Firebase here): hands out references to gs:// URLs, which
// StorageReference reads from a folder on this machine.
package com.google.firebase.storage;

public final class FirebaseStorage {
    /** System property naming the folder that holds one folder per bucket. */
    public static final String DIR_PROPERTY = "storage.standin.dir";

    static final String TAG = "StorageStandIn";
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** A reference to a gs:// URL. The URL is checked when something is read. */
    public StorageReference getReferenceFromUrl(String gsUrl) {
        // Takes any string unchecked, unlike Firebase, which throws IllegalArgumentException on a
        // malformed URL.
        return new StorageReference(gsUrl);
    }
}


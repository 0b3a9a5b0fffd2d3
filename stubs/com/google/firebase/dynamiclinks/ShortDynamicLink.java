// Stand-in for Firebase Dynamic Links' short-link result (no Firebase here): the short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * A class here, an interface in Firebase.
 */
public class ShortDynamicLink {
    private final Uri shortLink;

    public ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}

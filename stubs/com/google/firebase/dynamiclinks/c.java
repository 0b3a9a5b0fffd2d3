// Stand-in for Firebase Dynamic Links' short-link result (no Firebase here): the short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class c {
    private final Uri shortLink;

    public c(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri a() {
        return shortLink;
    }
}

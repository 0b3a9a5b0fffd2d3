// Stand-in for Firebase Dynamic Links (no Firebase here): builds the long link from its parts as
// https://DOMAIN/?link=...&apn=...&ibi=..., and fails every short link, as there is no link
// service here. Logs what it is asked.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.d.TaskSource;
import com.google.android.gms.d.j;

public final class b {
    private static final String TAG = "DynamicLinksStandIn";
    private static b instance;

    private b() {
    }

    public static synchronized b a() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /** A new link builder. */
    public LinkBuilder b() {
        return new LinkBuilder();
    }

    public static final class LinkBuilder {
        private Uri link;
        private String domain;
        private com.google.firebase.dynamiclinks.a.a.a.Params androidParams;
        private com.google.firebase.dynamiclinks.a.c.a.Params iosParams;

        LinkBuilder() {
        }

        /** The deep link the dynamic link opens. */
        public LinkBuilder a(Uri link) {
            this.link = link;
            return this;
        }

        /** The dynamic link domain. */
        public LinkBuilder a(String domain) {
            this.domain = domain;
            return this;
        }

        public LinkBuilder a(com.google.firebase.dynamiclinks.a.a.a.Params androidParams) {
            this.androidParams = androidParams;
            return this;
        }

        public LinkBuilder a(com.google.firebase.dynamiclinks.a.c.a.Params iosParams) {
            this.iosParams = iosParams;
            return this;
        }

        /** Builds the long link. */
        public LongLink a() {
            if (link == null) {
                throw new IllegalStateException("a dynamic link needs a link");
            }
            if (domain == null || domain.length() == 0) {
                throw new IllegalStateException("a dynamic link needs a domain");
            }
            Uri.Builder uri = new Uri.Builder()
                    .scheme("https")
                    .authority(domain)
                    .path("/")
                    .appendQueryParameter("link", link.toString());
            if (androidParams != null && androidParams.getPackageName() != null) {
                uri.appendQueryParameter("apn", androidParams.getPackageName());
            }
            if (iosParams != null && iosParams.getBundleId() != null) {
                uri.appendQueryParameter("ibi", iosParams.getBundleId());
            }
            LongLink longLink = new LongLink(uri.build());
            Log.i(TAG, "long link built: " + longLink.a());
            return longLink;
        }

        /** Asks for a short link; it fails, as there is no link service here. */
        public j<c> b() {
            String asked = link == null ? "(no link)" : link.toString();
            Log.w(TAG, "short link asked for " + asked + ": no link service here, failing");
            TaskSource<c> source = new TaskSource<c>();
            source.fail(new IllegalStateException("no dynamic link service here"));
            return source.task();
        }
    }

    /** A long dynamic link. */
    public static final class LongLink {
        private final Uri uri;

        LongLink(Uri uri) {
            this.uri = uri;
        }

        public Uri a() {
            return uri;
        }
    }
}

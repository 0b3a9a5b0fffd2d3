// Stand-in for a Firebase dynamic link and its builder (no Firebase here): the builder makes the
// long link from its parts as https://DOMAIN/?link=...&apn=...&ibi=..., and fails every short
// link, as there is no link service here. Logs what it is asked.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private String domain;
        private AndroidParameters androidParams;
        private IosParameters iosParams;

        Builder() {
        }

        /** The deep link the dynamic link opens. */
        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParams) {
            this.androidParams = androidParams;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParams) {
            this.iosParams = iosParams;
            return this;
        }

        /** Builds the long link. */
        public DynamicLink buildDynamicLink() {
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
            DynamicLink longLink = new DynamicLink(uri.build());
            Log.i(FirebaseDynamicLinks.TAG, "long link built: " + longLink.getUri());
            return longLink;
        }

        /** Asks for a short link; it fails, as there is no link service here. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            String asked = link == null ? "(no link)" : link.toString();
            Log.w(FirebaseDynamicLinks.TAG, "short link asked for " + asked
                    + ": no link service here, failing");
            // The returned task has already failed and no link service is contacted, whereas
            // Firebase completes it later with the short link it receives from its service.
            TaskCompletionSource<ShortDynamicLink> source =
                    new TaskCompletionSource<ShortDynamicLink>();
            source.setException(new IllegalStateException("no dynamic link service here"));
            return source.getTask();
        }
    }

    /** Android parameters of a link: the app's package name, or null when none is known. */
    public static final class AndroidParameters {
        private final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        /** It is given no package name, so the link it describes carries none. */
        public static class Builder {
            public Builder() {
            }

            public AndroidParameters build() {
                // Firebase's no-argument builder takes the calling app's package name, but this
                // one always gives null, so buildDynamicLink adds no apn parameter.
                return new AndroidParameters(null);
            }
        }
    }

    /** iOS parameters of a link: the bundle id. */
    public static final class IosParameters {
        private final String bundleId;

        IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public String getBundleId() {
            return bundleId;
        }

        public static class Builder {
            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }
}

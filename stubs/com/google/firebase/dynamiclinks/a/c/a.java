// Stand-in for Firebase Dynamic Links' iOS parameters builder (no Firebase here): keeps the
// bundle id it is given.
package com.google.firebase.dynamiclinks.a.c;

public class a {
    private final String bundleId;

    public a(String bundleId) {
        this.bundleId = bundleId;
    }

    public Params a() {
        return new Params(bundleId);
    }

    /** iOS parameters of a link: the bundle id. */
    public static final class Params {
        private final String bundleId;

        Params(String bundleId) {
            this.bundleId = bundleId;
        }

        public String getBundleId() {
            return bundleId;
        }
    }
}

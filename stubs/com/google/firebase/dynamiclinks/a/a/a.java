// Stand-in for Firebase Dynamic Links' Android parameters builder (no Firebase here). It is given
// no package name, so the link it describes carries none.
package com.google.firebase.dynamiclinks.a.a;

public class a {
    public a() {
    }

    public Params a() {
        return new Params(null);
    }

    /** Android parameters of a link: the app's package name, or null when none is known. */
    public static final class Params {
        private final String packageName;

        Params(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}

// Stand-in for the ads SDK's ad request (no ads SDK here): keeps the test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class c {
    private final List<String> testDevices;

    private c(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<String>(testDevices));
    }

    @Override
    public String toString() {
        return "ad request, test devices " + testDevices;
    }

    /** Builder. */
    public static final class a {
        private final List<String> testDevices = new ArrayList<String>();

        public a() {
        }

        /** Adds a test device. */
        public a b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public c a() {
            return new c(testDevices);
        }
    }
}

// Stand-in for the ad services' ad request: it only holds the test devices it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private final List<String> testDevices;

    private c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Builds an ad request.
     */
    public static final class a {
        private final List<String> testDevices = new ArrayList<String>();

        /**
         * Adds a test device.
         */
        public a b(String device) {
            testDevices.add(device);
            return this;
        }

        public c_2 a() {
            return new c_2(testDevices);
        }
    }
}

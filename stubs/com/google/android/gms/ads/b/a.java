// Stand-in for the advertising-id client: there are no Play services here, so the id is made at
// random once per run.
package com.google.android.gms.ads.b;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class a {
    private static a_2 info;

    public static synchronized a_2 a(Context context)
            throws IOException, com.google.android.gms.common.a_2, com.google.android.gms.common.b {
        if (info == null) {
            // Random each run, unlike the real client, which returns the device's advertising id.
            info = new a_2(UUID.randomUUID().toString());
        }
        return info;
    }

    /**
     * The advertising info.
     */
    public static final class a_2 {
        private final String id;

        a_2(String id) {
            this.id = id;
        }

        /**
         * The advertising id.
         */
        public String a() {
            return id;
        }
    }
}

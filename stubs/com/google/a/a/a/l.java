// Replacement for the analytics service's tracker: its server can't be had here, so each screen's
// start and stop and each hit are written to the Android log under the tag "Analytics", and sent
// nowhere.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class l {
    static final String TAG = "Analytics";
    private static final Tracker tracker = new Tracker();

    /**
     * The app's one tracker. It is a class of its own, as a static a(Context) and an a(Activity)
     * of the same class could not both be called with an activity.
     */
    public static Tracker a(Context context) {
        return tracker;
    }

    public static final class Tracker {

        /**
         * The screen has started.
         */
        public void a(Activity activity) {
            Log.i(TAG, "start " + activity.getClass().getSimpleName());
        }

        /**
         * The screen has stopped.
         */
        public void b(Activity activity) {
            Log.i(TAG, "stop " + activity.getClass().getSimpleName());
        }

        /**
         * Sends a hit.
         */
        public void a(Map<String, String> hit) {
            // Only writes the hit to the Android log; the real tracker sends hits to the analytics
            // server.
            Log.i(TAG, "hit " + hit);
        }
    }
}

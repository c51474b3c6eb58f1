// Stand-in for the ad services' logger: it writes to the Android log.
package com.google.android.gms.internal;

import android.util.Log;

public final class ka {
    public static void b(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}

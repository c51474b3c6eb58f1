// Stand-in for the ad services' interstitial ad: it takes its unit id, listener and request, and
// no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class g {
    private String adUnitId;
    private AdListener listener;
    private c_2 request;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the interstitial for the request.
     */
    public void a(c_2 request) {
        // Stores the request only, where the real interstitial fetches an ad.
        this.request = request;
    }
}

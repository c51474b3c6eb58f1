// Stand-in for the ad services' listener: no ad service runs here.
package com.google.android.gms.ads;

/**
 * Receives the events of an ad. Only the one the app overrides is here.
 */
public abstract class AdListener {

    /**
     * The user opened the ad.
     */
    public void d() {
    }
}

/*
 * Loads an interstitial ad and a banner ad, and attaches a click listener to each that sends an
 * event carrying the advertising info value as a client id. Each load method also starts a
 * background task that fills the shared advertisingInfo field. A click that arrives before either
 * task has finished, or after the lookup has failed, reports the literal string "null". The
 * listeners read the context field, not the context passed to the load method.
 */
package es.welrozo.stopsmsscam.a;

import android.content.Context;
import android.os.AsyncTask;

import com.google.a.a.a.l;
import com.google.a.a.a.z;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.b;

import es.welrozo.stopsmsscam.R;

import java.io.IOException;

public class AdManager
{
    private g interstitialAd;
    private c_2 adRequest;
    private Context context;
    /**
     * Written by the background task of either load method. Stays null until one of those tasks
     * finishes, and again if the lookup fails.
     */
    private com.google.android.gms.ads.b.a.a_2 advertisingInfo;

    public AdManager(){
        this.interstitialAd=null;
        this.adRequest=null;
    }

    /**
     * Returns null if the lookup throws any of the caught exceptions. The first two are printed;
     * the other two are dropped without output.
     */
    public static com.google.android.gms.ads.b.a.a_2 getAdvertisingInfo(Context context) {
        try{
            return com.google.android.gms.ads.b.a.a(context);
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (b e){
            e.printStackTrace();
        } catch (IOException ioe){

        } catch (a_2 agpe){

        }

        return null;
    }

    /**
     * Each call replaces the previous interstitial and the stored request. The ad request is sent
     * at once, in parallel with the advertising lookup, so the two are not ordered.
     */
    public void loadInterstitial(Context context) {
        this.interstitialAd = new g(context);
        this.interstitialAd.a(context.getString(R.string.ad_inter_unit_id));
        this.adRequest = new c_2.a()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("8ED14E9BB9F81753AD8D6E22A77B898C")
                .a();
        this.interstitialAd.a(new com.google.android.gms.ads.AdListener() {
            @Override
            public void d() {
                super.d();
                // Fallback text used while advertisingInfo is still unset or the lookup returned
                // null.
                String str = "null";
                if (advertisingInfo != null) {
                    str = advertisingInfo.a();
                }

                l.a(AdManager.this.context).a(z.a("Ads", "Intersticial Click", "CLIENT_ID: " + str, null).a());
            }
        });

        // Runs getAdvertisingInfo on a background thread. Its result reaches the listeners only
        // through the shared field, so nothing waits for it.
        class LoadAdvertisingTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... v) {
                advertisingInfo = getAdvertisingInfo(context);
                return null;
            }
        }

        LoadAdvertisingTask loadTask = new LoadAdvertisingTask();
        loadTask.execute();

        this.interstitialAd.a(this.adRequest);
    }

    /**
     * Stores the context used by both click listeners, so this method must run before any click
     * is reported.
     */
    public void loadBanner(final Context context,AdView mAdView){
        this.context=context;
        // Built fresh on every call, unlike loadInterstitial, which keeps its request in a field.
        c_2 request = new c_2.a()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("8ED14E9BB9F81753AD8D6E22A77B898C")
                .a();
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void d() {
                super.d();
                String str = "null";
                if (advertisingInfo != null) {
                    str = advertisingInfo.a();
                }

                l.a(AdManager.this.context).a(z.a("Ads", "AdMob Click", "CLIENT_ID: " + str, null).a());
            }
        });

        // Same lookup as in loadInterstitial. Whichever task finishes last decides the value of
        // advertisingInfo.
        class LoadAdvertisingTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... v) {
                advertisingInfo = getAdvertisingInfo(context);
                return null;
            }
        }

        LoadAdvertisingTask loadTask = new LoadAdvertisingTask();
        loadTask.execute();
        mAdView.a(request);
    }
}

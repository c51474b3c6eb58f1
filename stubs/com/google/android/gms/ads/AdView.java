// Stand-in for the ad services' banner view: no ad is fetched or shown. It keeps a standard
// banner's room, in grey, and a tap on it once loaded counts as the user opening the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends com.google.android.gms.ads.c.b {
    private c_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdSize(new AdSize(320, 50));
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (request != null && getAdListener() != null) {
                    getAdListener().d();
                }
            }
        });
    }

    /**
     * Loads the banner for the request.
     */
    public void a(c_2 request) {
        // Only keeps the request, where the real banner fetches and shows an ad.
        this.request = request;
    }
}

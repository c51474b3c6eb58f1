/*
 * Checks, under Robolectric, that a tap on the entry screen's banner logs an analytics click hit
 * carrying the advertising id, and how the ad view measures and lays itself out. The click test
 * runs background tasks inline and drains the main looper before tapping, so the screen has
 * finished setting up its banner. The two layout tests build the view directly and drive measure
 * and layout by hand, with no activity involved.
 */
package es.welrozo.stopsmsscam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The banner's click report and the ad container's measure and layout. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A spec of size 0 with mode UNSPECIFIED, which leaves the view free to choose its own size.
     */
    private static final int UNSPECIFIED = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    @Test
    public void bannerTapReportsTheClickWithTheAdvertisingId() throws Exception {
        // Any AsyncTask the screen starts runs on the calling thread, so its work is done by the
        // time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreviaActivity activity = Robolectric.setupActivity(PreviaActivity.class);
        // Drains posted main-thread work so the screen is fully set up before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // AdView calls its listener's d() only when it holds both a request and a listener, so a
        // hit is logged only if the screen set both.
        activity.findViewById(R.id.adViewPrevia).performClick();

        // The id comes from one object cached for the whole run, so it is the same id the screen
        // put in its hit.
        String id = com.google.android.gms.ads.b.a.a(activity).a();
        // The tracker logs each hit as the text of its map, with keys in insertion order:
        // category, action, label, value.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(
                "hit {category=Ads, action=AdMob Click, label=CLIENT_ID: " + id + ", value=null}")));
    }

    @Test
    public void containerMeasuresToItsSizeWithoutAVisibleChild() {
        Context context = RuntimeEnvironment.getApplication();
        // At density 1.5, for example, 320 by 50 dp would measure 480 by 75 px.
        float density = context.getResources().getDisplayMetrics().density;
        AdView container = new AdView(context, null);
        container.setAdSize(new AdSize(320, 50));

        container.measure(UNSPECIFIED, UNSPECIFIED);
        assertEquals(Math.round(320 * density), container.getMeasuredWidth());
        assertEquals(Math.round(50 * density), container.getMeasuredHeight());

        // An AT_MOST bound of 100 px, below the ad's width, caps the measured width at 100.
        container.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST), UNSPECIFIED);
        assertEquals(100, container.getMeasuredWidth());

        View child = new View(context);
        child.setVisibility(View.GONE);
        container.addView(child, new ViewGroup.LayoutParams(10, 10));
        // With no ad size and only a GONE child, nothing adds to the size, so both dimensions come
        // out 0.
        container.setAdSize(null);
        container.measure(UNSPECIFIED, UNSPECIFIED);
        assertEquals(0, container.getMeasuredWidth());
        assertEquals(0, container.getMeasuredHeight());
    }

    @Test
    public void containerCentersItsVisibleChild() {
        Context context = RuntimeEnvironment.getApplication();
        AdView container = new AdView(context, null);
        View child = new View(context);
        container.addView(child, new ViewGroup.LayoutParams(100, 20));

        // The constructor set a 320 by 50 dp ad size, yet the visible child's own 100 by 20
        // decides the measure.
        container.measure(UNSPECIFIED, UNSPECIFIED);
        assertEquals(100, container.getMeasuredWidth());
        assertEquals(20, container.getMeasuredHeight());

        // The child is centred in 300 by 60: left is (300 - 100) / 2 = 100 and top is (60 - 20) /
        // 2 = 20.
        container.layout(0, 0, 300, 60);
        assertEquals(100, child.getLeft());
        assertEquals(20, child.getTop());
        assertEquals(200, child.getRight());
        assertEquals(40, child.getBottom());
    }
}

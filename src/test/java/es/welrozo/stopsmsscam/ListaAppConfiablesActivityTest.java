/*
 * Checks the trusted-apps screen from start to finish. It lists only user apps with risky
 * permissions and ticks those already trusted. When it is left, the ticked set replaces the stored
 * one, so a later analysis lists an app that has lost trust. The test flips every box, pauses and
 * stops the screen, then reads the database and runs the analysis again.
 */
package es.welrozo.stopsmsscam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import es.welrozo.stopsmsscam.b.AppInfo;

/** The trusted apps, and their effect on the analysis. */
@RunWith(RobolectricTestRunner.class)
public class ListaAppConfiablesActivityTest {

    @Test
    public void checkedAppsReplaceTheTrustedListWhenLeaving() {
        // Background work runs inline, so both the listing and any work done on leaving finish
        // when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeApps.install("Trusted", "com.example.trusted", 0, FakeApps.SMS);
        FakeApps.trust("com.example.trusted");
        FakeApps.install("Caller", "com.example.caller", 0, "android.permission.CALL_PHONE");
        FakeApps.install("Safe", "com.example.safe", 0, "android.permission.INTERNET");

        ActivityController<ListaAppConfiablesActivity> controller =
                Robolectric.buildActivity(ListaAppConfiablesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.listaAplicaciones);
        ListAdapter adapter = list.getAdapter();
        // Safe holds only INTERNET, so just Trusted and Caller are offered.
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckBox checkBox = adapter.getView(i, null, list).findViewById(R.id.checkBox);
            String packageName = ((AppInfo) adapter.getItem(i)).getPackageName();
            // Only the app already in the database starts ticked.
            assertEquals(packageName.equals("com.example.trusted"), checkBox.isChecked());
            // Each click flips a box: Trusted ends unticked and Caller ticked.
            checkBox.performClick();
        }
        // Leaving through pause and stop is what triggers the write that the checks below depend
        // on.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();

        // AppInfo looks up whatever package it currently holds, so one object serves both queries.
        AppInfo app = new AppInfo(controller.get());
        app.setPackageName("com.example.trusted");
        assertFalse(app.isStoredInDatabase());
        app.setPackageName("com.example.caller");
        assertTrue(app.isStoredInDatabase());

        // Trusted is listed again, since SEND_SMS is risky and it is no longer trusted, while
        // Caller's new trust hides it.
        ListView analysis = ListaAplicacionesActivityTest.analyze(null).findViewById(R.id.listaAplicaciones);
        assertEquals(1, analysis.getAdapter().getCount());
        assertEquals("com.example.trusted", ((AppInfo) analysis.getAdapter().getItem(0)).getPackageName());
    }
}

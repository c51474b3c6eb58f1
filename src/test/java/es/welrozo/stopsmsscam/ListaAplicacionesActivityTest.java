/*
 * Checks the screen that lists risky apps. Only user apps that are not trusted and hold a risky
 * permission appear, each row showing label, package and permission list. The no-danger text shows
 * when nothing is risky. The trusted-apps menu item finishes the screen unless it was opened from
 * an install notice, and such an opening also logs a hit. The analyze() helper is also used by
 * ListaAppConfiablesActivityTest.
 */
package es.welrozo.stopsmsscam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The risky-app analysis. */
@RunWith(RobolectricTestRunner.class)
public class ListaAplicacionesActivityTest {

    @Before
    public void runTasksAtOnce() {
        // Runs before every test, so AsyncTask work runs inline and is complete once the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Takes the screen through create, start and resume, then drains the main looper so posted
     * results reach the list; a null intent opens it as from inside the app.
     */
    static ListaAplicacionesActivity analyze(Intent intent) {
        ListaAplicacionesActivity activity =
                Robolectric.buildActivity(ListaAplicacionesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyUntrustedRiskyUserApps() {
        // INTERNET is not risky alone, but it is still listed once SEND_SMS makes the app risky.
        FakeApps.install("Sms Sender", "com.example.sms", 0, "android.permission.INTERNET", FakeApps.SMS);
        FakeApps.install("Safe", "com.example.safe", 0, "android.permission.INTERNET");
        FakeApps.install("System", "com.example.system", ApplicationInfo.FLAG_SYSTEM, FakeApps.SMS);
        // CALL_PHONE alone is risky, so only the trust row keeps this app off the list.
        FakeApps.install("Trusted", "com.example.trusted", 0, "android.permission.CALL_PHONE");
        FakeApps.trust("com.example.trusted");

        ListaAplicacionesActivity activity = analyze(null);
        ListView list = activity.findViewById(R.id.listaAplicaciones);
        assertEquals(1, list.getAdapter().getCount());
        // A null convert view makes the adapter build a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sms Sender", text(row, R.id.appName));
        assertEquals("com.example.sms", text(row, R.id.appPackage));
        // Each line reads "- text.\n", with SEND_SMS before INTERNET in the code's fixed order,
        // not in the order the permissions were installed.
        assertEquals("- " + activity.getText(R.string.SEND_SMS) + ".\n- "
                + activity.getText(R.string.INTERNET) + ".\n", text(row, R.id.appPermisos));
        // With one risky app listed, the no-danger text is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.noDangerApp).getVisibility());
    }

    @Test
    public void withNoRiskyAppTheNoDangerTextShows() {
        FakeApps.install("Safe", "com.example.safe", 0, "android.permission.INTERNET");

        ListaAplicacionesActivity activity = analyze(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDangerApp).getVisibility());
    }

    @Test
    public void trustedListFinishesTheScreenUnlessOpenedFromANotice() {
        ListaAplicacionesActivity plain = analyze(null);
        shadowOf(plain).clickMenuItem(R.id.action_listaAppConfiables);
        assertEquals(ListaAppConfiablesActivity.class.getName(),
                shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
        // Opening the trusted list from a plain start finishes this screen.
        assertTrue(plain.isFinishing());

        // The extraAppNotificada extra is the one the install notice's intent carries.
        ListaAplicacionesActivity notified = analyze(new Intent(RuntimeEnvironment.getApplication(),
                ListaAplicacionesActivity.class).putExtra("extraAppNotificada", "com.example.sms"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(
                "hit {category=Notificacion Apps, action=Entra Lista Apps, label=com.example.sms, value=null}")));
        shadowOf(notified).clickMenuItem(R.id.action_listaAppConfiables);
        // When opened from a notice, the screen stays open after the trusted list starts.
        assertFalse(notified.isFinishing());
    }
}

/*
 * Checks the entry screen. The info page it loads follows the default locale: Spanish gets its own
 * page and other languages get the generic one. Its title is empty, and its button and menu items
 * start the analysis, the trusted list and the store listing. The tests change the JVM's default
 * locale, so it is restored after each test.
 */
package es.welrozo.stopsmsscam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

/** The entry screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviaActivityTest {
    /**
     * Captured when the test instance is created, before any test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static String pageFor(Locale language) {
        // Set before setup, so the screen sees the new locale when it is built.
        Locale.setDefault(language);
        PreviaActivity activity = Robolectric.setupActivity(PreviaActivity.class);
        return shadowOf((WebView) activity.findViewById(R.id.infoText)).getLastLoadedUrl();
    }

    @Test
    public void pageFollowsTheLanguage() {
        assertEquals("file:///android_asset/info-es.html", pageFor(new Locale("es", "ES")));
        // French has no page of its own, so it falls back to info.html.
        assertEquals("file:///android_asset/info.html", pageFor(Locale.FRENCH));
    }

    @Test
    public void buttonAndMenuOpenWhatTheyName() {
        PreviaActivity activity = Robolectric.setupActivity(PreviaActivity.class);
        ShadowActivity screen = shadowOf(activity);
        assertEquals("", activity.getActionBar().getTitle());

        activity.findViewById(R.id.analizar).performClick();
        assertEquals(ListaAplicacionesActivity.class.getName(),
                screen.getNextStartedActivity().getComponent().getClassName());

        screen.clickMenuItem(R.id.action_listaAppConfiables);
        assertEquals(ListaAppConfiablesActivity.class.getName(),
                screen.getNextStartedActivity().getComponent().getClassName());
        // Unlike the analysis screen, this screen stays open after starting the trusted list.
        assertFalse(activity.isFinishing());

        screen.clickMenuItem(R.id.action_rateApp);
        Intent market = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // A market: URI carrying this app's package, which store apps open as its listing.
        assertEquals("market://details?id=es.welrozo.stopsmsscam", market.getDataString());
    }
}

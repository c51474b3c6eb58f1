/*
 * Opens the app's entry as the launcher would and prints what appears: the screen class and title,
 * the bundled HTML page from its web view with tags stripped, the button label and the menu
 * titles. It asserts nothing and fails only when a step throws, for example when there is no
 * launch intent or the asset is missing.
 */
package es.welrozo.stopsmsscam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's start, not a test: Robolectric opens the launcher activity that the manifest names,
 * through the launch intent as the home screen does, and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        // Sends Android log output, analytics hits included, to the console alongside the prints.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's main launcher entry; a null result would throw on the next
        // line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        System.out.println("Screen: " + screen.getSimpleName()
                + ", title: \"" + activity.getActionBar().getTitle() + "\"");
        String page = shadowOf((WebView) activity.findViewById(R.id.infoText)).getLastLoadedUrl();
        System.out.println("Page: " + page);
        try (InputStream in = app.getAssets().open(page.replace("file:///android_asset/", ""));
             Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Drops every tag and collapses blank lines: "<p>Hi</p>\n\n<p>Yo</p>" becomes
            // "Hi\n\nYo" and then "Hi\nYo".
            System.out.println(text.next().replaceAll("<[^>]*>", "").replaceAll("\\n\\s*\\n", "\n").trim());
        }
        System.out.println("Button: " + ((Button) activity.findViewById(R.id.analizar)).getText());
        // A PopupMenu supplies an empty standalone Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}

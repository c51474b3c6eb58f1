/*
 * Checks the receiver that the manifest registers for package installs. A newly installed user app
 * with a risky permission raises one notification, which opens the app list for that package and
 * logs an analytics hit. Trusted, harmless, system and never-installed packages raise nothing.
 * Each test installs its fake apps first and then simulates the install broadcast.
 */
package es.welrozo.stopsmsscam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** The notice on a new install. */
@RunWith(RobolectricTestRunner.class)
public class InstalacionReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every notification posted, so tests can read them back.
     */
    private final ShadowNotificationManager notifications = shadowOf(
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Robolectric does not deliver a package: broadcast to a manifest receiver, so this does what
     * the system does: finds the receivers registered for it and hands it to each.
     */
    private void installed(String packageName) throws Exception {
        // A package: URI is the data that comes with ACTION_PACKAGE_ADDED, and
        // queryBroadcastReceivers matches receiver filters against it.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // Fails if the manifest registers no receiver, or more than one, for this broadcast.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance()).onReceive(app, added);
    }

    @Test
    public void riskyAppIsNotified() throws Exception {
        // SEND_SMS alone is enough to make a user app risky.
        FakeApps.install("Sms Sender", "com.example.sms", 0, FakeApps.SMS);
        installed("com.example.sms");

        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        // The title is the app's label, not its package name.
        assertEquals("Sms Sender", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.tienePermisosCosteNot, "Sms Sender"),
                notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is what the pending intent starts when the notice is tapped.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ListaAplicacionesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.example.sms", open.getStringExtra("extraAppNotificada"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(
                "hit {category=Notificacion Apps, action=App Notificada, label=com.example.sms, value=null}")));
    }

    @Test
    public void trustedSafeSystemAndUnknownAppsAreNotNotified() throws Exception {
        // Each of these apps misses one condition: trusted, only INTERNET, a system app, and for
        // com.example.unknown nothing is installed at all.
        FakeApps.install("Trusted", "com.example.trusted", 0, FakeApps.SMS);
        FakeApps.trust("com.example.trusted");
        FakeApps.install("Safe", "com.example.safe", 0, "android.permission.INTERNET");
        FakeApps.install("System", "com.example.system", ApplicationInfo.FLAG_SYSTEM, FakeApps.SMS);

        for (String packageName : new String[]{"com.example.trusted", "com.example.safe",
                "com.example.system", "com.example.unknown"}) {
            installed(packageName);
        }
        // size() counts every post, so one stray notice makes this fail.
        assertEquals(0, notifications.size());
    }
}

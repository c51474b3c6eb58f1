/*
 * Test helpers that register fake apps in Robolectric's package manager and mark them trusted by
 * writing them into the app's own trusted-app database. The screens and the receiver under test
 * then find these apps as if they were installed and trusted on a device.
 */
package es.welrozo.stopsmsscam;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import es.welrozo.stopsmsscam.b.AppId;
import es.welrozo.stopsmsscam.b.a.AppConfiableDao;

/**
 * Installs apps in Robolectric's package manager and trusts them, as a user would.
 */
final class FakeApps {
    /**
     * A permission that the risk rules treat as risky on its own.
     */
    static final String SMS = "android.permission.SEND_SMS";

    static void install(String label, String packageName, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Passing ApplicationInfo.FLAG_SYSTEM makes the app a system app; 0 makes it a user app.
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void trust(String packageName) {
        AppConfiableDao dao = new AppConfiableDao(RuntimeEnvironment.getApplication());
        // The store must be opened for writing before the insert and closed after it; each call
        // adds one row.
        dao.openWritable();
        dao.insert(new AppId(packageName));
        dao.close();
    }
}

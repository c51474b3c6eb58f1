/*
 * Checks the rules that decide whether an app is risky from its permissions, the bulleted
 * permission text built for display, and the trusted-app database's insert, lookup and delete-all.
 * Apps are built from a context and a permission list only. The store test opens the database for
 * writing, works on it, and closes it.
 */
package es.welrozo.stopsmsscam.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import es.welrozo.stopsmsscam.R;
import es.welrozo.stopsmsscam.b.a.AppConfiableDao;

/** The risk rules, the permission text and the trusted-app store. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Any number of permissions, including none, becomes the app's list in the order given.
     */
    private AppInfo app(String... permissions) {
        AppInfo app = new AppInfo(context);
        app.setPermissions(new ArrayList<String>(Arrays.asList(permissions)));
        return app;
    }

    @Test
    public void riskRules() {
        // SEND_SMS or CALL_PHONE is risky alone; READ_SMS counts only together with both
        // GET_ACCOUNTS and INTERNET, as the next three cases show by dropping one of them each
        // time.
        assertTrue(app("android.permission.SEND_SMS").hasRiskyPermissions());
        assertTrue(app("android.permission.CALL_PHONE").hasRiskyPermissions());
        assertTrue(app("android.permission.READ_SMS", "android.permission.GET_ACCOUNTS",
                "android.permission.INTERNET").hasRiskyPermissions());
        assertFalse(app("android.permission.READ_SMS", "android.permission.INTERNET").hasRiskyPermissions());
        assertFalse(app("android.permission.READ_SMS", "android.permission.GET_ACCOUNTS").hasRiskyPermissions());
        assertFalse(app("android.permission.GET_ACCOUNTS", "android.permission.INTERNET").hasRiskyPermissions());
        // An AppInfo whose permissions were never set is not risky.
        assertFalse(new AppInfo(context).hasRiskyPermissions());
    }

    @Test
    public void descriptionHasOneLinePerPermissionInFixedOrder() {
        // The permissions are given in a shuffled order, plus CAMERA, which has no description.
        AppInfo app = app("android.permission.INTERNET", "android.permission.CALL_PHONE",
                "android.permission.SEND_SMS", "android.permission.READ_SMS",
                "android.permission.GET_ACCOUNTS", "android.permission.CAMERA");
        StringBuilder expected = new StringBuilder();
        // The expected order comes from the code, not from the input: GET_ACCOUNTS, READ_SMS,
        // SEND_SMS, CALL_PHONE, INTERNET.
        for (int id : new int[]{R.string.GET_ACCOUNTS, R.string.READ_SMS, R.string.SEND_SMS,
                R.string.CALL_PHONE, R.string.INTERNET}) {
            expected.append("- ").append(context.getText(id)).append(".\n");
        }
        assertEquals(expected.toString(), app.getPermissionsDescription());
        // An app with no described permission gets an empty text.
        assertEquals("", app("android.permission.CAMERA").getPermissionsDescription());
    }

    @Test
    public void storeInsertsFindsAndDeletesAll() {
        AppConfiableDao dao = new AppConfiableDao(context);
        dao.openWritable();
        // The check treats -1 as an insert that failed.
        assertNotEquals(-1, dao.insert(new AppId("com.example.a")));
        dao.insert(new AppId("com.example.b"));
        assertEquals("com.example.a", dao.findById("com.example.a").getAppId());
        // A package that was never stored gives null.
        assertNull(dao.findById("com.example.missing"));
        dao.deleteAll();
        // After deleteAll, a row inserted earlier is gone too.
        assertNull(dao.findById("com.example.b"));
        dao.close();
    }
}

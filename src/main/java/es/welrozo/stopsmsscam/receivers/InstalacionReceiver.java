/*
 * On a broadcast whose data is a package URI, reads that package's label, versions, icon and
 * requested permissions into an AppInfo. It posts a notification only when the permissions are
 * risky, the package is not in the trusted table and the app is not a system app. onReceive sets
 * the appInfo field and showNotification then reads it, so the two must run in that order. The
 * notification opens ListaAplicacionesActivity and also sends a tracking event.
 */
package es.welrozo.stopsmsscam.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.d;
import android.util.Log;

import com.google.a.a.a.l;
import com.google.a.a.a.z;

import es.welrozo.stopsmsscam.ListaAplicacionesActivity;
import es.welrozo.stopsmsscam.R;
import es.welrozo.stopsmsscam.b.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class InstalacionReceiver extends BroadcastReceiver {
    private AppInfo appInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("InstalacionReceiver", "onReceive");
        // A data string such as "package:com.example.app" becomes "com.example.app" once the
        // prefix is removed.
        String packageName = intent.getDataString();
        packageName = packageName.replace("package:","");

        appInfo = new AppInfo(context);
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            ApplicationInfo appInf = info.applicationInfo;
            if(appInf.loadLabel(pm)!=null){
                appInfo.setLabel(appInf.loadLabel(pm).toString());
            }
            appInfo.setPackageName(info.packageName);
            appInfo.setVersionName(info.versionName);
            appInfo.setVersionCode(info.versionCode);
            appInfo.setIcon(appInf.loadIcon(pm));
            // Se añaden los permisos
            if(info.requestedPermissions!=null){
                appInfo.setPermissions(new ArrayList<String>(Arrays.asList(info.requestedPermissions)));
            }
            // Because of short-circuit order, the database is queried only for apps with risky
            // permissions. The FLAG_SYSTEM test excludes system apps.
            if(appInfo.hasRiskyPermissions() && !appInfo.isStoredInDatabase() && (appInf.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                showNotification(context,appInfo.getPackageName());
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the name cannot be resolved, the error is only logged and no notification is
            // shown.
            Log.e("InstalacionReceiver","NameNotFoundException");
        }
    }

    /**
     * Funcion que muestra la notificacion
     *
     * @param context en el que se encuentra
     */
    private void showNotification(Context context,String packageName) {
        NotificationManager mNotificationManager;
        int notificacionId;
        // The random id serves both as the notification id and as the PendingIntent request code.
        // Separate notifications therefore neither replace each other nor share one intent, unless
        // two draws collide.
        Random random = new Random(System.currentTimeMillis());
        notificacionId = random.nextInt();

        d.b notBuilder = new d.b(context);
        String ticker = context.getString(R.string.app_name);
        notBuilder.a(true).b(Notification.DEFAULT_ALL).a(System.currentTimeMillis());
        notBuilder.a(appInfo.getLabel())
                .b(context.getString(R.string.tienePermisosCosteNot,appInfo.getLabel()))
                .a(R.drawable.ic_launcher)
                .c(ticker);
        Intent intentNot = new Intent(context, ListaAplicacionesActivity.class);

        // The package name is passed to the opened activity under the key extraAppNotificada.
        intentNot.putExtra("extraAppNotificada", packageName);
        PendingIntent contentIntent = PendingIntent.getActivity(context,notificacionId,
                intentNot, 0);
        notBuilder.a(contentIntent);
        l.a(context).a(z.a("Notificacion Apps", "App Notificada", packageName, null).a());
        mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotificationManager.notify(notificacionId, notBuilder.a());
    }
}

/*
 * Lists the user-installed packages for which AppInfo.hasRiskyPermissions() is true and
 * isStoredInDatabase() is false, showing each one's icon, label, package name and permission
 * description. onCreate loads the ad banner, records whether the screen was opened with the
 * "extraAppNotificada" extra, and starts LoadAppsTask. The task fills the shared apps list on a
 * background thread, then on the UI thread dismisses the progress dialog and attaches
 * AppListAdapter, which reads that same list. The menu opens the trusted-apps screen or a market:
 * details page for this package.
 */
package es.welrozo.stopsmsscam;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.a.a.a.l;
import com.google.a.a.a.z;
import com.google.android.gms.ads.AdView;

import es.welrozo.stopsmsscam.a.AdManager;
import es.welrozo.stopsmsscam.b.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaAplicacionesActivity extends Activity {

	/**
	 * Package value taken from the "extraAppNotificada" extra. Null means the screen was reached
	 * without it, and that decides whether an interstitial is loaded and whether choosing the
	 * trusted-apps menu item closes this activity.
	 */
	private String notifiedApp;
	private ProgressDialog progressDialog;

	/**
	 * Filled only by LoadAppsTask on its background thread and then handed to AppListAdapter. The
	 * adapter is created in showApps, after the loop has finished, so it never sees a half-filled
	 * list.
	 */
	private ArrayList<AppInfo> apps=new ArrayList<AppInfo>();
	private ListView appList;

	private AdManager adHelper=new AdManager();
	private AdView adView;

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	/** Called when the activity is first created. */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_aplicaciones);

		// getActionBar exists only from Honeycomb (API 11), so older devices skip clearing the
		// title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar ab = getActionBar();
			ab.setTitle("");
		}	
		adView = (AdView) findViewById(R.id.adViewLista);
		adHelper.loadBanner(this, adView);

		//comprobamos si hemos entrado por la pantalla de aviso de la aplicación instalada
		notifiedApp = getIntent().getStringExtra("extraAppNotificada");
		if(notifiedApp!=null){
			// Enviamos el evento de que ha entrado a la lista provocado por una nueva aplicacion instalada
			l.a(ListaAplicacionesActivity.this).a(
					z.a(
							"Notificacion Apps",
							"Entra Lista Apps",
							notifiedApp,
							null).a());
			Log.d("entraActividad", notifiedApp);

			adHelper.loadInterstitial(this);

		}
		appList=(ListView)findViewById(R.id.listaAplicaciones);
		new LoadAppsTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_listaAppConfiables){
			Intent intent = new Intent(ListaAplicacionesActivity.this, ListaAppConfiablesActivity.class);
			startActivity(intent);
			//Si no entramos por el aviso por una aplicación nueva cerramos esta actividad
			if(notifiedApp==null) 
				finish();
		} else if (item.getItemId() == R.id.action_rateApp) {
			// The market: scheme passes this package's details page to whichever app handles that
			// URI. If no app does, startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		}
		return true;
	}

	// Add Google Analytics when the Activity starts.
	@Override
	public void onStart() {
		super.onStart();
		l.a(ListaAplicacionesActivity.this).a(this);
	}

	// Add Google Analytics when the Activity stops.
	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		l.a(ListaAplicacionesActivity.this).b(this);
	}


	/**
	 * Runs in three phases. onPreExecute shows a progress dialog that cannot be cancelled,
	 * doInBackground delegates to loadApps, and onPostExecute delegates to showApps.
	 * progressDialog is created in the first phase and dismissed in the last.
	 */
	private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ListaAplicacionesActivity.this, "", getText(R.string.analizando), false, false);
		}
		protected Void loadApps(final Void... unused) {
			PackageManager packageManager=getPackageManager();

			// GET_PERMISSIONS is what fills requestedPermissions. Without it every app would reach
			// the risk check with no permission list.
			List<PackageInfo> applications = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

			for(PackageInfo info:applications){
				ApplicationInfo ai=info.applicationInfo;

				if(ai == null){
					continue;
				}

				// A zero FLAG_SYSTEM bit keeps only apps that are not part of the system image.
				// For example, flags 0x1 have the bit set and the package is dropped.
				if((ai.flags&ApplicationInfo.FLAG_SYSTEM) == 0){
					AppInfo app = new AppInfo(ListaAplicacionesActivity.this);
					// When loadLabel returns null, setLabel is not called. loadLabel runs a second
					// time to take the string.
					if(ai.loadLabel(packageManager) != null ){
						app.setLabel(ai.loadLabel(packageManager).toString());
					}
					app.setPackageName(info.packageName);
					app.setVersionName(info.versionName);
					app.setVersionCode(info.versionCode);
					app.setIcon(ai.loadIcon(packageManager));

					// requestedPermissions is null for packages that request no permissions;
					// setPermissions is then skipped.
					if(info.requestedPermissions != null){
						app.setPermissions(new ArrayList<String>(Arrays.asList(info.requestedPermissions)));
					}
					// Both conditions must hold for an app to be listed: apps for which
					// isStoredInDatabase() returns true are left out even when their permissions
					// count as risky.
					if(app.hasRiskyPermissions()){
						if(!app.isStoredInDatabase()){
							apps.add(app);
						}
					}
				}
			}
			return null;
		}
		protected void showApps(final Void unused) {
			progressDialog.dismiss();
			appList.setAdapter(new AppListAdapter());
			// When apps ended up empty, the ListView hides itself and shows the noDangerApp view
			// instead.
			appList.setEmptyView(findViewById(R.id.noDangerApp));
		}
		@Override
		protected Void doInBackground(final Void... unused) {
			return loadApps(unused);
		}
		protected void onPostExecute(final Void unused) {
			showApps(unused);
		}
	}


	/**
	 * Backed directly by the activity's apps list; each row is inflated from row_aplicacion.
	 */
	private class AppListAdapter extends ArrayAdapter<AppInfo>{
		AppListAdapter(){
			super(ListaAplicacionesActivity.this, R.layout.row_aplicacion, apps);
		}
		@Override 
		public final View getView(final int position, final View convertView, final ViewGroup parent){

			View row=convertView;
			// A recycled row already carries its holder as a tag, so findViewById runs only once
			// per inflated row. A fresh row gets a new holder below.
			if(row == null){
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.row_aplicacion, null, false);
			}
			AppViewHolder holder = (AppViewHolder)row.getTag();

			if(holder == null){
				holder = new AppViewHolder(row);
				row.setTag(holder);
			}

			AppInfo app=getItem(position);

			holder.icon.setImageDrawable(app.getIcon());
			holder.appName.setText(app.getLabel());
			holder.appPackage.setText(app.getPackageName());
			holder.appPermissions.setText(app.getPermissionsDescription());

			return(row);
		}
		class AppViewHolder{ 
			ImageView icon = null; TextView appName = null; TextView appPackage = null;
			TextView appPermissions = null;

			AppViewHolder(final View row){ 

				icon = (ImageView)row.findViewById(R.id.icono); 
				appName = (TextView)row.findViewById(R.id.appName); 
				appPackage = (TextView)row.findViewById(R.id.appPackage);
				appPermissions = (TextView)row.findViewById(R.id.appPermisos);
			}
		}
	}
}

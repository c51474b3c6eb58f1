/*
 * Shows each user-installed app with risky permissions, with a check box that marks it trusted,
 * and writes the checked set back through AppConfiableDao. onCreate loads the ad banner and starts
 * LoadTrustedAppsTask. That task fills the shared apps list in the background, presets each
 * trusted flag from isStoredInDatabase(), and then attaches TrustedAppAdapter. Check box changes
 * update the AppInfo objects in that list directly. SaveTrustedAppsTask later replaces the table's
 * contents with the package names whose flag is set; a save is started both from onBackPressed and
 * from onStop.
 */
package es.welrozo.stopsmsscam;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.a.a.a.l;
import com.google.android.gms.ads.AdView;

import es.welrozo.stopsmsscam.a.AdManager;
import es.welrozo.stopsmsscam.b.AppId;
import es.welrozo.stopsmsscam.b.AppInfo;
import es.welrozo.stopsmsscam.b.a.AppConfiableDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaAppConfiablesActivity extends Activity {

	/**
	 * Shared by the load task, the adapter, the check box listeners and the save task. A save
	 * writes whatever trusted flags the list holds at the moment it runs.
	 */
	private ArrayList<AppInfo> apps=new ArrayList<AppInfo>();
	private ListView appList;

	private AdManager adHelper=new AdManager();
	private AdView adView;

	@Override
	public void onBackPressed(){
		super.onBackPressed();

		//Guardamos las App Confiables modificadas
		new SaveTrustedAppsTask().execute();

	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_app_confiables);

		adView = (AdView) findViewById(R.id.adViewConfiables);
		adHelper.loadBanner(this, adView);

		appList=(ListView)findViewById(R.id.listaAplicaciones);
		new LoadTrustedAppsTask().execute();	
	}


	// Add Google Analytics when the Activity starts.
	@Override
	public void onStart() {
		super.onStart();
		l.a(ListaAppConfiablesActivity.this).a(this);
	}

	// Add Google Analytics when the Activity stops.
	@Override
	public void onStop() {
		super.onStop();
		// Saving here also covers leaving by paths other than back, because onStop runs whenever
		// the activity stops being visible.
		new SaveTrustedAppsTask().execute();
		// Stop the analytics tracking
		l.a(ListaAppConfiablesActivity.this).b(this);
	}


	private class LoadTrustedAppsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		protected Void loadTrustedApps(final Void... unused) {
			PackageManager packageManager=getPackageManager();

			List<PackageInfo> applications = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

			for(PackageInfo info:applications){
				ApplicationInfo ai=info.applicationInfo;

				if(ai == null){
					continue;
				}

				// Uses the same system-app filter as the main list. Apps already in the database
				// are kept here rather than dropped.
				if((ai.flags&ApplicationInfo.FLAG_SYSTEM) == 0){
					AppInfo app = new AppInfo(ListaAppConfiablesActivity.this);
					if(ai.loadLabel(packageManager) != null ){
						app.setLabel(ai.loadLabel(packageManager).toString());
					}
					app.setPackageName(info.packageName);
					app.setVersionName(info.versionName);
					app.setVersionCode(info.versionCode);
					app.setIcon(ai.loadIcon(packageManager));

					if(info.requestedPermissions != null){
						app.setPermissions(new ArrayList<String>(Arrays.asList(info.requestedPermissions)));
					}
					if(app.hasRiskyPermissions()){
						// Apps found in the database start checked and all others start unchecked,
						// so the screen opens showing the saved state.
						if(app.isStoredInDatabase()){
							app.setTrusted(true);
						}else{
							app.setTrusted(false);
						}
						apps.add(app);
					}
				}
			}
			return null;
		}
		protected void showApps(final Void unused) {
			appList.setAdapter(new TrustedAppAdapter());
			appList.setEmptyView(findViewById(R.id.noDangerApp));
		}
		@Override
		protected Void doInBackground(final Void... unused) {
			return loadTrustedApps(unused);
		}
		protected void onPostExecute(final Void unused) {
			showApps(unused);
		}
	}


	/**
	 * Backed by the same apps list that the save task reads, so toggles made here are what get
	 * saved.
	 */
	private class TrustedAppAdapter extends ArrayAdapter<AppInfo>{
		TrustedAppAdapter(){
			super(ListaAppConfiablesActivity.this, R.layout.row_aplicacion_confiables, apps);
		}
		@Override 
		public final View getView(final int position, final View convertView, final ViewGroup parent){

			View row=convertView;
			// A new row gets its holder and a single listener. The listener reads the AppInfo from
			// the check box's tag when the event fires instead of capturing one app, so a recycled
			// row updates whichever app it currently shows. The else branch retags a recycled row
			// with the app at this position.
			if(row == null){
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.row_aplicacion_confiables, null);
				final TrustedAppViewHolder holder = new TrustedAppViewHolder(row);
				row.setTag(holder);
				holder.checkBox.setTag(apps.get(position));
				holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
						AppInfo app = (AppInfo) holder.checkBox.getTag();
						app.setTrusted(cb.isChecked());
					}
				});
			}
			else {
				((TrustedAppViewHolder) row.getTag()).checkBox.setTag(apps.get(position));
			}


			AppInfo app = apps.get(position); 
			((TrustedAppViewHolder) row.getTag()).icon.setImageDrawable(app.getIcon());
			((TrustedAppViewHolder) row.getTag()).appName.setText(app.getLabel()); 
			((TrustedAppViewHolder) row.getTag()).checkBox.setChecked(app.isTrusted());
			return(row);
		}
		class TrustedAppViewHolder{
			ImageView icon = null; TextView appName = null;
			CheckBox checkBox = null;

			TrustedAppViewHolder(final View row){ 
				icon = (ImageView)row.findViewById(R.id.icono); 
				appName = (TextView)row.findViewById(R.id.appName);
				checkBox = (CheckBox)row.findViewById(R.id.checkBox);
			}
		}
	}

	private class SaveTrustedAppsTask extends AsyncTask<Void, Void, Void> {

		protected Void saveTrustedApps(final Void... unused) {

			AppConfiableDao appConfiableDao = null;
			try{
				//sustituimos en la base de datos la lista de aplicaciones marcadas como confiables
				appConfiableDao = new AppConfiableDao(ListaAppConfiablesActivity.this);
				appConfiableDao.openWritable();
				// The table is cleared and then only trusted apps are inserted. For example, three
				// listed apps with two checked leave exactly two rows, and an app that was
				// unchecked disappears from the table.
				appConfiableDao.deleteAll();

				for(AppInfo app:apps){
					if(app.isTrusted()){
						appConfiableDao.insert(new AppId(app.getPackageName()));	
					}
				}
			}finally{
				// Runs in finally, so the database is closed even when an insert throws.
				appConfiableDao.close();
			}

			return null;
		}
		protected void finishSave(final Void unused) {
		}
		@Override
		protected Void doInBackground(final Void... unused) {
			return saveTrustedApps(unused);
		}
		protected void onPostExecute(final Void unused) {
			finishSave(unused);
		}
	}
}

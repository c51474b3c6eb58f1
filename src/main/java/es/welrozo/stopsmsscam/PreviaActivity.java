/*
 * Entry screen. It loads a banner and an interstitial, shows a bundled HTML info page chosen by
 * device language, and its button opens ListaAplicacionesActivity to run the analysis. Its menu
 * matches the list screen's: it opens the trusted-apps screen or the market details page.
 */
package es.welrozo.stopsmsscam;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.a.a.a.l;
import com.google.android.gms.ads.AdView;

import es.welrozo.stopsmsscam.a.AdManager;

import java.util.Locale;

public class PreviaActivity extends Activity {

  private AdManager adHelper=new AdManager();
  private AdView adView;
  private Button analyzeButton;
  private WebView infoWebView;

  @Override
  public void onBackPressed(){
    super.onBackPressed();
  }

  /** Called when the activity is first created. */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_previa);

    // getActionBar exists only from Honeycomb (API 11); older devices keep their default title.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      ActionBar ab = getActionBar();
      ab.setTitle("");
    }

    adView = (AdView) findViewById(R.id.adViewPrevia);
    adHelper.loadBanner(this, adView);
    adHelper.loadInterstitial(this);

    // getLanguage returns the language code without a region. Any Spanish locale, such as es_ES or
    // es_MX, therefore gets info-es.html, and every other language gets info.html.
    String language = Locale.getDefault().getLanguage();
    infoWebView=(WebView)findViewById(R.id.infoText);
    if("es".equals(language)){
      infoWebView.loadUrl("file:///android_asset/info-es.html");
    }else{
      infoWebView.loadUrl("file:///android_asset/info.html");
    }

    analyzeButton=(Button)findViewById(R.id.analizar);
    analyzeButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(PreviaActivity.this, ListaAplicacionesActivity.class);
        startActivity(intent);
      }
    });
  }

 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
   getMenuInflater().inflate(R.menu.menu, menu);
   return true;
 }

 @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // Unlike the list screen, this activity stays open after it launches the trusted-apps screen,
    // so pressing back returns here.
    if(item.getItemId() == R.id.action_listaAppConfiables){
      Intent intent = new Intent(PreviaActivity.this, ListaAppConfiablesActivity.class);
      startActivity(intent);
           } else if (item.getItemId() == R.id.action_rateApp) {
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
    l.a(PreviaActivity.this).a(this);
  }

  // Add Google Analytics when the Activity stops.
  @Override
  public void onStop() {
    super.onStop();
    // Stop the analytics tracking
    l.a(PreviaActivity.this).b(this);
  }
}

/*
 * Hosts the app: it sets up the toolbar and navigation drawer, then hands the toolbar, content
 * layout and fragment manager to AppView, which draws every page. Drawer and options menu choices
 * call AppView to switch page or language. KanjiDialogFragment calls back into loadPopupAds,
 * showPopupAds and startQuiz, each of which only delegates to AppView. A banner ad is requested at
 * creation, and the lifecycle overrides just log under "CheckState".
 */
package club.dalnodor.sk2;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, KanjiDialogFragment.OnFragmentInteractionListener {
    AppView sView;
    AdView mAdView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
                Log.v("CheckState", "onCreate");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            sView = new AppView(this);
            sView.setToolbar(toolbar);
            // Resets the popup-ad flag on each creation, so kanji dialogs again load and show
            // popup ads while it stays 0.
            Utils.ADS_SHOWED = 0;
            DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = (NavigationView)this. findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            LinearLayout ll = (LinearLayout) this.findViewById(R.id.content_main);
            sView.setMainContent(ll);
            // The screen width goes into Utils before genLstWeek draws the first page, once the
            // toolbar, content layout and fragment manager are in AppView.
            Utils.SCRREN_WIDTH = metrics.widthPixels;
            FragmentManager fgMNG = this.getSupportFragmentManager();
            sView.setFragmentMNG(fgMNG);
            sView.genLstWeek();
            mAdView = (AdView) findViewById(R.id.adView);
            // Builds a request that marks two devices as test devices and loads it into the banner
            // view.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("964C8798722B36FB689CB402071E43AE")
                    .build();
            mAdView.loadAd(adRequest);
    }

    /**
     * Called when a kanji dialog closes.
     */
    public void showPopupAds(){
        sView.showPopupAds();
    }

    /**
     * Called when a kanji dialog opens, so the ad can load before it is shown on close.
     */
    public void loadPopupAds() { sView.loadPopUpAds(); }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.v("CheckState", "onRestoreInstanceState");
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.v("CheckState", "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.v("CheckState", "onStart");
        super.onStart();
    }

    @Override
    protected void onPause() {
        Log.v("CheckState", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.v("CheckState", "onStop");
        super.onStop();
    }

    @Override
    public void onRestart() {
        Log.v("CheckState", "onReStart");
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switch the display language, then rebuild the week list
        switch (item.getItemId()){
            case R.id.btn_lang_en:
                // English maps to language 1 and Vietnamese to 0. Any item, even one matching
                // neither case, falls through to rebuilding the week list.
                sView.setLang(1);break;
            case R.id.btn_lang_vn:
                sView.setLang(0);break;
        }
        sView.genLstWeek();
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // An unmatched id switches no page, but the drawer below still closes.
        switch (id){
            case R.id.nav_home:
                sView.genLstWeek();
                break;
            case R.id.nav_settings:
                sView.genSetupPageView();
                break;
            case R.id.nav_info:
                sView.genAppInfo();
                break;
            case R.id.nav_share:
                sView.shareApp();
                break;
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The empty body without a super call makes the back key do nothing in this activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reached from the quiz setup dialog's start button after the dialog dismisses.
     */
    public void startQuiz(){
        sView.StartQuizNew();
    }
}

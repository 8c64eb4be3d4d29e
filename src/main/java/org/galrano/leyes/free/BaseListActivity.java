/*
 * A base list screen with the same ad, action bar, menu and analytics handling as the plain base
 * screen. It also keeps an item factor that it reads from the launching intent. Subclasses must
 * call init from their own onCreate. openActivityWithItem passes a factor and a Serializable item
 * to the next screen, where init reads the factor back. The shared menu is always shown, the
 * interstitial may show on every init, and no transition animations are used.
 */
package org.galrano.leyes.free;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.Serializable;

import libs.faustoiocchi.ads.BannerAdHelper;
import libs.faustoiocchi.ads.InterstitialAdHelper;

import org.galrano.leyes.free.preferences.PrefsHelper;
import org.galrano.segurosocial.free.R;

public class BaseListActivity extends SherlockListActivity {

	private BannerAdHelper bannerAd = null;
	private InterstitialAdHelper interstitialAd;

	private int itemFactor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling this base onCreate always throws, so subclasses must call init, which runs the
		// real super.onCreate.
		throw new RuntimeException("Stub! Marcos, no debes usar este método");
	}

	protected void init(Bundle savedInstanceState, 
			int contentId, boolean backButton) {
		
		// The factor comes from the extra key that openActivityWithItem writes. It falls back to 1
		// when the screen is started without that extra.
		itemFactor = getIntent().getIntExtra("PARAM_ITEM_FACTOR", 1);
		
		// The window feature must be requested before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		setContentView(contentId);

		setupActionBar(backButton);

		bannerAd = new BannerAdHelper(this,
				"YOUR_BANNER_AD_UNIT_ID", R.id.layoutAdMob);
		interstitialAd = new InterstitialAdHelper(this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID");

		setSupportProgressBarIndeterminateVisibility(false);

		// The interstitial is requested after the content and the banner are set up, subject to
		// the preference check.
		showInterstitial();
	}

	@Override
	protected void onDestroy() {
		// bannerAd is null until init runs, so init must have been called before this.
		bannerAd.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.common, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		// An item id of zero closes the screen, just like the home button.
		case Menu.NONE:
		case android.R.id.home:
			finish();
			break;
		case R.id.action_info:
			openActivity(InfoActivity.class);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	protected void onPause() {
		bannerAd.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bannerAd.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop (this);
	}

	protected int getItemFactor() {
		return itemFactor;
	}
	
	protected int getScaledFactor() {
		// The factor is multiplied by ten, so a factor of 3 gives 30 and the default of 1 gives
		// 10.
		return itemFactor * 10;
	}
	
	private void setupActionBar(boolean backButton) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(backButton);
			actionBar.setDisplayHomeAsUpEnabled(backButton);
			actionBar.setDisplayShowTitleEnabled(true);
		}
	}

	protected void setTextViewText(int tvId, String text) {
		TextView tv = (TextView) findViewById(tvId);
		if (tv != null)
			tv.setText(text);
	}

	private void showInterstitial() {
		if (PrefsHelper.shouldShowInterstitialAd(this))
			interstitialAd.show();
	}

	/**
	 * Unlike in the plain base screen, these helpers are private and are only reached from the
	 * info menu item.
	 */
	private void openActivity(Class<?> clss) {
		openActivityAndMaybeFinish(clss, false);
	}

	private void openActivityAndMaybeFinish(Class<?> clss, boolean finish) {
		Intent intent = new Intent(this, clss);
		startActivity(intent);
		
		if (finish)
			finish();
	}
	
	/**
	 * The item and factor travel as intent extras. A target that extends this class reads the
	 * factor back in init under the same key. The item must be Serializable, as ItemOption is.
	 */
	protected void openActivityWithItem(Class<?> clss, int factor, Serializable item) {
		Intent intent = new Intent(getApplicationContext(), clss);
		
		// Pasamos el item
		intent.putExtra("PARAM_ITEM_OBJECT", item);

		// Pasamos el factor
		intent.putExtra("PARAM_ITEM_FACTOR", factor);
		
		// Y cambiamos de actividad
		startActivity(intent);
	}
	
}

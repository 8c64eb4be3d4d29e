/*
 * A base screen that shows a banner ad, may show an interstitial, sets up the action bar and
 * reports to analytics. Subclasses call init from their own onCreate instead of calling
 * super.onCreate. The banner helper built in init is paused, resumed and destroyed by the
 * lifecycle methods. The hasMenu flag from init decides whether the shared menu is shown.
 */
package org.galrano.leyes.free;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.analytics.tracking.android.EasyTracker;

import libs.faustoiocchi.ads.BannerAdHelper;
import libs.faustoiocchi.ads.InterstitialAdHelper;

import org.galrano.leyes.free.preferences.PrefsHelper;
import org.galrano.segurosocial.free.R;

public class BaseAdActivity extends SherlockActivity {

	private BannerAdHelper bannerAd = null;
	private InterstitialAdHelper interstitialAd;
	private boolean showMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling this base onCreate always throws, so each subclass must override onCreate and
		// call init, which calls the real super.onCreate itself.
		throw new RuntimeException("Stub! Marcos, no debes usar este método");
	}

	protected void init(Bundle savedInstanceState, int contentId, boolean backButton, boolean hasMenu) {
		showMenu = hasMenu;
		// The progress feature must be requested before super.onCreate and setContentView, which
		// is why it comes first here.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.pull_in_from_right, R.anim.hold);

		setContentView(contentId);

		bannerAd = new BannerAdHelper(this,
				"YOUR_BANNER_AD_UNIT_ID", R.id.layoutAdMob);
		interstitialAd = new InterstitialAdHelper(this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID");

		// The splash layout gets neither action bar setup nor an interstitial.
		if (contentId != R.layout.activity_splash) {
			setupActionBar(backButton);
			showInterstitial();
		}

		// The feature requested above is hidden at start until a subclass turns the spinner on.
		setSupportProgressBarIndeterminateVisibility(false);
	}

	@Override
	protected void onDestroy() {
		// bannerAd stays null until init runs, so init must have been called before the activity
		// is destroyed.
		bannerAd.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only when init got hasMenu true, but the method returns true in
		// either case.
		if (showMenu) {
			MenuInflater inflater = getSupportMenuInflater();
			inflater.inflate(R.menu.common, menu);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		// An item id of zero behaves like the home button and closes the screen.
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
		// This pairs with the slide-in animation in init: this screen holds and then slides out to
		// the right.
		overridePendingTransition(R.anim.hold, R.anim.pull_out_to_right);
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

	protected void openActivity(Class<?> clss) {
		openActivityAndMaybeFinish(clss, false);
	}

	/**
	 * The target starts without extras, and finish true removes this screen from the back stack.
	 */
	protected void openActivityAndMaybeFinish(Class<?> clss, boolean finish) {
		Intent intent = new Intent(this, clss);
		startActivity(intent);
		if (finish)
			finish();
	}
}

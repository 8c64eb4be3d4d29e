/*
 * Stand-in for the ad service's interstitial: it shows no ad, and only notes in Android's log that
 * one was asked for.
 */
package libs.faustoiocchi.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAdHelper {

    private final Activity activity;

    public InterstitialAdHelper(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void show() {
        Log.i("InterstitialAdHelper", "show on " + activity.getClass().getSimpleName());
    }
}

/*
 * Stand-in for the ad service's banner: it shows no ad in the layout it is given, and only notes
 * its calls in Android's log.
 */
package libs.faustoiocchi.ads;

import android.app.Activity;
import android.util.Log;

public class BannerAdHelper {

    public BannerAdHelper(Activity activity, String adUnitId, int layoutId) {
        Log.i("BannerAdHelper", "banner in " + activity.getResources().getResourceEntryName(layoutId));
    }

    public void pause() {
        Log.i("BannerAdHelper", "pause");
    }

    public void resume() {
        Log.i("BannerAdHelper", "resume");
    }

    public void destroy() {
        Log.i("BannerAdHelper", "destroy");
    }
}

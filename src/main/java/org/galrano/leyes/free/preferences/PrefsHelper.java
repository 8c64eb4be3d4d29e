/*
 * Keeps a search string and an interstitial-ad counter in the private SharedPreferences file
 * "leyes", always opened through the application context. The ad check increments a stored counter
 * on every call and reports true only on each sixteenth call, when the counter resets to zero.
 */
package org.galrano.leyes.free.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import libs.faustoiocchi.log.Logger;

public class PrefsHelper {

    // Increments the named counter; once it goes past the limit, resets it and returns true.
    private static boolean isCounterExceeded(final Context context, String counterName, int limit) {
        SharedPreferences sharedPreferences = PrefsHelper.getPreferences(context);
        int counter = sharedPreferences.getInt(counterName, 0);
        counter++;
        boolean shouldShow = counter > limit;
        Logger.log("Times PREFERENCES " + counterName + ": " + counter);
        if (shouldShow) {
            counter = 0;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(counterName, counter);
        // apply writes asynchronously and exists only from Gingerbread on, so older versions fall
        // back to the blocking commit.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        return shouldShow;
    }

    private static SharedPreferences getPreferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences("leyes", Context.MODE_PRIVATE);
    }

    public static String getSearchText(final Context context) {
        return PrefsHelper.getPreferences(context).
                getString("text_to_search", "").            // Default value.
                trim();
    }

    public static void setSearchText(final Context context,
            final String text) {
        // Text must be non-null because it is trimmed before storing, matching the trim applied
        // again when read.
        PrefsHelper.getPreferences(context).
                edit().
                putString("text_to_search", text.trim()).
                commit();
    }

    public static boolean shouldShowInterstitialAd(final Context context) {
        // With limit 15, calls one to fifteen store counts 1 to 15 and return false; call sixteen
        // reaches 16, returns true and stores 0.
        return isCounterExceeded(context, "times_ad_interstitial", 15);
    }

}

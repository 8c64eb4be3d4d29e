/*
 * Drives the info screen and the ads through AppLauncher and User. One test opens the info menu
 * and taps each row, checking the screens it opens and the intents it hands to other apps. Another
 * opens the info screen again and again, checking for a banner each time and for an interstitial
 * only on the sixteenth screen. A third checks the tracker's start and stop reports in order.
 */
package org.galrano.leyes.free;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galrano.segurosocial.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InfoAdsTest {

    @Test
    public void infoOffersAboutRateShareWhatsNewContactAndTheAuthorsApps() {
        ActivityController<? extends Activity> info = User.tapMenu(AppLauncher.launch(), R.id.action_info);
        // The info list's first row shows the app title.
        assertEquals("SEGURO SOCIAL", AppLauncher.rows(info.get()).get(0));

        Activity about = User.tapRow(info, "Acerca de").get();
        assertEquals("SEGURO SOCIAL", ((TextView) about.findViewById(R.id.txt_app)).getText().toString());
        Activity changes = User.tapRow(info, "Lo Nuevo").get();
        assertTrue(((TextView) changes.findViewById(R.id.txt_summary)).getText().toString()
                .startsWith("Versión 1.5\n"));

        assertEquals("http://play.google.com/store/apps/details?id=org.galrano.segurosocial.free",
                tap(info, "Califíqueme").getDataString());
        // Sharing goes through a chooser, so the shared text sits in the intent wrapped under
        // EXTRA_INTENT.
        Intent share = tap(info, "Compártame").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=org.galrano.segurosocial.free"));
        Intent mail = tap(info, "Contáctenos");
        assertEquals("mailto:", mail.getDataString());
        assertEquals("contact@devstudio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("http://www.devstudio.example/apps", tap(info, "Mis Aplicaciones").getDataString());
    }

    /**
     * Taps a row and takes the intent it started off the shadow's queue, so the next tap's intent
     * is read fresh.
     */
    private static Intent tap(ActivityController<? extends Activity> screen, String row) {
        User.tapRow(screen, row);
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void everyScreenHasABannerAndEverySixteenthAnInterstitial() {
        ActivityController<? extends Activity> main = AppLauncher.launch();
        List<Integer> interstitials = new ArrayList<Integer>();
        // Counting starts at 2 because the main screen is the first one; each pass opens one more
        // info screen.
        for (int screen = 2; screen <= 17; screen++) {
            Activity info = User.tapMenu(main, R.id.action_info).get();
            assertNotNull(info.findViewById(R.id.layoutAdMob));
            // A new log line under the interstitial helper's tag is taken as an interstitial on
            // this screen; comparing the count with the list's size adds at most one screen per
            // pass.
            if (ShadowLog.getLogsForTag("InterstitialAdHelper").size() > interstitials.size())
                interstitials.add(screen);
        }
        assertNotNull(main.get().findViewById(R.id.layoutAdMob));
        assertEquals(asList(16), interstitials);
    }

    @Test
    public void eachScreenReportsItsStartAndStop() {
        AppLauncher.launch();

        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
            reports.add(item.msg);
        // Launching stops splash when main starts, because AppLauncher.follow pauses and stops the
        // screen it leaves; main is never stopped, so it has no stop report.
        assertEquals(asList("start SplashActivity", "stop SplashActivity", "start MainActivity"), reports);
    }
}

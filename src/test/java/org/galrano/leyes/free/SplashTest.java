/*
 * Checks the splash screen and the version check it runs against a local HTTP server. With no
 * server, the splash shows its image and animated logo, then opens the main screen. A newer
 * version on the server leads to VersionWrongActivity, whose button opens the store page, and
 * going back from the root clears the cached check. The same version, an empty or over-long
 * answer, or no network all let the app go on.
 */
package org.galrano.leyes.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.galrano.segurosocial.free.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** What the version server answers; stubs/hosts points the app's host at 127.0.0.1. */
    private String answer = "";
    private HttpServer server;

    /**
     * Stops the server after each test so port 80 is free for the next one.
     */
    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    private void startVersionServer() throws IOException {
        // Port 80, the default HTTP port, lets the app's address reach this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/_android/_leyes/get.seguro.version.php", exchange -> {
            byte[] body = answer.getBytes("ISO-8859-1");
            // An empty answer is sent with length -1, which HttpServer takes as no body; a length
            // of 0 would mean chunked encoding instead.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Test
    public void startShowsTheSplashThenOpensTheLawWhenTheVersionServerCantBeReached() {
        ActivityController<? extends Activity> splash = AppLauncher.startSplash();
        assertNotNull(((ImageView) splash.get().findViewById(R.id.imageBack)).getDrawable());
        assertNotNull(splash.get().findViewById(R.id.imageLogo).getAnimation());

        // This test runs no server, so the check fails, and the splash finishes and gives way to
        // the main screen.
        Activity main = AppLauncher.follow(splash).get();

        assertTrue(main instanceof MainActivity);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aNewerVersionIsRefusedWithTheStorePageAndBackOnTheRootChecksAgain() throws IOException {
        // "9.9" is newer than the app's 1.5.
        answer = "9.9";
        startVersionServer();

        Activity refusal = AppLauncher.launch().get();
        assertTrue(refusal instanceof VersionWrongActivity);
        // The button has no id in the test, so it is reached as the second child of the content's
        // root layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) refusal.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=org.galrano.segurosocial.free",
                shadowOf(refusal).getNextStartedActivity().getDataString());
        // Versions compare part by part as numbers: 10 > 5, even though "1.10" sorts before "1.5"
        // as text.
        answer = "1.10";
        assertTrue("1.10 is newer than 1.5", AppLauncher.launch().get() instanceof VersionWrongActivity);

        answer = "1.5";
        ActivityController<? extends Activity> main = AppLauncher.launch();
        assertTrue(main.get() instanceof MainActivity);
        // A passed check is cached in a static flag; back on the root clears it, so the next start
        // checks again.
        assertTrue(SplashActivity.versionTaskDone);
        main.get().onBackPressed();
        assertFalse(SplashActivity.versionTaskDone);
    }

    @Test
    public void theSameVersionAnEmptyOrOverLongAnswerAndNoNetworkAllLetTheAppGoOn() throws IOException {
        startVersionServer();
        // The same version, an empty answer and an answer too long to be a version all count as
        // passing.
        for (String reply : new String[] { "1.5", "", "9.9.9-build-2026-12-16" }) {
            answer = reply;
            assertTrue(reply, AppLauncher.launch().get() instanceof MainActivity);
            assertTrue(reply, SplashActivity.versionOk);
        }

        answer = "9.9";
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The server still answers "9.9", yet with no active network the app goes to the main
        // screen, so that answer is never acted on.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(AppLauncher.launch().get() instanceof MainActivity);
        assertFalse("offline, the next start checks again", SplashActivity.versionTaskDone);
    }
}

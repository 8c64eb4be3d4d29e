package org.galrano.leyes.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Plays the host's part, as Android's launcher and activity manager would: starts SplashActivity
 * as the launcher does, starts each screen of this app that a screen asks for, and lets the main
 * looper run while background work finishes. Run alone it is the app's start:
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("Activity: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + title(screen));
        System.out.println("Rows:");
        for (String row : rows(screen))
            System.out.println("  " + row);
    }

    /** Starts the app from the launcher and returns the screen it settles on. */
    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return follow(start(intent));
    }

    /**
     * Starts the screen that the intent names. Frames are drawn only as the clock goes on, as a
     * display's are: else Robolectric draws the header's endless pan and zoom without end.
     */
    static Activity start(Intent intent) {
        ShadowChoreographer.setPaused(true);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts each screen of the app that the current one asks for, until none asks for more. */
    static Activity follow(Activity screen) {
        for (int quiet = 0; quiet < 30; quiet++) {
            settle();
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(screen).getNextStartedActivity();
                screen = start(next);
                quiet = 0;
            }
        }
        return screen;
    }

    /** Gives background work a moment, then runs what it posted to the main looper. */
    static void settle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static CharSequence title(Activity screen) {
        if (screen instanceof SherlockListActivity)
            return ((SherlockListActivity) screen).getSupportActionBar().getTitle();
        if (screen instanceof SherlockActivity && ((SherlockActivity) screen).getSupportActionBar() != null)
            return ((SherlockActivity) screen).getSupportActionBar().getTitle();
        return screen.getTitle();
    }

    /** The texts that each row of the screen's list shows, rows without text left out. */
    static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<String>();
        ListView list = findList(screen.getWindow().getDecorView());
        if (list == null)
            return rows;
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String text = texts(adapter.getView(i, null, list));
            if (text.length() > 0)
                rows.add(text);
        }
        return rows;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null)
                    return list;
            }
        }
        return null;
    }

    /** The shown texts of a row, joined by " | ", each on one line. */
    static String texts(View view) {
        if (view.getVisibility() == View.GONE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText().toString().replace('\n', ' ');
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (text.length() > 0)
                    joined.append(joined.length() > 0 ? " | " : "").append(text);
            }
        }
        return joined.toString();
    }
}

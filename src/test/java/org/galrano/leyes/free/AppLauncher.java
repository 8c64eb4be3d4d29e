package org.galrano.leyes.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays the host's part, as Android's launcher and activity manager would: starts SplashActivity
 * as the launcher does, starts each screen of this app that a screen asks for, and lets the main
 * looper run while background work finishes. Run alone it is the app's start:
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** The background tasks started and not yet ended; AsyncTask runs them as it would. */
    private static final AtomicInteger running = new AtomicInteger();
    private static final Executor counted = task -> {
        running.incrementAndGet();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    };

    @Test
    public void start() {
        Activity screen = launch().get();
        System.out.println("Activity: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + title(screen));
        System.out.println("Rows:");
        for (String row : rows(screen))
            System.out.println("  " + row);
    }

    /** Starts the app from the launcher and returns the screen it settles on. */
    public static ActivityController<? extends Activity> launch() {
        return follow(startSplash());
    }

    /**
     * Starts SplashActivity as the launcher does, in a new process as far as the cached version
     * check goes.
     */
    static ActivityController<? extends Activity> startSplash() {
        SplashActivity.resetVersionCheck();
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * Starts the screen that the intent names. Frames are drawn only as the clock goes on, as a
     * display's are: else Robolectric draws the header's endless pan and zoom without end.
     */
    static ActivityController<? extends Activity> start(Intent intent) {
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(counted);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts each screen of the app that the current one asks for, until none asks for more. The
     * screen left behind is stopped, and destroyed if it finished.
     */
    static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> screen) {
        for (int quiet = 0; quiet < 30; quiet++) {
            settle();
            Intent next = shadowOf(screen.get()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(screen.get()).getNextStartedActivity();
                screen.pause().stop();
                if (screen.get().isFinishing())
                    screen.destroy();
                screen = start(next);
                quiet = 0;
            }
        }
        return screen;
    }

    /** Waits for the background tasks to end, then runs what they posted to the main looper. */
    public static void settle() {
        while (running.get() > 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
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
        ListView list = list(screen);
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

    static ListView list(Activity screen) {
        return findList(screen.getWindow().getDecorView());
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

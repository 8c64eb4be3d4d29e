/*
 * Stand-in for the analytics service's EasyTracker: it only notes each screen's start and stop in
 * Android's log, and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

    private static final EasyTracker instance = new EasyTracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.i("EasyTracker", "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", "stop " + activity.getClass().getSimpleName());
    }
}

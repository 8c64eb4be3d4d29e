package org.galrano.leyes.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** What a user does on a screen, for the tests; AppLauncher then starts what it opens. */
class User {

    /** Taps the first row of the screen's list that shows the text. */
    static ActivityController<? extends Activity> tapRow(ActivityController<? extends Activity> screen,
            String text) {
        ListView list = AppLauncher.list(screen.get());
        for (int i = 0; i < list.getCount(); i++) {
            if (AppLauncher.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return AppLauncher.follow(screen);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static ActivityController<? extends Activity> tapMenu(ActivityController<? extends Activity> screen,
            int itemId) {
        shadowOf(screen.get()).clickMenuItem(itemId);
        return AppLauncher.follow(screen);
    }

    /** The ids of the items that the screen puts in its options menu. */
    static List<Integer> menu(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < menu.size(); i++)
            ids.add(menu.getItem(i).getItemId());
        return ids;
    }
}

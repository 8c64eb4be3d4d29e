/*
 * Checks under Robolectric that the bundled database is copied only when the helper is created or
 * upgraded, and that a failed copy is repeated at the next start. Each simulated start goes
 * through reopen, which closes the old helper, opens a new one and runs the main looper until its
 * listener reports it finished. The test then counts rows of items to tell a kept database from a
 * fresh copy.
 */
package org.galrano.leyes.free.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import org.galrano.leyes.free.App;
import org.galrano.leyes.free.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseCopyTest {

    /**
     * Both are set by the listener in reopen; offMainThread is never reset, so one progress call
     * off the main looper anywhere in the test fails the later check.
     */
    private boolean ready, offMainThread;

    /** Opens a new helper as a new start does; copyTo, when given, is where the copy goes. */
    private LegalDatabaseHelper reopen(LegalDatabaseHelper helper, String copyTo) {
        helper.close();
        ready = false;
        helper = new LegalDatabaseHelper(RuntimeEnvironment.getApplication());
        if (copyTo != null)
            LegalDatabaseHelper.databasePath = copyTo;
        helper.open(new ProgressListener() {
            public void setProgress(int progress) {
                offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            }

            public void setMax(int size) {
            }

            public void onFinished() {
                ready = true;
            }
        });
        // Gives up after ten rounds even if onFinished never came, and the row counts then show
        // the failure.
        for (int wait = 0; wait < 10 && !ready; wait++)
            AppLauncher.settle();
        return helper;
    }

    @Test
    public void theBundledDatabaseIsCopiedOnCreateAndUpgradeOnly() {
        AppLauncher.launch();
        LegalDatabaseHelper helper = App.getDatabase();
        assertEquals(18, helper.countRowsOf("items"));

        // Deleting the rows with id_ley 6 leaves 15 of the 18, so a count of 18 later can only
        // come from a new copy.
        helper.getWritableDatabase().delete("items", "id_ley = ?", new String[] { "6" });
        helper = reopen(helper, null);
        assertEquals("kept: no copy at the same version", 15, helper.countRowsOf("items"));

        // Lowering the stored version makes the next open an upgrade.
        helper.getWritableDatabase().setVersion(1);
        helper = reopen(helper, null);
        assertEquals("copied again on upgrade", 18, helper.countRowsOf("items"));
        assertFalse("progress is told on the main thread", offMainThread);

        helper.getWritableDatabase().delete("items", "id_ley = ?", new String[] { "6" });
        helper.getWritableDatabase().setVersion(1);
        String folder = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        // The inner reopen points the copy at the files folder, a directory, and the test expects
        // that copy to fail; the outer reopen must then copy again.
        helper = reopen(reopen(helper, folder), null);
        assertEquals("a failed copy is tried again at the next start", 18, helper.countRowsOf("items"));
    }
}

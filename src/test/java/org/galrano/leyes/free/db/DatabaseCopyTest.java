package org.galrano.leyes.free.db;

import static org.junit.Assert.assertEquals;

import org.galrano.leyes.free.App;
import org.galrano.leyes.free.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseCopyTest {

    private boolean ready;

    private LegalDatabaseHelper reopen(LegalDatabaseHelper helper) {
        helper.close();
        ready = false;
        helper = new LegalDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.open(new ProgressListener() {
            public void setProgress(int progress) {
            }

            public void setMax(int size) {
            }

            public void onFinished() {
                ready = true;
            }
        });
        for (int wait = 0; wait < 10 && !ready; wait++)
            AppLauncher.settle();
        return helper;
    }

    @Test
    public void theBundledDatabaseIsCopiedOnCreateAndUpgradeOnly() {
        AppLauncher.launch();
        LegalDatabaseHelper helper = App.getDatabase();
        assertEquals(18, helper.countRowsOf("items"));

        helper.getWritableDatabase().delete("items", "id_ley = ?", new String[] { "6" });
        helper = reopen(helper);
        assertEquals("kept: no copy at the same version", 15, helper.countRowsOf("items"));

        helper.getWritableDatabase().setVersion(1);
        helper = reopen(helper);
        assertEquals("copied again on upgrade", 18, helper.countRowsOf("items"));
    }
}

/*
 * Registers the app title and version with the base application and owns one database helper,
 * which is created at process start and handed to every screen through getDatabase.
 */
package org.galrano.leyes.free;

import libs.faustoiocchi.app.BaseApplication;
import libs.faustoiocchi.system.SystemInfo;

import org.galrano.leyes.free.db.LegalDatabaseHelper;

public class App extends BaseApplication {

    private static LegalDatabaseHelper database;

    @Override
    public void onCreate() {

        super.init("SEGURO SOCIAL", SystemInfo.getVersionName(this));
        database = new LegalDatabaseHelper(this);
    }

    @Override
    public void onTerminate() {
        // The helper is closed before the base class finishes terminating.
        database.close();
        super.onTerminate();
    }

    public static LegalDatabaseHelper getDatabase() {
        return App.database;
    }
}

/*
 * Keeps the app's title, version, label and package name in static fields, so any code can read
 * them without a Context. init sets all four together, and until a subclass calls it every getter
 * returns null.
 */
package libs.faustoiocchi.app;

import android.app.Application;

/**
 * Keeps the application's title, label, package and version where every screen reaches them.
 */
public class BaseApplication extends Application {

    private static String appTitle;
    private static String appName;
    private static String appPackage;
    private static String appVersion;

    protected void init(String title, String version) {
        appTitle = title;
        appVersion = version;
        // The label is read from the manifest through the package manager, apart from the title
        // passed in.
        appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        appPackage = getPackageName();
    }

    public static String getAppTitle() {
        return appTitle;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppPackage() {
        return appPackage;
    }

    public static String getAppVersion() {
        return appVersion;
    }
}

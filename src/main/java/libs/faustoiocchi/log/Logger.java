/*
 * Sends debug and error messages to Android's log, all under one fixed tag; the error forms attach
 * the throwable so its stack trace is logged.
 */
package libs.faustoiocchi.log;

import android.util.Log;

/**
 * Writes the application's messages to Android's log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(Throwable error) {
        // With no message given, the throwable's own string stands as the message.
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logException(Throwable error) {
        error(error);
    }
}

package org.galrano.leyes.free.db;

/**
 * Tells the listener that the database is ready.
 */
class NotifyRunnable implements Runnable {

    private final ProgressListener listener;

    NotifyRunnable(LegalDatabaseHelper helper, ProgressListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.onFinished();
    }
}

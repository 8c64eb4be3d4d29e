package org.galrano.leyes.free.db;

/**
 * Hears how the preparation of the database goes, and when it is ready.
 */
public interface ProgressListener {

    void setProgress(int progress);

    void setMax(int size);

    void onFinished();
}

package org.galrano.leyes.free;

import libs.faustoiocchi.util.Logger;

import org.galrano.leyes.free.db.ProgressListener;

class SplashListener implements ProgressListener {

    SplashListener(SplashActivity activity) {
    	this.activity = activity;
    }

    public void onProgress(int progress) {
    }
    
    public void onSizeKnown(int size) {
    	Logger.log("Tamaño: " + size);
    }

    /**
     * Finishing the splash here means pressing back from the main screen does not return to it.
     */
    public void onFinished() {
    	activity.openActivityAndMaybeFinish(MainActivity.class, true);
    }

    final SplashActivity activity;
}

/*
 * Receives loading progress for the splash screen. It ignores progress steps, logs the total size,
 * and when loading finishes opens MainActivity and closes the splash.
 */
package org.galrano.leyes.free;

import libs.faustoiocchi.log.Logger;

import org.galrano.leyes.free.db.ProgressListener;

class SplashListener implements ProgressListener {

    SplashListener(SplashActivity activity) {
    	this.activity = activity;
    }

    public void setProgress(int progress) {
    }
    
    public void setMax(int size) {
    	Logger.log("Tamaño: " + size);
    }

    public void onFinished() {
    	activity.openActivityAndMaybeFinish(MainActivity.class, true);
    }

    final SplashActivity activity;
}

package org.galrano.leyes.free;

import android.os.AsyncTask;

import java.math.BigInteger;

import libs.faustoiocchi.http.WebClient;
import libs.faustoiocchi.log.Logger;

/**
 * Downloads the version string from urls[0] and records in SplashActivity's static flags whether
 * this build is current.
 */
class VersionCheckTask extends AsyncTask<String, Integer, Void> {
	// Can use UI thread here
	@Override
	protected void onPreExecute() {
		SplashActivity.versionTaskDone = false;
		SplashActivity.versionOk = false;
		version = "";
	}

	@Override
	protected void onCancelled() {
		// A cancelled check counts as up to date. checkVersion is not called on this path.
		SplashActivity.versionTaskDone = true;
		SplashActivity.versionOk = true;
	}

	// Automatically done on worker thread (separate from UI thread)
	@Override
	protected Void doInBackground(String... urls) {
		try {
			version = WebClient.post(urls[0], null, null);
			// An empty response counts as a failed check.
			failed = (version.length() == 0);
		} catch (Exception e) {
			version = "";
			failed = true;
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Logger.log("taskVersion: " + version);

		// A failed download or a response too long to be a version is treated as up to date
		if (failed || version.length() > 20)
			SplashActivity.versionOk = true;
		else
			SplashActivity.versionOk = compareVersions(version, App.getAppVersion()) <= 0;
		// Set before the callback so that checkVersion sees the final flags.
		SplashActivity.versionTaskDone = true;

		activity.checkVersion();
	}

	// Compares part by part, numbers as numbers, so a server "1.10" is newer than an app "1.9".
	private static int compareVersions(String server, String app) {
		String[] s = server.split("\\."), a = app.split("\\.");
		for (int i = 0; i < s.length && i < a.length; i++) {
			int diff = s[i].matches("\\d+") && a[i].matches("\\d+")
					? new BigInteger(s[i]).compareTo(new BigInteger(a[i])) : s[i].compareTo(a[i]);
			if (diff != 0)
				return diff;
		}
		return s.length - a.length;
	}

	VersionCheckTask(SplashActivity activity) {
		this.activity = activity;
	}

	private boolean failed = false;
	private String version;
	final SplashActivity activity;
}

package org.galrano.leyes.free.db;

import android.os.AsyncTask;

import libs.faustoiocchi.log.Logger;
import libs.faustoiocchi.util.Stopwatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Tarea que copia el archivo de la base de datos.
 */
class DatabaseCopyTask extends AsyncTask<Void, Integer, Void> {
	final LegalDatabaseHelper helper;
	private ProgressListener listener;

	public DatabaseCopyTask(LegalDatabaseHelper helper, ProgressListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	/**
	 * Realiza la operación de carga/creación de la base de datos. Se ejecuta en un subproceso.
	 *
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... arg0) {
		Stopwatch elapsed = new Stopwatch();
		elapsed.start();

		// Opening once makes SQLiteOpenHelper run onCreate or onUpgrade, so the flags are set
		// before the check. Closing it lets the file be overwritten.
		helper.getWritableDatabase().close();

		try {
			this.createDatabaseIfNeeded();
		} catch (Exception io) {
			Logger.logException(io);
			// A half-written copy is deleted, so it is never opened as a whole database, and
			// version 0 makes the next start create the database and copy the asset again.
			helper.context.deleteDatabase(LegalDatabaseHelper.DATABASE_FILENAME);
			helper.getWritableDatabase().setVersion(0);
		}
		// Reopens so the helper uses the copied file.
		helper.database = helper.getWritableDatabase();

		elapsed.stop();
		Logger.log("Elapsed time: " + elapsed.getElapsed());
		Logger.log("Items: " + helper.countRowsOf("items"));
		return null;
	}

	/**
	 * Notifica al escuchador aunque la tarea se haya cancelado.
	 *
	 * @see android.os.AsyncTask#onCancelled(java.lang.Object)
	 */
	@Override
	protected void onCancelled(Void arg0) {
		helper.notifyListener(listener);
	}

	/**
	 * Validación la base de datos fue creada, avisar que todo está listo.
	 *
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void arg0) {
		helper.notifyListener(listener);
	}

	/**
	 * Actualizar el progreso en el control de porcentaje.
	 *
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		if (listener != null) {
			listener.setProgress(values[0]);
		}
	}

	/**
	 * Copia el archivo de base de datos desde assets a la carpeta de databases.
	 *
	 * @throws IOException
	 */
	private void copyAsset() throws IOException {

		Logger.log("Intentando copiar la base de datos...");

		InputStream is = helper.context.getAssets().open(LegalDatabaseHelper.DATABASE_FILENAME);
		OutputStream os = null;
		try {
			os = new FileOutputStream(LegalDatabaseHelper.databasePath);

			byte[] buffer = new byte[1024];
			int bytesRead;

			int bytesTotal = 0;
			int totalSize = is.available();
			if (listener != null) {
				listener.setMax(totalSize);
			}
			while ((bytesRead = is.read(buffer)) > 0) {
				os.write(buffer, 0, bytesRead);
				bytesTotal += bytesRead;
				// Example: with 512000 bytes in total, 256000 copied gives 50. totalSize comes from
				// available().
				int progress = (int) (100.0 * bytesTotal / totalSize);
				publishProgress(progress);
			}

			os.flush();
		} finally {
			if (os != null)
				os.close();
			is.close();
		}
	}

	/**
	 * Si la base de datos fue creada o cambió de versión, copia una nueva desde assets.
	 *
	 * @return true si se copió la base de datos.
	 * @throws IOException
	 */
	private boolean createDatabaseIfNeeded() throws IOException {
		boolean renew = helper.created || helper.upgraded;

		if (renew) {
			// The flags are cleared before copying, so each open makes at most one copy attempt; a
			// failed copy is tried again at the next start.
			helper.created = false;
			helper.upgraded = false;
			copyAsset();
			Logger.log("createDatabase database created");
		}
		return renew;
	}
}

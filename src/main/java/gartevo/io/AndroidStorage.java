package gartevo.io;

import android.content.Context;

import java.io.File;

/**
 * The storage directories of the app.
 */
public enum AndroidStorage {

	/** The app's cache directory in internal storage. */
	CACHE_DIR,
	/** The app's cache directory on external storage; null while that storage is missing. */
	EXTERNAL_CACHE_DIR;

	public File getDirectory(Context context) {
		switch (this) {
			case CACHE_DIR:
				return context.getCacheDir();
			case EXTERNAL_CACHE_DIR:
				return context.getExternalCacheDir();
			default:
				return null;
		}
	}
}

package gartevo.io;

import android.content.Context;

import java.io.File;

/**
 * A path inside one of the app's storage directories.
 */
public class FileLocation {

	private final AndroidStorage _storage;
	private final String _path;

	public FileLocation(AndroidStorage storage, String path) {
		_storage = storage;
		_path = path;
	}

	public String getPath() {
		return _path;
	}

	/**
	 * @return the file, or null while its storage is not available
	 */
	public File getFile(Context context) {
		File directory = _storage.getDirectory(context);
		return directory != null ? new File(directory, _path) : null;
	}
}

package gartevo.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Reading and writing whole files, and one lock object per file path, so that threads that
 * synchronize on it do not read a file while another writes it.
 */
public class FileUtils {

	public static class FileLock {

		/** The object to synchronize on; the same for every lock of the same path. */
		public final Object monitor = new Object();
		final String path;
		int holders = 0;

		FileLock(String path) {
			this.path = path;
		}
	}

	private static final HashMap<String, FileLock> _locks = new HashMap<String, FileLock>();

	/**
	 * Takes the lock of the file's path; give it back with releaseFileLock.
	 */
	public static FileLock getFileLock(File file) {
		String path = file.getAbsolutePath();
		synchronized (_locks) {
			FileLock lock = _locks.get(path);
			if (lock == null) {
				lock = new FileLock(path);
				_locks.put(path, lock);
			}
			lock.holders++;
			return lock;
		}
	}

	public static void releaseFileLock(FileLock lock) {
		synchronized (_locks) {
			lock.holders--;
			if (lock.holders <= 0) {
				_locks.remove(lock.path);
			}
		}
	}

	/**
	 * @return the file's bytes, or null when it cannot be read
	 */
	public static byte[] readData(File file) {
		InputStream input = null;
		try {
			input = new FileInputStream(file);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			return output.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Writes the bytes in place of the file's content, making its directory if needed.
	 *
	 * @return false when the file cannot be written
	 */
	public static boolean writeData(File file, byte[] data) {
		File directory = file.getParentFile();
		if (directory != null && !directory.exists()) {
			directory.mkdirs();
		}
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			output.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

package gartevo.universalImageLoader;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;

import java.io.File;
import java.util.ArrayList;

import gartevo.io.FileLocation;

/**
 * A disc cache over several storage locations in order of preference, each capped at its own size.
 * Each call uses the first location that is available then (its directory exists or can be made),
 * so the cache moves to internal storage while external storage is missing.
 */
public class MultiStorageDiskCache implements DiscCacheAware {

	public static class CacheLocation {

		public final FileLocation location;
		public final int maxBytes;

		public CacheLocation(FileLocation location, int maxBytes) {
			this.location = location;
			this.maxBytes = maxBytes;
		}
	}

	private final ArrayList<CacheLocation> _locations;
	private final Application _application;
	private final ArrayList<File> _directories = new ArrayList<File>();
	private final ArrayList<DiscCacheAware> _caches = new ArrayList<DiscCacheAware>();

	public MultiStorageDiskCache(ArrayList<CacheLocation> locations, Application application) {
		_locations = new ArrayList<CacheLocation>(locations);
		_application = application;
	}

	@Override
	public void put(String key, File file) {
		DiscCacheAware cache = current();
		if (cache != null) {
			cache.put(key, file);
		}
	}

	/**
	 * @return the file for the key in the available location (it may not exist yet), or null when
	 *         no location is available
	 */
	@Override
	public File get(String key) {
		DiscCacheAware cache = current();
		return cache != null ? cache.get(key) : null;
	}

	@Override
	public void clear() {
		for (CacheLocation location : _locations) {
			DiscCacheAware cache = cacheFor(location);
			if (cache != null) {
				cache.clear();
			}
		}
	}

	private synchronized DiscCacheAware current() {
		for (CacheLocation location : _locations) {
			DiscCacheAware cache = cacheFor(location);
			if (cache != null) {
				return cache;
			}
		}
		return null;
	}

	private synchronized DiscCacheAware cacheFor(CacheLocation location) {
		File directory = location.location.getFile(_application);
		if (directory == null || !(directory.isDirectory() || directory.mkdirs())) {
			return null;
		}
		int index = _directories.indexOf(directory);
		if (index >= 0) {
			return _caches.get(index);
		}
		DiscCacheAware cache = new TotalSizeLimitedDiscCache(directory, location.maxBytes);
		_directories.add(directory);
		_caches.add(cache);
		return cache;
	}
}

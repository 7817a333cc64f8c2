/*
 * Dagger module that supplies two singleton disk caches, qualified as "images" and "files". Each
 * cache is one MultiStorageDiskCache built from an external-cache subdirectory and an
 * internal-cache subdirectory, together with the injected Application.
 */
package pl.aldenex.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.io.AndroidStorage;
import gartevo.io.FileLocation;
import gartevo.universalImageLoader.MultiStorageDiskCache;
import gartevo.universalImageLoader.MultiStorageDiskCache.CacheLocation;

@Module(
	complete = false,
	library = true,
	injects = {
		Cache.class
	}
)
public class Cache implements Extension
{
	// Set by member injection. Both provider methods pass it to MultiStorageDiskCache, so it must
	// be injected before either of them runs.
	@Inject
	Application application;

	@Override
	public void init()
	{
	}

	@Provides
	@Singleton
	@Named("images")
	DiscCacheAware provideImagesCache()
	{
		ArrayList<CacheLocation> cacheDirectories = new ArrayList<CacheLocation>();
		// Each location gets the same limit, 2 * 1024 * 1024 = 2,097,152, in whatever unit
		// CacheLocation uses.
		cacheDirectories.add(new CacheLocation(new FileLocation(AndroidStorage.EXTERNAL_CACHE_DIR, "images"), 2 * 1024 * 1024));
		cacheDirectories.add(new CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "images"), 2 * 1024 * 1024));

		return new MultiStorageDiskCache(cacheDirectories, application);
	}

	@Provides
	@Singleton
	@Named("files")
	DiscCacheAware provideFilesCache()
	{
		ArrayList<CacheLocation> cacheDirectories = new ArrayList<CacheLocation>();
		// Built the same way as the image cache; only the subdirectory name differs ("files"
		// instead of "images").
		cacheDirectories.add(new CacheLocation(new FileLocation(AndroidStorage.EXTERNAL_CACHE_DIR, "files"), 2 * 1024 * 1024));
		cacheDirectories.add(new CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "files"), 2 * 1024 * 1024));

		return new MultiStorageDiskCache(cacheDirectories, application);
	}
}

package pl.aldenex.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.aldenex.service.DataService;

/**
 * Provides the {@link DataService}: one per graph, caching data in the "files" disc cache and
 * reporting network responses on the "onNetworkResponse" signal.
 */
@Module(
	complete = false,
	library = true
)
public class Data implements Extension
{
	@Override
	public void init()
	{
	}

	@Provides
	@Singleton
	DataService provideDataService(Application application, @Named("files") DiscCacheAware cache, @Named("onNetworkResponse") Signal<NetworkResponse> onNetworkResponse)
	{
		return new DataService(application, cache, onNetworkResponse);
	}
}

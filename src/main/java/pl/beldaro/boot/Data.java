/*
 * Provides one DataService built from the application, the named file cache and the
 * network-response signal. It hands the same object out under the pl.aldenex DataService type.
 * init does nothing.
 */
package pl.beldaro.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.beldaro.service.DataService;
import pl.aldenex.boot.NetworkResponse;

/**
 * Provides this app's DataService, which also serves every injection of pl.aldenex's
 * DataService, so both keys reach one instance.
 */
@Module(complete = false, library = true)
public class Data implements Extension {

    @Override
    public void init() {}

    @Provides
    @Singleton
    DataService provideDataService(Application application, @Named("files") DiscCacheAware cache, @Named("onNetworkResponse") Signal<NetworkResponse> onNetworkResponse) {
        return new DataService(application, cache, onNetworkResponse);
    }

    @Provides
    @Singleton
    pl.aldenex.service.DataService provideLegacyDataService(DataService dataService) {
        // Returns the injected singleton itself, so code holding either type sees the same state.
        return dataService;
    }
}

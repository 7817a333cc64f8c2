package pl.aldenex.boot;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.settings.SettingsManager;

/**
 * Provides the app's one SettingsManager, which keeps the user's settings in shared preferences.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		Settings.class,
	}
)
public class Settings implements Extension {

	@Inject Context context;

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	SettingsManager provideSettingsManager() {
		return new SettingsManager(context);
	}
}

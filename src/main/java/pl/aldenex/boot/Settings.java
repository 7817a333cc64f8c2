package pl.aldenex.boot;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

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
	}
)
public class Settings implements Extension {

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	SettingsManager provideSettingsManager(Context context) {
		return new SettingsManager(context);
	}
}

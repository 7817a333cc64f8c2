package pl.aldenex.boot;

import android.os.Handler;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.settings.SettingsManager;

/**
 * Turns the promo bar on (PromoBarPresenter shows it only while its setting is enabled and not
 * dismissed) once the app has started, and keeps the setting, with a dismissal, in the stored
 * settings.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		PromoBar.class,
	}
)
public class PromoBar implements Extension {

	@Inject Handler handler;
	@Inject SettingsManager settingsManager;

	@Override
	public void init() {
		settingsManager.setPersistenSetting(settingsManager.promoBarSetting, false);

		handler.post(new Runnable() {
			@Override
			public void run() {
				settingsManager.promoBarSetting.enablePromoBar();
			}
		});
	}
}

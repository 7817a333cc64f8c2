package pl.aldenex.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

/**
 * Video ads before radio: the rule of when they are due (utils.VideoAds) is one object for the
 * whole app, injected into the commands that start a station.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		pl.aldenex.utils.VideoAds.class,
	}
)
public class VideoAds implements Extension {

	@Override
	public void init() {
	}
}

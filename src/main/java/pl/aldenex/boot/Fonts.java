package pl.aldenex.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

/**
 * Fonts: the app's views use the theme's fonts, so there is no typeface to load or provide.
 */
@Module(
	library = true,
	complete = false
)
public class Fonts implements Extension {

	@Override
	public void init() {
	}
}

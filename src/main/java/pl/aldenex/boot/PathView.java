/*
 * Module that chooses and prepares the app's single path view: providePathView builds a phone or
 * tablet variant depending on the detected layout, then injects it through the root ObjectGraph.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.path.PathViewPhone;
import pl.aldenex.path.PathViewTablet;
import pl.aldenex.utils.Layout;

@Module (
	library = true,
	complete = false,
	injects = {
		PathView.class,
		PathViewPhone.class,
		PathViewTablet.class,
	}
)
public class PathView implements Extension {

	@Inject @Named ("root") ObjectGraph injector;


	@Override
	public void init() {
	}


	@Provides
	@Singleton
	pl.aldenex.path.PathView providePathView() {
		pl.aldenex.path.PathView pathView;

		// Only SMARTPHONE gets the phone view; every other layout value falls through to the
		// tablet view.
		if (Layout.getLayout() == Layout.SMARTPHONE) {
			pathView = new PathViewPhone();
		} else {
			pathView = new PathViewTablet();
		}

		// Any failure while injecting is rethrown as IllegalStateException with the original as
		// its cause, so callers see one exception type.
		try {
			injector.inject(pathView);
		} catch (Exception e) {
			throw new IllegalStateException("Unable to inject PathView", e);
		}

		return pathView;
	}
}

/*
 * Dagger module and extension that exposes navigation pieces as shared singletons: the current
 * Path<PathNode>, a Signal<ScreenType> for moving to a subscreen, and value holders for the
 * default screen type and its arguments. The path itself comes from the injected ClassicPath
 * provider, so pathProvider must be set before the graph first asks for the path.
 */
package pl.aldenex.boot;

import android.os.Bundle;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.Signal;

import pl.aldenex.views.ScreenType;

@Module (
	library = true,
	complete = false,
	injects = {
		Path.class,
	}
)
public class Path implements Extension {

	@Inject Provider<ClassicPath<PathNode>> pathProvider;


	@Override
	public void init() {
	}


	@Provides
	@Singleton
	gartevo.droidLegs.extensions.path.Path<PathNode> providePath() {
		return pathProvider.get();
	}


	@Provides
	@Singleton
	@Named ("goToSubscreen")
	Signal<ScreenType> provideGoToSubscreen() {
		return new Signal<ScreenType>();
	}

	@Provides
	@Singleton
	@Named ("defaultScreenType")
	ValueObject<ScreenType> provideDefaultScreenType() {
		return new ValueObject<ScreenType>();
	}

	@Provides
	@Singleton
	@Named ("defaultScreenArguments")
	ValueObject<Bundle> provideDefaultScreenArguments() {
		// Starts holding null, so readers must handle absent default arguments.
		return new ValueObject<Bundle>(null);
	}
}

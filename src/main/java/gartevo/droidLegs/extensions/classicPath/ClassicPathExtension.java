/*
 * Provides one ClassicPath of this package's PathNode, kept as a singleton so every injection
 * point shares one back stack; init does nothing.
 */
package gartevo.droidLegs.extensions.classicPath;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the application's one ClassicPath of PathNodes.
 */
@Module(library = true, complete = false)
public class ClassicPathExtension implements Extension {

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	ClassicPath<PathNode> provideClassicPath() {
		return new ClassicPath<PathNode>();
	}
}

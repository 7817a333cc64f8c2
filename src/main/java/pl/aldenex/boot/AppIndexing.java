package pl.aldenex.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

/**
 * App indexing: the screens reachable by deep link are declared by Main's intent filters in the
 * manifest and handled by HandleDeepLink; there is nothing to start or provide here.
 */
@Module(
	library = true,
	complete = false
)
public class AppIndexing implements Extension {

	@Override
	public void init() {
	}
}

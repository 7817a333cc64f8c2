package pl.aldenex.boot;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.commands.WarmupChrome;

/**
 * Web pages open in custom tabs of the browser (NavigateToURL); the browser is warmed up when the
 * app starts, so the first page opens fast.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		CustomTabs.class,
	}
)
public class CustomTabs implements Extension {

	@Inject Provider<WarmupChrome> warmupChrome;

	@Override
	public void init() {
		warmupChrome.get().run();
	}
}

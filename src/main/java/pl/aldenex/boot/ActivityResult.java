/*
 * Dagger module that supplies one shared Signal of gartevo.app.ActivityResult; its Extension init
 * does nothing.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

@Module(complete = false, library = true)
public class ActivityResult implements Extension {
	
	@Override
	public void init() {
		
	}

	@Provides
	@Singleton
	public Signal<gartevo.app.ActivityResult> provideResult(){
		return new Signal<gartevo.app.ActivityResult>();
	}
	
}

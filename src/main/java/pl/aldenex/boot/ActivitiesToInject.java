package pl.aldenex.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Error;
import pl.aldenex.activities.Main;
import pl.aldenex.activities.Preloader;
import pl.aldenex.activities.Video;
import pl.aldenex.activities.Welcome;

/**
 * Lists the activities that the ActivityInjector injects as they are created. AlarmActivity is
 * listed by boot.Alarm.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		Preloader.class,
		Welcome.class,
		ConnectionType.class,
		Error.class,
		Main.class,
		Video.class,
	}
)
public class ActivitiesToInject implements Extension {

	@Override
	public void init() {
	}
}

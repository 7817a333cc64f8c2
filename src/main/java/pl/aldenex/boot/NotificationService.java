/*
 * Dagger module that supplies one shared Signal<Integer> under the name onNotificationClicked, so
 * the notification classes listed in injects publish and observe clicks through the same instance;
 * init does nothing.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.aldenex.notifications.NotificationsService;
import pl.aldenex.notifications.NotificationsServiceController;

@Module (
	library = true,
	complete = false,
	injects = {
		NotificationService.class,
		NotificationsService.class,
		NotificationsServiceController.class,
	}
)
public class NotificationService implements Extension {

	@Override
	public void init() {
	}


	@Provides
	@Singleton
	@Named ("onNotificationClicked")
	Signal<Integer> provideOnNotificationClickedSignal() {
		return new Signal<Integer>();
	}
}

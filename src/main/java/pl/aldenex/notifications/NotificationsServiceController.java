package pl.aldenex.notifications;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

/**
 * Starts and stops NotificationsService, the foreground service that shows the player
 * notification. An intent without extras makes the service start listening; the extra "action"
 * set to ACTION_STOP_SERVICE makes it take its notification down.
 */
public class NotificationsServiceController
{
	@Inject Application application;
	@Inject Handler handler;
	@Inject Model model;
	@Inject Player player;
	@Inject Provider<RadioPlayerStart> radioPlayerStartProvider;
	@Inject Provider<RadioPlayerStop> radioPlayerStopProvider;
	@Inject Provider<Exit> exitProvider;
	@Inject StationsUpdater stationsUpdater;

	public void startNotificationsService()
	{
		application.startService(new Intent(application, NotificationsService.class));
	}

	public void stopNotificationService()
	{
		Intent intent = new Intent(application, NotificationsService.class);
		intent.putExtra("action", NotificationsService.ACTION_STOP_SERVICE);
		application.startService(intent);
		application.stopService(new Intent(application, NotificationsService.class));
	}
}

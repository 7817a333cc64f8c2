package pl.aldenex.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.facebook.notifications.NotificationsManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pl.aldenex.R;
import pl.aldenex.activities.Main;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		// The data payload is copied into a Bundle because both the Facebook call and the
		// title/body branch below read from a Bundle.
		Bundle data = null;
		if(remoteMessage.getData()!=null) {
			data = new Bundle();
			for (Map.Entry<String, String> item : remoteMessage.getData().entrySet()) {
				data.putString(item.getKey(), item.getValue());
			}
		}

		// A notification payload takes priority. Facebook cards and data-only title/body messages
		// are handled only when no notification payload is present.
		if (remoteMessage.getNotification() != null) {
			RemoteMessage.Notification notification = remoteMessage.getNotification();
			sendNotification(notification.getTitle(), notification.getBody(), null);
		}
		//żeby obsłużyć powiadomienia facebooka dla wiadomości bez ustawionego "notification"
		else if(NotificationsManager.canPresentCard(data)){
			// Facebook builds the notification itself. The extender only sets the app's small
			// icon.
			NotificationsManager.NotificationExtender extender = builder -> {
				builder.setSmallIcon(R.drawable.app_icon);
				return builder;
			};
			NotificationsManager.presentNotification(MyFirebaseMessagingService.this, data,
					new Intent(getApplicationContext(), Main.class), extender);
		}
		else if (remoteMessage.getData().size() > 0) {
			//W "data" musi być "body" i "title"
			if (data.containsKey("body") && data.containsKey("title")) {
				// Data-only messages show a notification only when both "title" and "body" keys
				// are present. Otherwise nothing is shown.
				sendNotification(data.getString("title"), data.getString("body"), null);
			}
		}

	}

	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 * @param messageTitle FCM message messageTitle received.
	 * @param messageBody FCM message messageBody received.
	 */
	private void sendNotification(String messageTitle, String messageBody, Bundle push) {
		Intent intent = new Intent(this, Main.class);
		// If Main is already in the task, the activities above it are closed instead of stacking a
		// second Main.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(push!=null){
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("push", push);
		}
		// With FLAG_ONE_SHOT, the pending intent can be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(messageTitle)
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// Every notification uses ID 0, so a new one replaces the previous one instead of
		// stacking.
		notificationManager.notify(0 /* ID of notification */,
				notificationBuilder.build());
	}

}

/*
 * Plain stand-in for Facebook in-app notifications, com.facebook.notifications.NotificationsManager
 * (com.facebook.android:notifications, not served by any registry), written from pl.aldenex
 * (MyFirebaseMessagingService, HandleFacebookInAppNotificationIntent). The push-card service is not
 * rebuilt: no push payload counts as a card, so the callers take their other paths, and no card is
 * ever shown.
 */
package com.facebook.notifications;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationsManager {

	/** Lets the app change the notification that would announce a card (e.g. its small icon). */
	public interface NotificationExtender {
		Notification.Builder extendNotification(Notification.Builder builder);
	}

	/** Whether the push payload holds a card: never, with this stand-in. */
	public static boolean canPresentCard(Bundle payload) {
		return false;
	}

	/** Would post a notification for the card in the payload; there is none (see canPresentCard). */
	public static void presentNotification(Context context, Bundle payload, Intent contentIntent, NotificationExtender extender) {
	}

	/** Would show the card carried by a tapped notification's intent; returns whether it did: never. */
	public static boolean presentCardFromNotification(Activity activity, Intent intent) {
		return false;
	}
}

/*
 * Asks the Facebook notifications library to show an in-app card for an opened intent and reports
 * whether a card was shown. Before that, it logs a push-open event when the intent carries a push
 * bundle.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class HandleFacebookInAppNotificationIntent extends Command<Boolean, Void> {
    @Inject Provider<HandleFacebookInAppNotificationIntent> cloneProvider;
    @Inject @Named("current") Provider<Activity> activityProvider;
    private Intent intent;

    @Override
    public void run() {
        super.run();
        boolean result = handleFBNotification();
        // The Boolean from the card attempt goes straight to dispatchOnComplete, rather than being
        // stored first.
        dispatchOnComplete(Boolean.valueOf(result));
    }

    public HandleFacebookInAppNotificationIntent init(Intent intent) {
        this.intent = intent;

        return this;
    }

    private boolean handleFBNotification() {
        Activity activity = activityProvider.get();
        boolean wasOpened = false;

        // When the provider gives no activity, nothing is logged or shown and the result stays
        // false.
        if (activity != null) {
            Bundle pushBundle = intent.getBundleExtra("push");

            if (pushBundle != null) {
                AppEventsLogger logger = AppEventsLogger.newLogger(activity);
                // The intent's action is logged together with the push bundle, so the event
                // records how the notification was opened.
                logger.logPushNotificationOpen(pushBundle, intent.getAction());
            }

            wasOpened = NotificationsManager.presentCardFromNotification(activity, intent);
        }

        return wasOpened;
    }

    @Override
    public Command<Boolean, Void> clone() {
        return cloneProvider.get().init(intent);
    }
}

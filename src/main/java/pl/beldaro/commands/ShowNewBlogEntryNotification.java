/*
 * Builds a system notification from the entry passed to init and posts it under a fixed id, then
 * signals completion. It signals failure instead when no entry was set or the app's own package
 * has no launch intent. The notification is built only after both checks pass. clone hands the
 * same entry to a new injected instance.
 */
package pl.beldaro.commands;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.model.BlogEntry;
import pl.aldenex.commands.Command;

/**
 * Shows a notification of a new blog entry (its name and description); touching it opens the app.
 */
public class ShowNewBlogEntryNotification extends Command<Void, Void> {

    /**
     * Reusing one id makes each new entry's notification replace the previous one instead of
     * stacking beside it.
     */
    private static final int NOTIFICATION_ID = 2;

    @Inject Provider<ShowNewBlogEntryNotification> cloneProvider;
    @Inject Context context;

    private BlogEntry _blogEntry;

    public ShowNewBlogEntryNotification init(BlogEntry blogEntry) {
        _blogEntry = blogEntry;
        return this;
    }

    @Override
    public void run() {
        super.run();

        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // that case fails the command.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (_blogEntry == null || intent == null) {
            dispatchOnFailed();
            return;
        }

        // setAutoCancel makes the notification close once it is touched; the PendingIntent uses
        // request code 0 and no flags.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(_blogEntry.name)
                .setContentText(_blogEntry.description)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);

        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        // The new instance comes from the provider, so its injected fields are filled before init
        // copies the entry over.
        return cloneProvider.get().init(_blogEntry);
    }
}

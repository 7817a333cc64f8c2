/*
 * Shows a rate-or-not-now dialog on the current activity and turns the user's choice into the
 * command's outcome. The rate button completes the command, while the not-now button or any cancel
 * fails it. clone hands back a fresh injected instance from the provider.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

public class ShowGoToGooglePlayDialog extends Command<Void, Void> {

    @Inject @Named("current") Activity currentActivity;
    @Inject Provider<ShowGoToGooglePlayDialog> cloneProvider;

    @Override
    public void run() {
        super.run();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(R.string.RateThisApp_googlePlayDialog_title);
        builder.setMessage(R.string.RateThisApp_googlePlayDialog_message);
        builder.setPositiveButton(R.string.RateThisApp_googlePlayDialog_rateButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnComplete();
            }
        });
        builder.setNegativeButton(R.string.RateThisApp_dialog_notNowButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnFailed();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A back press, or an outside tap once setCanceledOnTouchOutside is on, ends here,
                // so it counts as a failure just like Not now.
                dispatchOnFailed();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The dismissing variant is used here, whereas ShowWhatsNewDialog uses
        // cancelOnActivityPause.
        DialogAutoClose.dismissOnActivityPause(dialog);
    }

    @Override
    public ShowGoToGooglePlayDialog clone() {
        // Nothing is copied from this instance; the command keeps no per-run input, so a newly
        // injected one is equivalent.
        return cloneProvider.get();
    }
}

/*
 * Shows a suggestion dialog on the current activity and maps the answer onto the command's
 * outcome. The positive button completes the command; the not-now button and any cancel fail it.
 * clone returns a fresh injected instance from the provider.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

public class ShowSendSuggestionDialog extends Command<Void, Void> {

    @Inject @Named("current") Activity currentActivity;
    @Inject Provider<ShowSendSuggestionDialog> cloneProvider;
    @Inject Resources resources;

    @Override
    public void run() {
        super.run();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setMessage(R.string.RateThisApp_suggestionDialog_message);

        // Buttons are attached to the built dialog rather than the builder, so their labels must
        // be resolved to strings through the injected Resources.
        final AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.RateThisApp_suggestionDialog_positiveButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnComplete();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.RateThisApp_dialog_notNowButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnFailed();
            }
        });
        // Back presses and, after the setCanceledOnTouchOutside call below, outside taps arrive
        // here and are reported as a failure.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dispatchOnFailed();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is dismissed when the activity pauses, the same as in
        // ShowGoToGooglePlayDialog.
        DialogAutoClose.dismissOnActivityPause(dialog);
    }

    @Override
    public ShowSendSuggestionDialog clone() {
        // The command holds no input of its own, so a newly injected instance stands in for a
        // copy.
        return cloneProvider.get();
    }
}

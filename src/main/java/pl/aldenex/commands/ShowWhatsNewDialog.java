/*
 * Shows a what's-new dialog on the current activity with a single button that completes the
 * command; cancelling it fails the command. clone returns a fresh injected instance.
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

public class ShowWhatsNewDialog extends Command<Void, Void> {

    @Inject Provider<ShowWhatsNewDialog> cloneProvider;
    @Inject @Named("current") Activity currentActivity;


    @Override
    public void run() {
        super.run();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(R.string.WhatsNew_dialog_title);
        builder.setMessage(R.string.WhatsNew_dialog_message);
        // There is no negative button, so the only ways out are this button or a cancel.
        builder.setPositiveButton(R.string.WhatsNew_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnComplete();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dispatchOnFailed();
            }
        });

        AlertDialog dialog = builder.create();
        // Set before show here, unlike the two other dialogs, which set it after showing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The cancelling variant is used; if it cancels the dialog, the OnCancelListener above
        // reports failure.
        DialogAutoClose.cancelOnActivityPause(dialog);
    }

    @Override
    public Command<Void, Void> clone() {
        // The command has no input to copy, so the provider's new instance serves as the clone.
        return cloneProvider.get();
    }
}

/*
 * Command that shows the About view in a cancelable dialog on the current activity. Cancelling the
 * dialog cancels the command, and the dialog is also registered with DialogAutoClose's
 * activity-stop and path-traversal hooks. run dispatches no completion itself; the only ending
 * shown here is cancellation through the dialog.
 */
package pl.aldenex.commands;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.About;

public class ShowAboutDialog extends Command<Void, Void>
{
    @Override
    @SuppressLint("InflateParams")
	public void run()
    {
        super.run();

        LayoutInflater inflater = LayoutInflater.from(applicationLifecycle.getCurrentActivity());
        // Inflating with a null root is why InflateParams is suppressed; the cast requires the
        // root element of the about layout to be an About view.
        About view = (About)inflater.inflate(R.layout.about, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(applicationLifecycle.getCurrentActivity());

        builder.setTitle(resources.getString(R.string.About_title));
        builder.setView(view);

        _alertDialog = builder.create();
        // A touch outside cancels the dialog rather than just dismissing it, so the cancel
        // listener below fires and the command is cancelled.
        _alertDialog.setCanceledOnTouchOutside(true);
        _alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
			@Override
			public void onCancel(DialogInterface dialog)
			{
				ShowAboutDialog.this.cancel();
			}
        });

        _alertDialog.show();

        DialogAutoClose.cancelOnActivityStop(_alertDialog);
        DialogAutoClose.cancelOnPathTraversal(_alertDialog);
    }

    @Override
    public Command<Void, Void> clone()
    {
        // Returns a freshly injected instance; this command holds no per-run input, so nothing has
        // to be copied into the clone.
        return cloneProvider.get();
    }

    @Inject
    ApplicationLifecycle applicationLifecycle;
    @Inject
    Provider<ShowAboutDialog> cloneProvider;
    @Inject
    Resources resources;

    private AlertDialog _alertDialog;
}

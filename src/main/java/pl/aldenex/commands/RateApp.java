/*
 * Builds a dialog around a five-star rating bar on the injected activity and ends the command from
 * the dialog's callbacks. The rating bar listener dismisses the dialog and completes with the
 * rating, while the negative button and a cancel both fail the command. The status check in the
 * listener lets only the first user choice end the command.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

/**
 * Asks the user for a rating of the app, from one to five stars. Choosing stars completes the
 * command with the rating; "not now" or a cancel fails it.
 */
public class RateApp extends Command<Float, Void> {

	@Inject @Named("current") Activity currentActivity;
	@Inject Provider<RateApp> cloneProvider;

	@Override
	public void run() {
		super.run();

		final RatingBar ratingBar = new RatingBar(currentActivity);
		ratingBar.setNumStars(5);
		// With a step of 1 the rating is a whole number of stars, from 1 to 5 once the zero case
		// is filtered out.
		ratingBar.setStepSize(1f);
		FrameLayout container = new FrameLayout(currentActivity);
		container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));

		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(R.string.Settings_rateApp);
		builder.setMessage(R.string.Settings_rateApp_description);
		builder.setView(container);
		builder.setNegativeButton(R.string.RateThisApp_dialog_notNowButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dispatchOnFailed();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dispatchOnFailed();
			}
		});

		final AlertDialog dialog = builder.create();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
				// fromUser skips changes made from code, rating > 0 skips a cleared bar, and the
				// RUNNING check keeps a second tap from completing an already finished command.
				if (fromUser && rating > 0 && getStatus().getValue() == CommandStatus.RUNNING) {
					dialog.dismiss();
					dispatchOnComplete(rating);
				}
			}
		});
		dialog.show();
		// A touch outside the dialog cancels it, which reaches the cancel listener and fails the
		// command.
		dialog.setCanceledOnTouchOutside(true);
		DialogAutoClose.dismissOnActivityPause(dialog);
	}

	@Override
	public Command<Float, Void> clone() {
		return cloneProvider.get();
	}
}

package pl.aldenex.commands;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Opens the store page of an app (this one unless init names another package): in the store app
 * when there is one, else in the browser.
 */
public class GoToGooglePlay extends Command<Void, Void> {

	@Inject Context context;
	@Inject Provider<GoToGooglePlay> cloneProvider;

	private String _packageName;

	public GoToGooglePlay init(String packageName) {
		_packageName = packageName;
		return this;
	}

	@Override
	public void run() {
		super.run();

		String packageName = _packageName != null ? _packageName : context.getPackageName();

		try {
			open(Uri.parse("market://details?id=" + packageName));
		} catch (ActivityNotFoundException e) {
			try {
				open(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			} catch (ActivityNotFoundException e1) {
				dispatchOnFailed();
				return;
			}
		}

		dispatchOnComplete();
	}

	private void open(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_packageName);
	}
}

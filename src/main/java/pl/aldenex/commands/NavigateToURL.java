package pl.aldenex.commands;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Opens a web page outside the app, as a custom tab of the browser (boot.CustomTabs warms it up
 * at start). It fails for an empty address or when nothing can show it.
 */
public class NavigateToURL extends Command<Void, Void> {

	@Inject Context context;
	@Inject @Named("current") Provider<Activity> currentActivity;
	@Inject Provider<NavigateToURL> cloneProvider;

	private String _url;

	public NavigateToURL init(String url) {
		_url = url;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_url == null || _url.length() == 0) {
			dispatchOnFailed();
			return;
		}

		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
		Activity activity = currentActivity.get();
		if (activity == null)
			customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			customTabsIntent.launchUrl(activity != null ? activity : context, Uri.parse(_url));
		} catch (ActivityNotFoundException e) {
			dispatchOnFailed();
			return;
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_url);
	}
}

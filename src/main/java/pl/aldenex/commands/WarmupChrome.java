package pl.aldenex.commands;

import android.content.Context;
import android.support.customtabs.CustomTabsClient;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Connects to the browser that shows custom tabs and asks it to warm up, so that NavigateToURL
 * opens pages fast. It fails when no installed browser offers custom tabs.
 */
public class WarmupChrome extends Command<Void, Void> {

	@Inject Context context;
	@Inject Provider<WarmupChrome> cloneProvider;

	@Override
	public void run() {
		super.run();

		String packageName = CustomTabsClient.getPackageName(context, null);

		if (packageName != null && CustomTabsClient.connectAndInitialize(context, packageName))
			dispatchOnComplete();
		else
			dispatchOnFailed();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

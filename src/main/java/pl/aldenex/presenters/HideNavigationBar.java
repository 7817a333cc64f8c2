/*
 * Command that hides the current Activity's navigation bar by setting system UI flags on its decor
 * view, then signals completion or failure.
 */
package pl.aldenex.presenters;

import android.app.Activity;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.commands.Command;

public class HideNavigationBar extends Command<Void, Void> {
	@Inject Provider<HideNavigationBar> cloneProvider;
	@Inject @Named("current") Activity currentActivity;
	
	@Override
	public void run() {
		super.run();
		// Fails instead of throwing when there is no Activity, window or decor view.
		if (currentActivity != null && currentActivity.getWindow() != null && currentActivity.getWindow().getDecorView() != null) {
			currentActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
			dispatchOnComplete();
		}
		else {
			dispatchOnFailed();
		}
	}
	
	private static final int flags = 	View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
			View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	
	@Override
	public Command<Void, Void> clone() {
		// A clone is a fresh injected instance, with no state copied.
		return cloneProvider.get();
	}
}

/*
 * Hides the soft keyboard for the window of the View given to init, then reports completion, or
 * reports failure when there is nothing to hide it with.
 */
package pl.aldenex.commands;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;
import javax.inject.Provider;

public class HideKeyboard extends Command<Void, Void> {

	private View view;

	@Inject
	InputMethodManager imm;
	
	@Inject
	Provider<HideKeyboard> cloneProvider;

	public HideKeyboard init(View v) {
		view = v;
		return this;
	}

	@Override
	public void run() {
		super.run();
		
		// A missing view or input manager becomes a failure signal instead of an exception.
		if (view == null || imm == null)
			dispatchOnFailed();
		else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
			dispatchOnComplete();
		}
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(view);
	}
}

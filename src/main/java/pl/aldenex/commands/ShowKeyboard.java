package pl.aldenex.commands;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Shows the soft keyboard for a view (the counterpart of HideKeyboard). It fails without a view
 * or without an input method manager.
 */
public class ShowKeyboard extends Command<Void, Void> {

	private View view;

	@Inject
	InputMethodManager imm;

	@Inject
	Provider<ShowKeyboard> cloneProvider;

	public ShowKeyboard init(View v) {
		view = v;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (view == null || imm == null)
			dispatchOnFailed();
		else {
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			dispatchOnComplete();
		}
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(view);
	}
}

package pl.aldenex.commands;

import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Answers true for an intent relaunched from the recent apps list: what it asked for was done when
 * it first came, so the intent handlers stop there.
 */
public class CheckIfIntentIsFromHistory extends Command<Boolean, Void> {

	@Inject Provider<CheckIfIntentIsFromHistory> cloneProvider;

	private Intent _intent;

	public CheckIfIntentIsFromHistory init(Intent intent) {
		_intent = intent;
		return this;
	}

	@Override
	public void run() {
		super.run();
		_result = _intent != null && (_intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
		dispatchOnComplete();
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(_intent);
	}
}

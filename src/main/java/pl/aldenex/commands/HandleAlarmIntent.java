package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;

/**
 * Takes the intent that AlarmPresenter sends to Main ("go to radio" on a ringing alarm): the alarm
 * goes on in the radio player. The result says whether the intent was such an alarm intent.
 */
public class HandleAlarmIntent extends Command<Boolean, Void> {

	@Inject Resources resources;
	@Inject Provider<StartAlarmInRadioPlayer> startAlarmInRadioPlayer;
	@Inject Provider<HandleAlarmIntent> cloneProvider;

	private Intent _intent;

	public HandleAlarmIntent init(Intent intent) {
		_intent = intent;
		return this;
	}

	@Override
	public void run() {
		super.run();

		_result = _intent != null
				&& _intent.getIntExtra(resources.getString(R.string.Intent_action), -1) == resources.getInteger(R.integer.Intent_action_alarm);

		if (_result)
			startAlarmInRadioPlayer.get().run();

		dispatchOnComplete();
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(_intent);
	}
}

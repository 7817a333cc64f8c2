package pl.aldenex.commands;

import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

/**
 * Tries each launch-intent handler in a fixed order. As soon as one reports true, the listener
 * completes this command. If none does, the last step in the queue fails.
 */
public class HandleLaunchingIntent extends SerialExecutionCommand {
	
	@Inject
	Provider<HandleLaunchingIntent> cloneProvider;
	
	@Inject
	@Named("launchingIntent")
	Provider<Intent> launchingIntent;
	
	@Inject
	Provider<HandleDeepLink> handleDeepLink;
	
	@Inject
	Provider<CheckIfIntentWasHandled> checkIfIntentWasHandled;

	@Inject
	Provider<CheckIfIntentIsFromHistory> checkIfIntentIsFromHistory;
	
	@Inject
	Provider<HandleNavigateToIntent> handleNavigateToIntent;
	
	@Inject
	Provider<HandlePlayStationIntent> handlePlayRadioStationIntent;
	
	@Inject
	Provider<HandleAlarmIntent> handleAlarmIntent;
	
	@Inject
	Provider<HandleFacebookInAppNotificationIntent> handleFacebookInAppNotificationIntent;
	
	// completes the whole queue as soon as one of the handlers reports success
	SignalListener<Command<Boolean, Void>> listener = new SignalListener<Command<Boolean, Void>>(this) {
		
		@Override
		public void onSignal(Command<Boolean, Void> signal) {
			Boolean result = signal.getResult();
			
			if(result)
				dispatchOnComplete();
		}
	};
	
	@Override
	public void run() {
		// The provider is read on every call. A null intent fails the command without running any
		// step.
		if(launchingIntent.get() == null)
			dispatchOnFailed();
		else
			super.run();
	};
	
	/**
	 * The queue is built only here, so init() must run before run(). A fresh provider instance has
	 * an empty queue until then.
	 */
	public HandleLaunchingIntent init() {
		buildQueue();
		return this;
	}
	
	/**
	 * The order sets priority. The history check comes first; the handled check comes after the
	 * Facebook and deep-link handlers, as their intents carry no timestamp, which it reads as
	 * handled. Navigation and station handlers get false here, while HandleDeepLink gets true.
	 */
	private void buildQueue() {
		add(checkIfIntentIsFromHistory.get().init(launchingIntent.get()), listener);
		add(handleFacebookInAppNotificationIntent.get().init(launchingIntent.get()), listener);
		add(handleDeepLink.get().init(launchingIntent.get(), true), listener);
		add(checkIfIntentWasHandled.get().init(launchingIntent.get(), false), listener);
		add(handleAlarmIntent.get().init(launchingIntent.get()), listener);
		add(handleNavigateToIntent.get().init(launchingIntent.get(), false), listener);
		add(handlePlayRadioStationIntent.get().init(launchingIntent.get(), false), listener);
		
		// reached only when no handler took the intent
		add(new Command<Void, Void>() {
			@Override
			public void run() {
				super.run();
				dispatchOnFailed();
			}
			
			@Override
			public Command<Void, Void> clone() {
				return null;
			}
		});
	}
	
	@Override
	public SerialExecutionCommand clone() {
		// Returns a new provider instance with its own newly built queue, not a copy of this one.
		return cloneProvider.get().init();
	}
}

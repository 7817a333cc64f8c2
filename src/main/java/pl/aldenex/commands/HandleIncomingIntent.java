/*
 * Routes an incoming intent through a fixed queue of handler commands held by the
 * SerialExecutionCommand superclass. init stores the intent and builds the queue, so it must be
 * called before run. run fails at once on a null intent, and when there is no current activity it
 * holds the queue back until one registers. Every step is added with the same listener, which
 * completes the whole command as soon as a step reports true.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

public class HandleIncomingIntent extends SerialExecutionCommand {

	@Inject Provider<HandleIncomingIntent> cloneProvider;
	@Inject Provider<HandleDeepLink> handleDeepLink;
	@Inject Provider<CheckIfIntentIsFromHistory> checkIfIntentIsFromHistory;
	@Inject Provider<CheckIfIntentWasHandled> checkIfIntentWasHandled;
	@Inject Provider<HandleNavigateToIntent> handleNavigateToIntent;
	@Inject Provider<HandlePlayStationIntent> handlePlayRadioStationIntent;
	@Inject Provider<HandleFacebookInAppNotificationIntent> handleFacebookInAppNotificationIntent;
	@Inject Provider<HandleAlarmIntent> handleAlarmIntent;
	@Inject ApplicationLifecycle lifecycle;

	private Intent _intent;
	
	public HandleIncomingIntent init(Intent intent) {
		_intent = intent;
		buildQueue();
		return this;
	}

	private void buildQueue() {
		// The order sets priority: the history check comes first. The deep-link step runs with its
		// default-screen flag set to false, so a matching link navigates at once.
		add(checkIfIntentIsFromHistory.get().init(_intent), listener);
		add(handleFacebookInAppNotificationIntent.get().init(_intent), listener);
		add(handleDeepLink.get().init(_intent, false), listener);
		add(checkIfIntentWasHandled.get().init(_intent, true), listener);
		add(handleAlarmIntent.get().init(_intent), listener);
		add(handleNavigateToIntent.get().init(_intent, true), listener);
		add(handlePlayRadioStationIntent.get().init(_intent, true), listener);				
		// Reached only when no handler above took the intent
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
	public void run() {
		if(_intent == null)
			dispatchOnFailed();
		else {			
			// The Facebook step returns false when its activity provider gives nothing, so
			// starting the queue early could skip that handler.
			if(lifecycle.getCurrentActivity() == null) {
			    lifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {					
                    @Override
                    public void onStop() { }										
                    @Override
                    public void onStart() { }										
                    @Override
                    public void onActivityUnregistered(Activity activity) {	}										
                    @Override
                    public void onActivityRegistered(Activity activity) {						
                        // Calls the outer class's inherited run. The listener then removes itself,
                        // so a later activity does not start the queue a second time.
                        HandleIncomingIntent.super.run();
                        lifecycle.removeApplicationLifecycleListener(this);
                    }
                });
			} else {
				super.run();
			}
		}
	}

	@Override
	public HandleIncomingIntent clone() {
		// init on the new instance builds a new queue of fresh steps for the same intent.
		return cloneProvider.get().init(_intent);
	}
	
	SignalListener<Command<Boolean, Void>> listener = new SignalListener<Command<Boolean, Void>>(this) {
		@Override
		public void onSignal(Command<Boolean, Void> signalParams) {
			// A false result is ignored here; only a true result completes this command.
			if(signalParams.getResult())
				dispatchOnComplete();
		}
    };
}

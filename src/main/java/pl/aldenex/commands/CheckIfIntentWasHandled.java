/*
 * Decides whether an intent has already been handled and completes with that answer as the Boolean
 * result. It compares the intent's timestamp extra with the last handled timestamp, which is kept
 * in the shared preferences named "intent". When the timestamp is new, it stores that value, so a
 * later check of the same or an older intent reports true.
 */
package pl.aldenex.commands;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;

public class CheckIfIntentWasHandled extends Command<Boolean, Void>{
	
	@Inject
	@Named("intent")
	SharedPreferences sharedPreferences;
	@Inject
	Resources resources;
	@Inject
	Provider<CheckIfIntentWasHandled> cloneProvider;
	
	private Intent intent;
	private boolean timestampNowAllowed;
	
	@Override
	public Command<Boolean, Void> clone() {
		// Gets a freshly injected instance from the provider and copies the intent and flag into
		// it, so the copy starts PENDING with its own listeners.
		return cloneProvider.get().init(intent, timestampNowAllowed);
	}
	
	/**
	 * Must be called before run, which reads the intent without a null check.
	 */
	public CheckIfIntentWasHandled init(Intent intent, boolean timestampNowAllowed){
		this.intent = intent;
		this.timestampNowAllowed = timestampNowAllowed;
		
		return this;
	}
	
	@Override
	public void run() {
		super.run();
		
		long intentTimestamp = intent.getLongExtra(resources.getString(R.string.Intent_timestamp), -1);
		// A timestamp equal to the configured "now" marker skips the stored comparison and saves
		// nothing; the result is simply the inverse of timestampNowAllowed.
		if (intentTimestamp == resources.getInteger(R.integer.Intent_timestamp_nowTimestamp)){
			if (timestampNowAllowed)
				_result = false;
			else
				_result = true;
			dispatchOnComplete();
			return;
		}
		
		
		// Defaults to 0 when nothing is stored, so on first use any positive timestamp counts as
		// new.
		long lastHandlerIntentTimestamp = sharedPreferences.getLong(resources.getString(R.string.Intent_sharedPreferences_lastHandledIntent_timestamp), 0);
		
		// A missing extra gives -1, which counts as handled. Example: stored 100, intent 100 gives
		// true; intent 101 saves 101 and gives false.
		if (intentTimestamp == -1 || intentTimestamp <= lastHandlerIntentTimestamp ){
			//this intent was already handled
			_result = true;
		}else{
			saveLastHandlerIntentTimestamp(intentTimestamp);
			_result = false;
		}
		
		dispatchOnComplete();
	}
	
	protected void saveLastHandlerIntentTimestamp(long timestamp){
		SharedPreferences.Editor sharedPrefencesEditor = sharedPreferences.edit();
		sharedPrefencesEditor.putLong(resources.getString(R.string.Intent_sharedPreferences_lastHandledIntent_timestamp), timestamp);
		// commit writes synchronously, so the new timestamp is saved before listeners are
		// notified.
		sharedPrefencesEditor.commit();
	}

}

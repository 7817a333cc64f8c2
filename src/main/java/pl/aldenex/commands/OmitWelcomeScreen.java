package pl.aldenex.commands;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;

/**
 * Stores that the welcome screens are done, so the Preloader goes straight to startup on the next
 * start of the app.
 */
public class OmitWelcomeScreen extends Command<Void, Void> {

	@Inject Context context;
	@Inject Provider<OmitWelcomeScreen> cloneProvider;

	@Override
	public void run() {
		super.run();

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				context.getResources().getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE);
		sharedPreferences.edit()
				.putBoolean(context.getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), true)
				.commit();

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

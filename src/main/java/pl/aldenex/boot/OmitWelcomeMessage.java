/*
 * Extension that, when initialized, records in private shared preferences that the welcome message
 * should be skipped; both the preference file name and the key come from string resources.
 */
package pl.aldenex.boot;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.R;

@Module (
	library = true,
	complete = false,
	injects = {
		OmitWelcomeMessage.class,
	}
)
public class OmitWelcomeMessage implements Extension {

	@Inject Context context;


	// Requires context to have been injected first; otherwise getResources() throws a
	// NullPointerException.
	@Override
	public void init() {
		String spName = context.getResources().getString(R.string.Welcome_sharedPreferences);
		SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		String preferenceName = context.getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeMessage);
		editor.putBoolean(preferenceName, true);
		// commit writes to storage synchronously on the calling thread before init returns.
		editor.commit();
	}
}

/*
 * Checks whether an Intent asks to open a screen, and if so reads the screen type and arguments
 * from its extras. It then either runs NavigateTo at once or stores the target in the shared
 * default-screen holders. init must precede run. The result is true when the intent is taken and
 * false when it has nothing to do with navigation; failure is dispatched when the screen type
 * can't be read.
 */
package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.R;
import pl.aldenex.views.ScreenType;

public class HandleNavigateToIntent extends Command<Boolean, Void> {

	@Inject
	Provider<HandleNavigateToIntent> cloneProvider;

	private Intent intent;

	@Inject
	Resources resources;
	
	@Inject
	@Named("defaultScreenType")
	ValueObject<ScreenType> defaultScreenType;
	
	@Inject
	@Named("defaultScreenArguments")
	ValueObject<Bundle> defaultScreenArguments;
	
	@Inject
	Provider<NavigateTo> navigateToProvider;
	
	private boolean navigateImmediately;
	
	private boolean navigateFailed;
	
	public HandleNavigateToIntent init(Intent intent, boolean navigateImmediately) {
		this.intent = intent;
		this.navigateImmediately = navigateImmediately;
		return this;
	}

	@Override
	public void run() {
		super.run();

		int action = intent.getIntExtra(resources.getString(R.string.Intent_action), -1);

		// The intent is taken when the action extra matches navigateTo or, failing that, when a
		// screenType string is present. For example, an intent with no action extra (read as -1)
		// but with a screenType extra still goes to navigation.
		if (action != resources.getInteger(R.integer.Intent_action_navigateTo) && intent.getStringExtra(resources.getString(R.string.Intent_action_navigateTo_screenType)) == null) {
			_result = false;
			dispatchOnComplete();
		} else {
			Bundle extras = intent.getExtras();

			navigateFailed = false;
			navigateTo(extras);
			// navigateTo has already dispatched failure, so the true result and completion are
			// skipped.
			if (navigateFailed) {
				return;
			}

			_result = true;

			dispatchOnComplete();
		}
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(intent, navigateImmediately);
	}
	
	protected void navigateTo(Bundle params) {
		String screenTypeRaw;
		ScreenType screenType;
		Bundle args;

		// A null extras bundle, a missing screenType (valueOf(null)) or a name that is no
		// ScreenType constant all throw here and end as failure.
		try {
			screenTypeRaw = params.getString(resources.getString(R.string.Intent_action_navigateTo_screenType));
			screenType = ScreenType.valueOf(screenTypeRaw);
		} catch (Exception e) {
			navigateFailed = true;
			dispatchOnFailed();
			return;
		}

		args = params.getBundle(resources.getString(R.string.Intent_action_navigateTo_screenArguments));

		// either navigate now or store the target as the default screen to open later
		if(navigateImmediately) {
			navigateToProvider.get().init(screenType, args).run();
		} else {
			defaultScreenType.setValue(screenType);
			defaultScreenArguments.setValue(args);
		}
	}
}

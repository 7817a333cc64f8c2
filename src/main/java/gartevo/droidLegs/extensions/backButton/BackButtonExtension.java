package gartevo.droidLegs.extensions.backButton;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the one BackButton; activities call its onPressed() from onBackPressed.
 */
@Module(library = true, complete = false)
public class BackButtonExtension implements Extension {

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	BackButton provideBackButton() {
		return new BackButton();
	}
}

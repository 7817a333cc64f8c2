package pl.aldenex.commands;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.views.ScreenType;

/**
 * Opens a screen on the path. boot.Commands hands out the phone or the tablet variant, which
 * decide how the screen is put on the path.
 */
public abstract class NavigateTo extends Command<Void, Void> {

	@Inject Provider<NavigateTo> cloneProvider;

	protected ScreenType screenType;
	protected Bundle arguments;

	public NavigateTo init(ScreenType screenType) {
		return init(screenType, null);
	}

	public NavigateTo init(ScreenType screenType, Bundle arguments) {
		this.screenType = screenType;
		this.arguments = arguments;
		return this;
	}

	/**
	 * A fresh command of the variant that fits the layout, for the same screen and arguments.
	 */
	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(screenType, arguments);
	}
}

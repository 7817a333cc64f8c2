package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * Opens the side menu when it is closed and closes it when it is open (MainPresenter listens to the signal).
 */
public class ToggleSideMenu extends Command<Void, Void> {

	@Inject Provider<ToggleSideMenu> cloneProvider;
	@Inject @Named("toggleSideMenu") Signal<Void> toggleMenuSignal;

	@Override
	public void run() {
		super.run();
		toggleMenuSignal.dispatch();
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

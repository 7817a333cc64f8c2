/*
 * Opens the side menu by dispatching the named openSideMenu signal and then completes at once;
 * clone returns a new instance from the injected provider.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * Opens the side menu (MainPresenter listens to the signal).
 */
public class OpenSideMenu extends Command<Void, Void> {

	@Inject Provider<OpenSideMenu> cloneProvider;
	@Inject @Named("openSideMenu") Signal<Void> openMenuSignal;

	@Override
	public void run() {
		super.run();
		openMenuSignal.dispatch();
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

/*
 * Dispatches the closeSideMenu signal with no payload and completes straight away; it neither
 * waits for nor checks that any listener closed the menu.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * Closes the side menu (MainPresenter listens to the signal).
 */
public class CloseSideMenu extends Command<Void, Void> {

	@Inject Provider<CloseSideMenu> cloneProvider;
	@Inject @Named("closeSideMenu") Signal<Void> closeMenuSignal;

	@Override
	public void run() {
		super.run();
		closeMenuSignal.dispatch();
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

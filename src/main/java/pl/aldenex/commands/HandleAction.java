package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Action;

/**
 * Carries out an action that content describes (a promo bar's). A web action opens its page; an
 * action of no known kind fails.
 */
public class HandleAction extends Command<Void, Void> {

	@Inject Provider<NavigateToURL> navigateToURL;
	@Inject Provider<HandleAction> cloneProvider;

	private Action _action;

	public HandleAction init(Action action) {
		_action = action;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_action instanceof pl.aldenex.model.NavigateToURL) {
			navigateToURL.get().init(((pl.aldenex.model.NavigateToURL) _action).url).run();
			dispatchOnComplete();
		} else {
			dispatchOnFailed();
		}
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_action);
	}
}

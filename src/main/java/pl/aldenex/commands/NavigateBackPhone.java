package pl.aldenex.commands;

/**
 * Phone back: every screen but the first goes back to the one before it.
 */
public class NavigateBackPhone extends NavigateBack {

	@Override
	protected boolean canGoBack() {
		return path.size() > 1;
	}
}

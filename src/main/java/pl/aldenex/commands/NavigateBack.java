package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

/**
 * Goes back to the screen before the current one. It fails when there is none (Main then exits)
 * or while a path traversal is running.
 */
public abstract class NavigateBack extends Command<Void, Void> {

	@Inject Path<PathNode> path;
	@Inject Provider<NavigateBack> cloneProvider;

	@Override
	public void run() {
		super.run();

		if (path.getPathTraversalExecutor().getCurrentTraversal() == null && canGoBack() && path.goBack()) {
			dispatchOnComplete();
		} else {
			dispatchOnFailed();
		}
	}

	/**
	 * Whether the current screen may be left for the one before it.
	 */
	protected abstract boolean canGoBack();

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathIterator;

/**
 * Goes up from the current screen to the screen it was opened from: the nearest node below it
 * that upTo accepts. Every node above that one leaves the path. It fails when no node below the
 * current one is accepted, or while a path traversal is running.
 */
public abstract class NavigateUp extends Command<Void, Void> {

	@Inject Path<PathNode> path;
	@Inject Provider<NavigateUp> cloneProvider;

	@Override
	public void run() {
		super.run();

		PathNode target = null;
		PathIterator<PathNode> iterator = path.pathIterator();
		for (int i = 0; i < path.size() - 1 && iterator.hasNext(); i++) {
			PathNode node = iterator.next();
			if (upTo(node))
				target = node;
		}

		if (target == null || path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			dispatchOnFailed();
		} else {
			path.goTo(target);
			dispatchOnComplete();
		}
	}

	/**
	 * Whether going up may stop at this node.
	 */
	protected abstract boolean upTo(PathNode node);

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}

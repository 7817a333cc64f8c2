package gartevo.droidLegs.extensions.path;

import java.util.ArrayList;

/**
 * Runs the traversals of one path, one at a time: it tells the listeners that a traversal starts,
 * applies it, then tells them it is complete. While one runs, getCurrentTraversal() returns it.
 */
public class PathTraversalExecutor<N extends PathNode> {

	public interface OnPathTraversalListener<N extends PathNode> {

		void onPathTraversalStart(PathTraversal<N> pathTraversal);

		void onPathTraversalComplete(PathTraversal<N> pathTraversal);
	}

	private final ArrayList<OnPathTraversalListener<N>> _listeners = new ArrayList<OnPathTraversalListener<N>>();
	private PathTraversal<N> _currentTraversal;

	public PathTraversal<N> getCurrentTraversal() {
		return _currentTraversal;
	}

	public void addOnPathTraversalListener(OnPathTraversalListener<N> listener) {
		if (listener != null && !_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public void removeOnPathTraversalListener(OnPathTraversalListener<N> listener) {
		_listeners.remove(listener);
	}

	/**
	 * Runs the traversal; apply changes the path's nodes.
	 *
	 * @throws IllegalStateException when another traversal is running
	 */
	public void execute(PathTraversal<N> traversal, Runnable apply) {
		if (_currentTraversal != null) {
			throw new IllegalStateException("A path traversal is already running");
		}

		_currentTraversal = traversal;
		try {
			for (OnPathTraversalListener<N> listener : new ArrayList<OnPathTraversalListener<N>>(_listeners)) {
				listener.onPathTraversalStart(traversal);
			}

			apply.run();
		} finally {
			_currentTraversal = null;
		}

		for (OnPathTraversalListener<N> listener : new ArrayList<OnPathTraversalListener<N>>(_listeners)) {
			listener.onPathTraversalComplete(traversal);
		}
	}
}

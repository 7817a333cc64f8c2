/*
 * Keeps a back stack of nodes and changes it only through traversals. goTo, goBack and replaceWith
 * each compute the new list on a copy and hand it to traverse. traverse asks the shared executor
 * to run a PathTraversal and commit the copy in a callback. The stored list therefore changes only
 * when the executor runs that callback.
 */
package gartevo.droidLegs.extensions.classicPath;

import java.util.ArrayList;
import java.util.List;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathIterator;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

/**
 * A path kept as a back stack: goTo adds on top (or goes back to a node already there), goBack
 * drops the top node.
 */
public class ClassicPath<N extends PathNode> implements Path<N> {

	private final ArrayList<N> _nodes = new ArrayList<N>();
	private final PathTraversalExecutor<N> _executor = new PathTraversalExecutor<N>();

	@Override
	public int size() {
		return _nodes.size();
	}

	@Override
	public N getLastNode() {
		return _nodes.isEmpty() ? null : _nodes.get(_nodes.size() - 1);
	}

	@Override
	public void goTo(N node) {
		ArrayList<N> after = new ArrayList<N>(_nodes);
		int index = after.indexOf(node);
		if (index >= 0) {
			// A node already on the path, found by equals, becomes the top and everything above it
			// is dropped. Example: A,B,C then goTo(B) gives A,B.
			after.subList(index + 1, after.size()).clear();
		} else {
			after.add(node);
		}
		traverse(after);
	}

	@Override
	public boolean goBack() {
		// The first node is never removed, so a path of zero or one nodes returns false and is
		// left unchanged.
		if (_nodes.size() < 2) {
			return false;
		}
		ArrayList<N> after = new ArrayList<N>(_nodes);
		after.remove(after.size() - 1);
		traverse(after);
		return true;
	}

	@Override
	public void replaceWith(N node, N newNode) {
		ArrayList<N> after = new ArrayList<N>(_nodes);
		int index = after.indexOf(node);
		if (index < 0) {
			throw new IllegalArgumentException("The node is not on the path");
		}
		// The node and everything above it are replaced. Example: A,B,C with replaceWith(B, D)
		// gives A,D.
		after.subList(index, after.size()).clear();
		after.add(newNode);
		traverse(after);
	}

	@Override
	public PathIterator<N> pathIterator() {
		return new PathIterator<N>(_nodes);
	}

	@Override
	public PathTraversalExecutor<N> getPathTraversalExecutor() {
		return _executor;
	}

	private void traverse(final List<N> after) {
		PathTraversal<N> traversal = new PathTraversal<N>(this);
		_executor.execute(traversal, new Runnable() {
			@Override
			public void run() {
				_nodes.clear();
				_nodes.addAll(after);
			}
		});
	}
}

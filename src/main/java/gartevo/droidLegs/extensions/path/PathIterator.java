package gartevo.droidLegs.extensions.path;

import java.util.List;
import java.util.ListIterator;

/**
 * Walks the nodes of a path from the first one. add puts a node in at the iterator's place
 * (before the node that next() would return) with no traversal, as when a back stack is built
 * under the node about to be gone to.
 */
public class PathIterator<N extends PathNode> {

	private final List<N> _nodes;
	private final ListIterator<N> _iterator;

	public PathIterator(List<N> nodes) {
		_nodes = nodes;
		_iterator = nodes.listIterator();
	}

	public boolean hasNext() {
		return _iterator.hasNext();
	}

	public N next() {
		return _iterator.next();
	}

	public void add(N node) {
		_iterator.add(node);
	}

	/**
	 * The first node of the path, or null when it is empty.
	 */
	public N first() {
		return _nodes.isEmpty() ? null : _nodes.get(0);
	}
}

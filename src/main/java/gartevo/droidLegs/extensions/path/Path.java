package gartevo.droidLegs.extensions.path;

/**
 * A navigation path: the nodes from the first one shown to the last, the current one. Each change
 * runs as a {@link PathTraversal} through the path's {@link PathTraversalExecutor}, whose
 * listeners hear its start and end.
 */
public interface Path<N extends PathNode> {

	int size();

	/**
	 * The current node, or null when the path is empty.
	 */
	N getLastNode();

	/**
	 * Makes the node the last one: a node already on the path is gone back to, any other is
	 * added on top.
	 */
	void goTo(N node);

	/**
	 * Drops the last node.
	 *
	 * @return false when there was no earlier node to go back to; the path is then unchanged
	 */
	boolean goBack();

	/**
	 * Drops the node and every node after it, and puts newNode in its place as the last one.
	 */
	void replaceWith(N node, N newNode);

	/**
	 * Walks the path from its first node; nodes added through it go in without a traversal.
	 */
	PathIterator<N> pathIterator();

	PathTraversalExecutor<N> getPathTraversalExecutor();
}

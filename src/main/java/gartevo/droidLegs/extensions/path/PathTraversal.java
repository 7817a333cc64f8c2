package gartevo.droidLegs.extensions.path;

import java.util.ArrayList;
import java.util.List;

/**
 * One change of a path, with the nodes it has after.
 */
public class PathTraversal<N extends PathNode> {

	private final Path<N> _path;
	private final List<N> _nodesAfter;

	public PathTraversal(Path<N> path, List<N> nodesAfter) {
		_path = path;
		_nodesAfter = new ArrayList<N>(nodesAfter);
	}

	public Path<N> getPath() {
		return _path;
	}

	public List<N> getNodesAfter() {
		return _nodesAfter;
	}
}

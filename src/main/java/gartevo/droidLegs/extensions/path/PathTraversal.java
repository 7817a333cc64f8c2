package gartevo.droidLegs.extensions.path;

/**
 * One change of a path.
 */
public class PathTraversal<N extends PathNode> {

	private final Path<N> _path;

	public PathTraversal(Path<N> path) {
		_path = path;
	}

	public Path<N> getPath() {
		return _path;
	}
}

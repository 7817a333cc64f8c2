package pl.aldenex.path;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathIterator;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

import pl.aldenex.views.ScreenDescription;

/**
 * Shows the path in Main: after each traversal it puts up the views of the nodes that are to be
 * seen and takes down the others. A node's view is inflated from the layout of its screen
 * description, gets the description's default view id and carries the node as its tag, which is
 * how the node's presenters find it (their state stays in the node while its view is down). Which
 * nodes are seen, in the container or in the overlay container above it, the phone and tablet
 * variants decide.
 */
public abstract class PathView {

	private Path<PathNode> _path;
	private ViewGroup _container;
	private ViewGroup _overlayContainer;
	private final Map<PathNode, View> _views = new HashMap<PathNode, View>();

	public void setContainer(ViewGroup container) {
		_container = container;
	}

	public void setOverlayContainer(ViewGroup overlayContainer) {
		_overlayContainer = overlayContainer;
	}

	public Path<PathNode> getPath() {
		return _path;
	}

	public void init(Path<PathNode> path) {
		_path = path;
		_path.getPathTraversalExecutor().addOnPathTraversalListener(onPathTraversalListener);
		createPathNodeViews();
	}

	/**
	 * Builds the views of the path anew in the containers set last, as when Main is created again.
	 */
	public void createPathNodeViews() {
		for (View view : _views.values()) {
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
		}
		_views.clear();
		update();
	}

	/**
	 * The nodes whose views are to be seen: those in the container, bottom first.
	 */
	protected abstract List<PathNode> getContainerNodes(List<PathNode> nodes);

	/**
	 * The nodes whose views are to be seen above the container, bottom first.
	 */
	protected abstract List<PathNode> getOverlayNodes(List<PathNode> nodes);

	protected ScreenDescription getScreenDescription(PathNode node) {
		return ScreenDescription.valueOf(node.getType());
	}

	private void update() {
		if (_path == null || _container == null)
			return;

		List<PathNode> nodes = new ArrayList<PathNode>();
		PathIterator<PathNode> iterator = _path.pathIterator();
		while (iterator.hasNext())
			nodes.add(iterator.next());

		List<PathNode> containerNodes = getContainerNodes(nodes);
		List<PathNode> overlayNodes = _overlayContainer != null ? getOverlayNodes(nodes) : new ArrayList<PathNode>();

		// Views of nodes that are no longer seen go first, so their presenters save their state.
		for (PathNode node : new ArrayList<PathNode>(_views.keySet())) {
			View view = _views.get(node);
			ViewGroup wanted = containerNodes.contains(node) ? _container : overlayNodes.contains(node) ? _overlayContainer : null;
			if (view.getParent() != wanted) {
				if (view.getParent() != null)
					((ViewGroup) view.getParent()).removeView(view);
				_views.remove(node);
			}
		}

		show(containerNodes, _container);
		show(overlayNodes, _overlayContainer);
	}

	private void show(List<PathNode> nodes, ViewGroup container) {
		for (PathNode node : nodes) {
			if (_views.containsKey(node))
				continue;

			ScreenDescription screenDescription = getScreenDescription(node);
			if (screenDescription == null)
				continue;

			View view = LayoutInflater.from(container.getContext()).inflate(screenDescription.layoutResourceId, container, false);
			view.setId(screenDescription.defaultViewId);
			view.setTag(node);
			_views.put(node, view);
			container.addView(view);
		}
	}

	private final PathTraversalExecutor.OnPathTraversalListener<PathNode> onPathTraversalListener = new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {
		@Override
		public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal) {
		}

		@Override
		public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal) {
			update();
		}
	};
}

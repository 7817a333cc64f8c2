package pl.aldenex.path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.views.ScreenDescription;

/**
 * Tablet: the last root screen of the path fills the container; the last screen opened from it,
 * if any, is seen above it in the overlay container.
 */
public class PathViewTablet extends PathView {

	@Inject @Named("rootScreens") List<ScreenDescription> rootScreens;

	@Override
	protected List<PathNode> getContainerNodes(List<PathNode> nodes) {
		List<PathNode> result = new ArrayList<PathNode>();
		int root = getLastRootIndex(nodes);
		if (root >= 0)
			result.add(nodes.get(root));
		else if (nodes.size() > 0)
			result.add(nodes.get(nodes.size() - 1));
		return result;
	}

	@Override
	protected List<PathNode> getOverlayNodes(List<PathNode> nodes) {
		List<PathNode> result = new ArrayList<PathNode>();
		int root = getLastRootIndex(nodes);
		if (root >= 0 && root < nodes.size() - 1)
			result.add(nodes.get(nodes.size() - 1));
		return result;
	}

	private int getLastRootIndex(List<PathNode> nodes) {
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (rootScreens.indexOf(getScreenDescription(nodes.get(i))) != -1)
				return i;
		}
		return -1;
	}
}

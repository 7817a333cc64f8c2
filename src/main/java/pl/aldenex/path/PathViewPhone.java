package pl.aldenex.path;

import java.util.ArrayList;
import java.util.List;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.views.ScreenDescription;

/**
 * Phone: one screen at a time, the last one of the path. A screen shown as a popup goes in the
 * overlay container, above the last screen before it, which stays seen.
 */
public class PathViewPhone extends PathView {

	@Override
	protected List<PathNode> getContainerNodes(List<PathNode> nodes) {
		List<PathNode> result = new ArrayList<PathNode>();
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (!isPopup(nodes.get(i))) {
				result.add(nodes.get(i));
				break;
			}
		}
		return result;
	}

	@Override
	protected List<PathNode> getOverlayNodes(List<PathNode> nodes) {
		List<PathNode> result = new ArrayList<PathNode>();
		if (nodes.size() > 0 && isPopup(nodes.get(nodes.size() - 1)))
			result.add(nodes.get(nodes.size() - 1));
		return result;
	}

	private boolean isPopup(PathNode node) {
		ScreenDescription screenDescription = getScreenDescription(node);
		return screenDescription != null && screenDescription.showAsPopup;
	}
}

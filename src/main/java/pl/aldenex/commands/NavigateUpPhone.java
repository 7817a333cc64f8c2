package pl.aldenex.commands;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.views.ScreenType;

/**
 * Phone up: back to the home screen at the bottom of the path.
 */
public class NavigateUpPhone extends NavigateUp {

	@Override
	protected boolean upTo(PathNode node) {
		return ScreenType.HOME.name().equals(node.getType());
	}
}

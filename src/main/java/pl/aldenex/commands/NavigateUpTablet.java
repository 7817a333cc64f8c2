package pl.aldenex.commands;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.views.ScreenDescription;

/**
 * Tablet up: back to the root screen the current one was opened from.
 */
public class NavigateUpTablet extends NavigateUp {

	@Inject @Named("rootScreens") List<ScreenDescription> rootScreens;

	@Override
	protected boolean upTo(PathNode node) {
		return rootScreens.indexOf(ScreenDescription.valueOf(node.getType())) != -1;
	}
}

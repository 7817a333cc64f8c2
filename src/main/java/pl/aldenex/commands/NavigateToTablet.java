package pl.aldenex.commands;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * Tablet navigation. A root screen starts the path anew (it replaces the whole path); any other
 * screen goes on top of the current one, unless it is a single-instance screen already on top.
 * Like the phone variant it fails while a path traversal is running.
 */
public class NavigateToTablet extends NavigateTo {
	@Inject Path<PathNode> path;
	@Inject Provider<ChooseSubstation> chooseSubstation;
	@Inject Provider<ShowAboutDialog> showAboutDialog;
	@Inject Model model;
	@Inject @Named("rootScreens") List<ScreenDescription> rootScreens;
	@Inject @Named("singleInstanceScreens") List<ScreenDescription> singleInstanceScreens;

	@Override
	public void run() {
		super.run();

		if (path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			dispatchOnFailed();
			return;
		}

		ScreenDescription screenDescription = ScreenDescription.valueOf(screenType);

		if (screenType == ScreenType.RADIO_STATION_SUBSTATIONS_LIST) {
			if (arguments != null && arguments.getString("stationId") != null) {
				chooseSubstation.get().init(model.stationsList.getStationById(arguments.getString("stationId"))).run();
			}
		} else if (screenType == ScreenType.ABOUT) {
			showAboutDialog.get().run();
		} else if (rootScreens.indexOf(screenDescription) != -1) {
			PathNode node = new PathNode(screenType.name(), arguments);

			if (path.size() > 0)
				path.replaceWith(path.pathIterator().first(), node);
			else
				path.goTo(node);
		} else if (singleInstanceScreens.indexOf(screenDescription) == -1 || getCurrentScreenType() != screenType) {
			PathNode node = new PathNode(screenType.name(), arguments);
			node.setRelationship(true, true);
			path.goTo(node);
		}

		dispatchOnComplete();
	}

	private ScreenType getCurrentScreenType() {
		return path.getLastNode() != null && path.getLastNode().getType() != null
				? ScreenType.valueOf(path.getLastNode().getType())
				: null;
	}
}

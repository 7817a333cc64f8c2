package pl.aldenex.commands;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * Tablet navigation. A root screen starts the path anew (it replaces the whole path), and a page of
 * a root screen (the TV's catch-up) opens that root screen on it; any other screen goes on top of
 * the current one, unless it is a single-instance screen already on top.
 * Like the phone variant it fails while a path traversal is running.
 */
public class NavigateToTablet extends NavigateTo {
	@Inject Path<PathNode> path;
	@Inject Provider<ChooseSubstation> chooseSubstation;
	@Inject Provider<ShowAboutDialog> showAboutDialog;
	@Inject Model model;
	@Inject @Named("rootScreens") List<ScreenDescription> rootScreens;
	@Inject @Named("singleInstanceScreens") List<ScreenDescription> singleInstanceScreens;
	@Inject @Named("goToSubscreen") Signal<ScreenType> goToSubscreen;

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
			startPath(new PathNode(screenType.name(), arguments));
		} else if (getRootScreen(screenDescription) != null) {
			ScreenDescription root = getRootScreen(screenDescription);
			if (getCurrentScreenType() == root.type) {
				goToSubscreen.dispatch(screenType);
			} else {
				Bundle args = new Bundle();
				args.putString("screenType", screenType.name());
				startPath(new PathNode(root.type.name(), args));
			}
		} else if (singleInstanceScreens.indexOf(screenDescription) == -1 || getCurrentScreenType() != screenType) {
			PathNode node = new PathNode(screenType.name(), arguments);
			node.setRelationship(true, true);
			path.goTo(node);
		}

		dispatchOnComplete();
	}

	private void startPath(PathNode node) {
		if (path.size() > 0)
			path.replaceWith(path.pathIterator().first(), node);
		else
			path.goTo(node);
	}

	/**
	 * The root screen that holds the screen as a page, if any.
	 */
	private ScreenDescription getRootScreen(ScreenDescription screenDescription) {
		for (ScreenDescription parent = screenDescription.parentScreen; parent != null; parent = parent.parentScreen) {
			if (rootScreens.indexOf(parent) != -1)
				return parent;
		}
		return null;
	}

	private ScreenType getCurrentScreenType() {
		return path.getLastNode() != null && path.getLastNode().getType() != null
				? ScreenType.valueOf(path.getLastNode().getType())
				: null;
	}
}

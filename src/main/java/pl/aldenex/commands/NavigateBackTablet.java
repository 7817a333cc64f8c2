package pl.aldenex.commands;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import pl.aldenex.views.ScreenDescription;

/**
 * Tablet back: a root screen starts the path, so back from it leaves the app; any other screen
 * goes back to the one before it.
 */
public class NavigateBackTablet extends NavigateBack {

	@Inject @Named("rootScreens") List<ScreenDescription> rootScreens;

	@Override
	protected boolean canGoBack() {
		return path.size() > 1
				&& rootScreens.indexOf(ScreenDescription.valueOf(path.getLastNode().getType())) == -1;
	}
}

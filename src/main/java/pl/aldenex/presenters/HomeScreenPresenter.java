/*
 * Home screen pager presenter that turns the injected homeScreens entries into screen infos for
 * the view when it attaches.
 */
package pl.aldenex.presenters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.Pair;

import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class HomeScreenPresenter extends ScreenPagerPresenter<HomeScreen> {	
	@Inject @Named("homeScreens") List<Pair<String, ScreenDescription>> homeScreens;

	@Override
	protected void onAttachView(HomeScreen view) {
		super.onAttachView(view);
		// Keeps the order of homeScreens; each ScreenInfo takes the entry's ScreenDescription type
		// and its String key, and an empty list gives the view no screens.
		List<HomeScreen.ScreenInfo> screensInfo = new ArrayList<HomeScreen.ScreenInfo>(homeScreens.size());
		for(Pair<String, ScreenDescription> entry : homeScreens) {
			screensInfo.add(new HomeScreen.ScreenInfo(entry.getValue().type, entry.getKey()));
		}
		view.setScreens(screensInfo);
	}

	@Override
	protected ScreenType getScreenType() {
		return ScreenType.HOME;
	}
}

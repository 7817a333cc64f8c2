/*
 * Pairs each view class of the app with the presenter class that drives it, acting both as a
 * droidLegs Extension and as a Dagger 1 module. Dagger injects the shared droidLegs
 * ViewPresenterMap registry into the field, and init then fills that registry with map calls keyed
 * by view class. For some views from the pl.aldenex packages it first calls unmap. init depends on
 * the injection having happened, since every call goes through the injected field.
 */
package pl.beldaro.boot;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.presenters.ActionButtonPresenter;
import pl.beldaro.presenters.BlogEntriesListPresenter;
import pl.beldaro.presenters.BlogEntryContentPresenter;
import pl.beldaro.presenters.BlogEntryDetailsPresenter;
import pl.beldaro.presenters.BlogEntryPresenter;
import pl.beldaro.presenters.CommentsPresenter;
import pl.beldaro.presenters.CurrentBlogEntryPresenter;
import pl.beldaro.presenters.DownloadAldeNexPresenter;
import pl.beldaro.presenters.FacebookLoginButtonPresenter;
import pl.beldaro.presenters.G20CandidatesChartFooterPresenter;
import pl.beldaro.presenters.G20CandidatesChartPresenter;
import pl.beldaro.presenters.G20CurrentChartFooterPresenter;
import pl.beldaro.presenters.G20CurrentChartPresenter;
import pl.beldaro.presenters.G20Presenter;
import pl.beldaro.presenters.OtherBlogEntriesPresenter;
import pl.beldaro.presenters.PollPresenter;
import pl.beldaro.presenters.RadioPlayerScreenPresenter;
import pl.beldaro.presenters.RadioPlaylistPresenter;
import pl.beldaro.presenters.RadioStationsGroupPresenter;
import pl.beldaro.presenters.SettingsScreenPresenter;
import pl.beldaro.presenters.SharePresenter;
import pl.beldaro.presenters.SideMenuPresenter;
import pl.beldaro.presenters.SingleImageGalleryPresenter;
import pl.beldaro.presenters.ToolbarPresenter;
import pl.beldaro.views.ActionButton;
import pl.beldaro.views.BlogEntriesList;
import pl.beldaro.views.BlogEntry;
import pl.beldaro.views.BlogEntryAutoContent;
import pl.beldaro.views.BlogEntryDetails;
import pl.beldaro.views.Comments;
import pl.beldaro.views.CurrentBlogEntry;
import pl.beldaro.views.CurrentBlogEntryTab;
import pl.beldaro.views.DownloadAldeNex;
import pl.beldaro.views.G20;
import pl.beldaro.views.G20CandidatesChart;
import pl.beldaro.views.G20CurrentChart;
import pl.beldaro.views.OtherBlogEntries;
import pl.beldaro.views.PollView;
import pl.beldaro.views.ShareView;
import pl.beldaro.views.SingleImageGallery;
import pl.beldaro.views.itemRenderers.G20CandidatesChartFooter;
import pl.beldaro.views.itemRenderers.G20CurrentChartFooter;
import pl.beldaro.views.setting.FacebookLink;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.RadioPlaylist;
import pl.aldenex.views.RadioStationsGroup;
import pl.aldenex.views.SettingsScreen;
import pl.aldenex.views.SideMenu;
import pl.aldenex.views.widget.Toolbar;

/**
 * Listing each presenter in injects lets the graph field-inject those presenter classes; complete
 * = false allows the registry field's binding to come from another module, and library = true
 * keeps unused bindings from being reported.
 */
@dagger.Module(
		injects = {
				ViewPresenterMap.class,
				pl.beldaro.presenters.SideMenuPresenter.class,
				pl.beldaro.presenters.ToolbarPresenter.class,
				pl.beldaro.presenters.RadioStationsGroupPresenter.class,
				pl.beldaro.presenters.RadioPlaylistPresenter.class,
				pl.beldaro.presenters.RadioPlayerScreenPresenter.class,
				pl.beldaro.presenters.SettingsScreenPresenter.class,
				pl.beldaro.presenters.FacebookLoginButtonPresenter.class,
				pl.beldaro.presenters.BlogEntriesListPresenter.class,
				pl.beldaro.presenters.CurrentBlogEntryPresenter.class,
				pl.beldaro.presenters.BlogEntryPresenter.class,
				pl.beldaro.presenters.DownloadAldeNexPresenter.class,
				pl.beldaro.presenters.PollPresenter.class,
				pl.beldaro.presenters.CommentsPresenter.class,
				pl.beldaro.presenters.BlogEntryContentPresenter.class,
				pl.beldaro.presenters.OtherBlogEntriesPresenter.class,
				pl.beldaro.presenters.BlogEntryDetailsPresenter.class,
				pl.beldaro.presenters.SharePresenter.class,
				pl.beldaro.presenters.ActionButtonPresenter.class,
				pl.beldaro.presenters.SingleImageGalleryPresenter.class,
				pl.beldaro.presenters.G20Presenter.class,
				pl.beldaro.presenters.G20CurrentChartFooterPresenter.class,
				pl.beldaro.presenters.G20CandidatesChartFooterPresenter.class,
				pl.beldaro.presenters.G20CurrentChartPresenter.class,
				pl.beldaro.presenters.G20CandidatesChartPresenter.class
		},
		library = true, complete = false
)
public class ViewPresenterMap implements Extension {

	// Written fully qualified because this class shares the simple name ViewPresenterMap; filled
	// by ViewPresenterMap$$InjectAdapter.injectMembers and null until then, so init must not run
	// before injection.
	@Inject
	gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap viewPresenterMap;

	// Each map call registers a view class against a presenter class; the registry receives Class
	// objects, not instances.
	@Override
	public void init() {
		// The G20 screen, its two charts and its two chart footers each get their own presenter
		// class.
		viewPresenterMap.map(G20.class, G20Presenter.class);

		viewPresenterMap.map(G20CurrentChart.class, G20CurrentChartPresenter.class);
		viewPresenterMap.map(G20CandidatesChart.class, G20CandidatesChartPresenter.class);
		viewPresenterMap.map(G20CurrentChartFooter.class, G20CurrentChartFooterPresenter.class);
		viewPresenterMap.map(G20CandidatesChartFooter.class, G20CandidatesChartFooterPresenter.class);

		// The pl.aldenex views (SideMenu, Toolbar, RadioStationsGroup, RadioPlaylist,
		// SettingsScreen, RadioPlayer) are unmapped first. This drops whatever presenter was
		// already registered for them before the pl.beldaro presenter is mapped. Keep the unmap ahead
		// of the map.
		viewPresenterMap.unmap(SideMenu.class);
		// SideMenu and Toolbar come from pl.aldenex.views, as the imports show, but are driven by
		// pl.beldaro presenters.
		viewPresenterMap.map(SideMenu.class, SideMenuPresenter.class);

		viewPresenterMap.unmap(Toolbar.class);
		viewPresenterMap.map(Toolbar.class, ToolbarPresenter.class);

		viewPresenterMap.map(BlogEntriesList.class, BlogEntriesListPresenter.class);

		viewPresenterMap.map(BlogEntry.class, BlogEntryPresenter.class);
		viewPresenterMap.map(CurrentBlogEntry.class, CurrentBlogEntryPresenter.class);
		// CurrentBlogEntry and CurrentBlogEntryTab share one presenter class, so both view types
		// run the same presenter logic.
		viewPresenterMap.map(CurrentBlogEntryTab.class, CurrentBlogEntryPresenter.class);

		viewPresenterMap.unmap(RadioStationsGroup.class);
		viewPresenterMap.map(RadioStationsGroup.class, RadioStationsGroupPresenter.class);

		// Two different view classes are both named RadioPlaylist. The imported one is
		// pl.aldenex.views.RadioPlaylist and keeps the pl.aldenex presenter.
		// pl.beldaro.views.RadioPlaylist gets the pl.beldaro presenter.
		viewPresenterMap.unmap(RadioPlaylist.class);
		// The pl.aldenex presenter is written fully qualified because the imported simple name
		// RadioPlaylistPresenter refers to the pl.beldaro one used on the next line.
		viewPresenterMap.map(RadioPlaylist.class, pl.aldenex.presenters.RadioPlaylistPresenter.class);
		viewPresenterMap.map(pl.beldaro.views.RadioPlaylist.class, RadioPlaylistPresenter.class);

		viewPresenterMap.unmap(SettingsScreen.class);
		viewPresenterMap.map(SettingsScreen.class, SettingsScreenPresenter.class);

		// FacebookLink lives in pl.beldaro.views.setting, and its presenter is the login button
		// presenter.
		viewPresenterMap.map(FacebookLink.class, FacebookLoginButtonPresenter.class);

		viewPresenterMap.unmap(RadioPlayer.class);
		// The presenter name does not follow the view name here (RadioPlayer to
		// RadioPlayerScreenPresenter), so search by view class when changing this pairing.
		viewPresenterMap.map(RadioPlayer.class, RadioPlayerScreenPresenter.class);

		// The views from here on are mapped without a preceding unmap; PollView and ShareView pair
		// with presenters whose names drop the View suffix.
		viewPresenterMap.map(PollView.class, PollPresenter.class);
		viewPresenterMap.map(ShareView.class, SharePresenter.class);
		viewPresenterMap.map(Comments.class, CommentsPresenter.class);
		// BlogEntryAutoContent is driven by BlogEntryContentPresenter, not a presenter named after
		// the view.
		viewPresenterMap.map(BlogEntryAutoContent.class, BlogEntryContentPresenter.class);
		viewPresenterMap.map(OtherBlogEntries.class, OtherBlogEntriesPresenter.class);
		viewPresenterMap.map(DownloadAldeNex.class, DownloadAldeNexPresenter.class);
		viewPresenterMap.map(BlogEntryDetails.class, BlogEntryDetailsPresenter.class);
		viewPresenterMap.map(SingleImageGallery.class, SingleImageGalleryPresenter.class);

		viewPresenterMap.map(ActionButton.class, ActionButtonPresenter.class);
	}
}

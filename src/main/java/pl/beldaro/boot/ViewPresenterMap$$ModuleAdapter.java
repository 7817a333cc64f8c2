/*
 * Registers the ViewPresenterMap class with the Dagger 1 runtime as a module. The constructor
 * passes the base class several things: the members-injection keys of the classes the module may
 * inject, empty static-injection and include lists, and the module's flags. newModule builds the
 * module instance. The keys and flags mirror the @Module annotation on ViewPresenterMap, so adding
 * a presenter there needs a matching key here.
 */
package pl.beldaro.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the {@code complete=false} module {@link ViewPresenterMap}.
 * Contains a set of {@link Binding} instances for all
 * injectable elements and on-demand creatable elements.
 * This is enumerated from the following injectable elements:
 * <p>
 * pl.beldaro.boot.ViewPresenterMap
 * pl.beldaro.presenters.SideMenuPresenter
 * pl.beldaro.presenters.ToolbarPresenter
 * pl.beldaro.presenters.RadioStationsGroupPresenter
 * pl.beldaro.presenters.RadioPlaylistPresenter
 * pl.beldaro.presenters.RadioPlayerScreenPresenter
 * pl.beldaro.presenters.SettingsScreenPresenter
 * pl.beldaro.presenters.FacebookLoginButtonPresenter
 * pl.beldaro.presenters.BlogEntriesListPresenter
 * pl.beldaro.presenters.CurrentBlogEntryPresenter
 * pl.beldaro.presenters.BlogEntryPresenter
 * pl.beldaro.presenters.DownloadAldeNexPresenter
 * pl.beldaro.presenters.PollPresenter
 * pl.beldaro.presenters.CommentsPresenter
 * pl.beldaro.presenters.BlogEntryContentPresenter
 * pl.beldaro.presenters.OtherBlogEntriesPresenter
 * pl.beldaro.presenters.BlogEntryDetailsPresenter
 * pl.beldaro.presenters.SharePresenter
 * pl.beldaro.presenters.ActionButtonPresenter
 * pl.beldaro.presenters.SingleImageGalleryPresenter
 * pl.beldaro.presenters.G20Presenter
 * pl.beldaro.presenters.G20CurrentChartFooterPresenter
 * pl.beldaro.presenters.G20CandidatesChartFooterPresenter
 * pl.beldaro.presenters.G20CurrentChartPresenter
 * pl.beldaro.presenters.G20CandidatesChartPresenter
 */
public final  class ViewPresenterMap$$ModuleAdapter extends ModuleAdapter<ViewPresenterMap> {
  /**
   * Each key uses the "members/" prefix, the same form ViewPresenterMap$$InjectAdapter passes as
   * its members key, so the graph can inject fields into instances of these classes; the order
   * follows the annotation's injects list.
   */
  private static final String[] INJECTS = {
      "members/pl.beldaro.boot.ViewPresenterMap",
      "members/pl.beldaro.presenters.SideMenuPresenter",
      "members/pl.beldaro.presenters.ToolbarPresenter",
      "members/pl.beldaro.presenters.RadioStationsGroupPresenter",
      "members/pl.beldaro.presenters.RadioPlaylistPresenter",
      "members/pl.beldaro.presenters.RadioPlayerScreenPresenter",
      "members/pl.beldaro.presenters.SettingsScreenPresenter",
      "members/pl.beldaro.presenters.FacebookLoginButtonPresenter",
      "members/pl.beldaro.presenters.BlogEntriesListPresenter",
      "members/pl.beldaro.presenters.CurrentBlogEntryPresenter",
      "members/pl.beldaro.presenters.BlogEntryPresenter",
      "members/pl.beldaro.presenters.DownloadAldeNexPresenter",
      "members/pl.beldaro.presenters.PollPresenter",
      "members/pl.beldaro.presenters.CommentsPresenter",
      "members/pl.beldaro.presenters.BlogEntryContentPresenter",
      "members/pl.beldaro.presenters.OtherBlogEntriesPresenter",
      "members/pl.beldaro.presenters.BlogEntryDetailsPresenter",
      "members/pl.beldaro.presenters.SharePresenter",
      "members/pl.beldaro.presenters.ActionButtonPresenter",
      "members/pl.beldaro.presenters.SingleImageGalleryPresenter",
      "members/pl.beldaro.presenters.G20Presenter",
      "members/pl.beldaro.presenters.G20CurrentChartFooterPresenter",
      "members/pl.beldaro.presenters.G20CandidatesChartFooterPresenter",
      "members/pl.beldaro.presenters.G20CurrentChartPresenter",
      "members/pl.beldaro.presenters.G20CandidatesChartPresenter",
  };

  /**
   * Empty, so no class gets static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Empty, so this module pulls in no other modules.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ViewPresenterMap$$ModuleAdapter() {
    // complete=false lets the module rely on bindings it does not provide itself, such as the
    // droidLegs ViewPresenterMap its field needs; library=true keeps unused bindings from being
    // reported as errors; overrides=false means nothing here replaces another module's bindings.
    super(ViewPresenterMap.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ViewPresenterMap newModule() {
    // The module object and the extension are the same class, built with its implicit no-argument
    // constructor.
    return new ViewPresenterMap();
  }
}

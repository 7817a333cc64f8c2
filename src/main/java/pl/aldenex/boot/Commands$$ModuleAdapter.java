/*
 * Registers the Commands module with Dagger's runtime. The constructor hands the base adapter the
 * member-injection keys in INJECTS, and newModule builds the module instance. getBindings then
 * adds three provider bindings; each holds that instance and forwards get() to its
 * provideNavigateTo, provideNavigateBack or provideNavigateUp method. These bindings are not
 * singletons, so every lookup of NavigateTo, NavigateBack or NavigateUp calls the module method
 * again, and the phone-or-tablet choice in Commands is made for each request.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateUp;

/**
 * Modules indicate the roots of an object graph, ie. the entry points from which the object graph
 * will be traversed. This module identifies the entry points for the {@code pl.aldenex.boot.Commands} object
 * graph.
 */
public final class Commands$$ModuleAdapter extends ModuleAdapter<Commands> {

  private static final String[] INJECTS = {
    "members/pl.aldenex.boot.Commands",
    "members/pl.aldenex.commands.OpenSideMenu",
    "members/pl.aldenex.commands.CloseSideMenu",
    "members/pl.aldenex.commands.ToggleSideMenu",
    "members/pl.aldenex.commands.ResolvePlayerPlaylistItem",
    "members/pl.aldenex.commands.GoToGooglePlay",
    "members/pl.aldenex.commands.DownloadData",
    "members/pl.aldenex.commands.Exit",
    "members/pl.aldenex.commands.Startup",
    "members/pl.aldenex.commands.OmitWelcomeScreen",
    "members/pl.aldenex.commands.NavigateBackPhone",
    "members/pl.aldenex.commands.NavigateBackTablet",
    "members/pl.aldenex.commands.NavigateToPhone",
    "members/pl.aldenex.commands.NavigateToTablet",
    "members/pl.aldenex.commands.NavigateUpPhone",
    "members/pl.aldenex.commands.NavigateUpTablet",
    "members/pl.aldenex.commands.NavigateToDefault",
    "members/pl.aldenex.commands.OpenSideMenu",
    "members/pl.aldenex.commands.RadioPlayerStart",
    "members/pl.aldenex.commands.RadioPlayerStop",
    "members/pl.aldenex.commands.PlayTVStation",
    "members/pl.aldenex.commands.PlayVideo",
    "members/pl.aldenex.commands.UpdateStationPlaylist",
    "members/pl.aldenex.commands.UpdateStationPlaylistCurrentItems",
    "members/pl.aldenex.commands.UpdateStationsList",
    "members/pl.aldenex.commands.SetCurrentStation",
    "members/pl.aldenex.commands.ShowArtistInfo",
    "members/pl.aldenex.commands.ChooseSubstation",
    "members/pl.aldenex.commands.SetDefaultSubstation",
    "members/pl.aldenex.commands.Logout",
    "members/pl.aldenex.commands.AddItemToUserFavourites",
    "members/pl.aldenex.commands.RemoveItemFromUserFavourites",
    "members/pl.aldenex.commands.ShowSongInfo",
    "members/pl.aldenex.commands.UpdateUserInfo",
    "members/pl.aldenex.commands.UpdateUserFavourites",
    "members/pl.aldenex.commands.NavigateToURL",
    "members/pl.aldenex.commands.GetTVStationsSchedule",
    "members/pl.aldenex.commands.UpdateTVStationSchedule",
    "members/pl.aldenex.commands.RequestWakelock",
    "members/pl.aldenex.commands.ShowAlarmSetToast",
    "members/pl.aldenex.commands.IsAlarmPlayerPlaying",
    "members/pl.aldenex.commands.PlayAlarmSound",
    "members/pl.aldenex.commands.StopAlarmSound",
    "members/pl.aldenex.commands.SetAlarmEnabled",
    "members/pl.aldenex.commands.SetAlarmRepeating",
    "members/pl.aldenex.commands.SetAlarmTime",
    "members/pl.aldenex.commands.SetAlarmVolume",
    "members/pl.aldenex.commands.ShowAlarmSetToast",
    "members/pl.aldenex.commands.IsAlarmPlayerPlaying",
    "members/pl.aldenex.commands.PlayAlarmSound",
    "members/pl.aldenex.commands.RateApp",
    "members/pl.aldenex.commands.ShowSendSuggestionDialog",
    "members/pl.aldenex.commands.ShowGoToGooglePlayDialog",
    "members/pl.aldenex.commands.SendEmailMessage",
    "members/pl.aldenex.commands.ScheduleNextAlarm",
    "members/pl.aldenex.commands.CancelAlarm",
    "members/pl.aldenex.commands.StartAlarmInAlarmActivity",
    "members/pl.aldenex.commands.StartAlarmInRadioPlayer",
    "members/pl.aldenex.commands.ShowKeyboard",
    "members/pl.aldenex.commands.HideKeyboard",
    "members/pl.aldenex.presenters.HideNavigationBar",
    "members/pl.aldenex.commands.WarmupChrome",
    };
  /**
   * Both arrays are empty: the module asks for no static field injection and includes no other
   * modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
     };
  private static final Class<?>[] INCLUDES = {
    };

  public Commands$$ModuleAdapter() {
    super(Commands.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false /* overrides */, true /* complete */);
  }

  @Override
  public Commands newModule() {
    // This only constructs the module, so its handler and injector fields are unset here. Injector
    // must be set before any of the bindings below call into this instance, because every provide
    // method reads it.
    return new Commands();
  }

  @Override
  public void getBindings(BindingsGroup map, Commands module) {
    // The keys are bare class names with no qualifier, so these bindings answer any unqualified
    // request for the three navigation types.
    map.contributeProvidesBinding("pl.aldenex.commands.NavigateTo", new ProvideNavigateToProvidesAdapter(module));
    map.contributeProvidesBinding("pl.aldenex.commands.NavigateBack", new ProvideNavigateBackProvidesAdapter(module));
    map.contributeProvidesBinding("pl.aldenex.commands.NavigateUp", new ProvideNavigateUpProvidesAdapter(module));
  }

  /**
   * Binding that invokes {@code provideNavigateTo()} on the module.
   */
  public static final class ProvideNavigateToProvidesAdapter extends ProvidesBinding<NavigateTo> implements Provider<NavigateTo> {
    private final Commands module;

    public ProvideNavigateToProvidesAdapter(Commands module) {
      // The false argument makes this a non-singleton binding, unlike the Cache module's bindings,
      // which pass true. The last two strings identify the module class and the method that get()
      // calls.
      super("pl.aldenex.commands.NavigateTo", false, "pl.aldenex.boot.Commands", "provideNavigateTo");
      this.module = module;
      // Marks the binding as a library binding, matching library = true on the Commands module
      // annotation.
      setLibrary(true);
    }

    @Override
    public NavigateTo get() {
      // Forwards to the module on every call, so the returned object depends on what
      // Layout.getLayout() reports at that moment.
      return module.provideNavigateTo();
    }
  }

  /**
   * Binding that invokes {@code provideNavigateBack()} on the module.
   */
  public static final class ProvideNavigateBackProvidesAdapter extends ProvidesBinding<NavigateBack> implements Provider<NavigateBack> {
    private final Commands module;

    public ProvideNavigateBackProvidesAdapter(Commands module) {
      // Non-singleton like the NavigateTo binding, so each get() runs provideNavigateBack again.
      super("pl.aldenex.commands.NavigateBack", false, "pl.aldenex.boot.Commands", "provideNavigateBack");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NavigateBack get() {
      return module.provideNavigateBack();
    }
  }

  /**
   * Binding that invokes {@code provideNavigateUp()} on the module.
   */
  public static final class ProvideNavigateUpProvidesAdapter extends ProvidesBinding<NavigateUp> implements Provider<NavigateUp> {
    private final Commands module;

    public ProvideNavigateUpProvidesAdapter(Commands module) {
      // Also non-singleton: each get() runs provideNavigateUp again.
      super("pl.aldenex.commands.NavigateUp", false, "pl.aldenex.boot.Commands", "provideNavigateUp");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NavigateUp get() {
      // Returns whichever phone or tablet NavigateUp the module picks for the current layout.
      return module.provideNavigateUp();
    }
  }
}

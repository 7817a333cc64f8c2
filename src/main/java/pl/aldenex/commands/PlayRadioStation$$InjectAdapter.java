/*
 * Supplies PlayRadioStation commands to the Dagger graph and injects their eight fields plus those
 * of the Command superclass. attach resolves each dependency by its string key, including
 * providers for the follow-up commands PlayVideoAds, SetCurrentStation and NavigateTo, and the
 * activity qualified as current. getDependencies lists all of them for the linker. get and
 * injectMembers only read these bindings, so they depend on attach having run first.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.VideoAds;

public final class PlayRadioStation$$InjectAdapter extends Binding<PlayRadioStation> implements Provider<PlayRadioStation>, MembersInjector<PlayRadioStation> {
  private Binding<Provider<PlayRadioStation>> cloneProvider;
  private Binding<Activity> currentActivity;
  private Binding<Provider<PlayVideoAds>> playVideoAdsProvider;
  private Binding<Provider<SetCurrentStation>> setCurrentStationProvider;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<Resources> resources;
  private Binding<VideoAds> videoAds;
  private Binding<SmartAdUtils> smartAdUtils;
  private Binding<Command> supertype;

  public PlayRadioStation$$InjectAdapter() {
    // False makes this an unscoped binding, so every get call constructs a new command.
    super("pl.aldenex.commands.PlayRadioStation", "members/pl.aldenex.commands.PlayRadioStation", false, PlayRadioStation.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", PlayRadioStation.class, getClass().getClassLoader());
    videoAds = (Binding<VideoAds>) linker.requestBinding("pl.aldenex.utils.VideoAds", PlayRadioStation.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", PlayRadioStation.class, getClass().getClassLoader());
    setCurrentStationProvider = (Binding<Provider<SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", PlayRadioStation.class, getClass().getClassLoader());
    playVideoAdsProvider = (Binding<Provider<PlayVideoAds>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayVideoAds>", PlayRadioStation.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PlayRadioStation.class, getClass().getClassLoader());
    // The Named("current") qualifier is encoded in the key string, so only an Activity bound under
    // that name satisfies it.
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", PlayRadioStation.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", PlayRadioStation.class, getClass().getClassLoader());
    // This is a members-only request for the superclass, with false for not requiring injections
    // and true for a library binding. It lets Command's fields be injected onto this object.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", PlayRadioStation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(videoAds);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(setCurrentStationProvider);
    injectMembersBindings.add(playVideoAdsProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayRadioStation get() {
    PlayRadioStation result = new PlayRadioStation();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayRadioStation object) {
    // Providers are stored rather than instances, so each run can obtain new follow-up commands.
    object.cloneProvider = cloneProvider.get();
    object.videoAds = videoAds.get();
    object.navigateToProvider = navigateToProvider.get();
    object.setCurrentStationProvider = setCurrentStationProvider.get();
    object.playVideoAdsProvider = playVideoAdsProvider.get();
    object.resources = resources.get();
    object.currentActivity = currentActivity.get();
    object.smartAdUtils = smartAdUtils.get();
    // This is called after the subclass fields, so the Command part of the same object is injected
    // too.
    supertype.injectMembers(object);
  }

}

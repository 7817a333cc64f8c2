/*
 * Supplies SideMenuPresenter instances to Dagger's object graph and fills their injected fields.
 * attach must run first: it asks the Linker for one binding per dependency, keyed by the
 * dependency's type name, with the Named qualifier folded into the key for the click signal.
 * getDependencies reports those bindings so the graph can link them before use. get then builds a
 * presenter with the no-argument constructor and hands it to injectMembers, which copies each
 * binding's value into the matching field and finally lets the ViewPresenter members binding fill
 * the superclass fields.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.CloseSideMenu;
import pl.aldenex.commands.Logout;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Model;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public final class SideMenuPresenter$$InjectAdapter extends Binding<SideMenuPresenter> implements Provider<SideMenuPresenter>, MembersInjector<SideMenuPresenter> {
  private Binding<Model> model;
  private Binding<Resources> resources;
  private Binding<Provider<Logout>> logoutProvider;
  private Binding<Provider<CloseSideMenu>> closeSideMenuProvider;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<AlarmPreferences> alarmPreferences;
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Signal<Object>> onSideMenuItemClicked;
  private Binding<ViewPresenter> supertype;

  public SideMenuPresenter$$InjectAdapter() {
    // The first key is used when the presenter itself is requested, and the second when only its
    // members are injected; false marks it as not a singleton, so every get call builds a new
    // presenter.
    super("pl.aldenex.presenters.SideMenuPresenter", "members/pl.aldenex.presenters.SideMenuPresenter", false, SideMenuPresenter.class);
  }

  @Override public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", SideMenuPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SideMenuPresenter.class, getClass().getClassLoader());
    logoutProvider = (Binding<Provider<Logout>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Logout>", SideMenuPresenter.class, getClass().getClassLoader());
    closeSideMenuProvider = (Binding<Provider<CloseSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CloseSideMenu>", SideMenuPresenter.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", SideMenuPresenter.class, getClass().getClassLoader());
    alarmPreferences = (Binding<AlarmPreferences>) linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", SideMenuPresenter.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SideMenuPresenter.class, getClass().getClassLoader());
    // The key carries the Named qualifier, so only a Signal bound under the name
    // onSideMenuItemClicked matches; a plain Signal<Object> binding would not.
    onSideMenuItemClicked = (Binding<Signal<Object>>) linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", SideMenuPresenter.class, getClass().getClassLoader());
    // Requests the members binding of the superclass with two extra flags that relax its checks:
    // it need not declare injections of its own, and it is treated as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", SideMenuPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into injectMembersBindings because all of them reach the presenter
   * through fields; the constructor takes no arguments, so nothing is added to getBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(model);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(logoutProvider);
    injectMembersBindings.add(closeSideMenuProvider);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(alarmPreferences);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(onSideMenuItemClicked);
    injectMembersBindings.add(supertype);
  }

  @Override public SideMenuPresenter get() {
    SideMenuPresenter result = new SideMenuPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SideMenuPresenter object) {
    // Values are read from the bindings at injection time, so attach must have run and the graph
    // must be linked. The Provider-typed fields receive providers, which lets the presenter ask
    // for a command only when it needs one.
    object.model = model.get();
    object.resources = resources.get();
    object.logoutProvider = logoutProvider.get();
    object.closeSideMenuProvider = closeSideMenuProvider.get();
    object.navigateToProvider = navigateToProvider.get();
    object.alarmPreferences = alarmPreferences.get();
    object.alarmSetting = alarmSetting.get();
    object.onSideMenuItemClicked = onSideMenuItemClicked.get();
    // Superclass fields are injected last, after this class's own fields are set.
    supertype.injectMembers(object);
  }
}

package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

/**
 * A {@code dagger.internal.Binding} implementation for {@link pl.aldenex.presenters.MainPresenter}.
 * An implementation of {@code dagger.internal.Binding} includes three things:
 * <ul>
 * <li>a {@code dagger.internal.Binding} that injects the dependencies of a {@code pl.aldenex.presenters.MainPresenter}.</li>
 * <li>a {@code javax.inject.Provider} that provides instances of {@code pl.aldenex.presenters.MainPresenter}</li>
 * <li>a {@code dagger.MembersInjector} that injects dependencies into {@code pl.aldenex.presenters.MainPresenter}.</li>
 * </ul>
 */
public final class MainPresenter$$InjectAdapter extends Binding<MainPresenter> implements Provider<MainPresenter>, MembersInjector<MainPresenter> {
  private Binding<Signal<Void>> openSideMenu;
  private Binding<Signal<Void>> closeSideMenu;
  private Binding<Signal<Void>> toggleSideMenu;
  private Binding<BackButton> backButton;
  private Binding<ViewPresenter> supertype;

  public MainPresenter$$InjectAdapter() {
    // Not a singleton, so every get() builds a new MainPresenter.
    super("pl.aldenex.presenters.MainPresenter", "members/pl.aldenex.presenters.MainPresenter", false, MainPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key is prefixed by the qualifier, so each name must match a @Named provision in a module
    // or linking fails.
    openSideMenu = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", MainPresenter.class, getClass().getClassLoader());
    closeSideMenu = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", MainPresenter.class, getClass().getClassLoader());
    toggleSideMenu = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", MainPresenter.class, getClass().getClassLoader());
    backButton = (Binding<BackButton>) linker.requestBinding("gartevo.droidLegs.extensions.backButton.BackButton", MainPresenter.class, getClass().getClassLoader());
    // Requests the members injector of ViewPresenter so that fields declared there are filled too.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", MainPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Injection is through fields only, so every dependency is a members dependency.
    injectMembersBindings.add(openSideMenu);
    injectMembersBindings.add(closeSideMenu);
    injectMembersBindings.add(toggleSideMenu);
    injectMembersBindings.add(backButton);
    injectMembersBindings.add(supertype);
  }

  @Override public MainPresenter get() {
    MainPresenter result = new MainPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainPresenter object) {
    object.openSideMenu = openSideMenu.get();
    object.closeSideMenu = closeSideMenu.get();
    object.toggleSideMenu = toggleSideMenu.get();
    object.backButton = backButton.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}

/*
 * Injects the two fields of ScreenPagerPresenter through Dagger's binding protocol. attach asks
 * the linker for each dependency by its string key, and getDependencies reports those bindings.
 * injectMembers then copies their values into a presenter and lets the PathNodeViewPresenter
 * members binding fill the inherited fields. attach must run before injectMembers, since the
 * binding fields are null until then.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.Signal;

import pl.aldenex.views.ScreenType;

/**
 * A binding for {@code pl.aldenex.presenters.ScreenPagerPresenter} that injects its members.
 * Written like the generated adapters; Dagger's reflective bindings can't be used, since their
 * keys for @Named fields differ from those the module adapters give.
 */
public final class ScreenPagerPresenter$$InjectAdapter extends Binding<ScreenPagerPresenter>
    implements MembersInjector<ScreenPagerPresenter> {
  private Binding<Signal<ScreenType>> goToSubscreen;
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<PathNodeViewPresenter> supertype;

  public ScreenPagerPresenter$$InjectAdapter() {
    // The null provide key means this binding only injects members of an existing presenter and
    // never constructs one; NOT_SINGLETON keeps no shared instance.
    super(null, "members/pl.aldenex.presenters.ScreenPagerPresenter", NOT_SINGLETON, ScreenPagerPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key spells out the @Named qualifier and the full generic type, and must match the key
    // under which a module provides this signal.
    goToSubscreen = (Binding<Signal<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", ScreenPagerPresenter.class, getClass().getClassLoader());
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", ScreenPagerPresenter.class, getClass().getClassLoader());
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", ScreenPagerPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set; getBindings stays empty because construction is
    // not handled here.
    injectMembersBindings.add(goToSubscreen);
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ScreenPagerPresenter object) {
    object.goToSubscreen = goToSubscreen.get();
    object.lifecycleController = lifecycleController.get();
    supertype.injectMembers(object);
  }
}

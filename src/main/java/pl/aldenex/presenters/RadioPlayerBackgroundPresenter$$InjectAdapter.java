/*
 * Resolves and supplies the injected dependencies of RadioPlayerBackgroundPresenter through
 * Dagger's binding graph. attach looks up one binding for each injected field by its key string,
 * and getDependencies reports them all as member-injection needs. get builds the presenter with
 * its no-argument constructor and hands it to injectMembers, which copies each resolved value into
 * the presenter's fields. The PathNodeViewPresenter members binding then fills the superclass.
 * attach must run before get or injectMembers, because the binding fields stay null until it does.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.model.Model;
import pl.aldenex.utils.StationsUpdater;

/**
 * A binding of members.
 */
public final class RadioPlayerBackgroundPresenter$$InjectAdapter extends Binding<RadioPlayerBackgroundPresenter> implements Provider<RadioPlayerBackgroundPresenter>, MembersInjector<RadioPlayerBackgroundPresenter> {
  private Binding<Model> model;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<Resources> resources;
  private Binding<PathNodeViewPresenter> supertype;

  public RadioPlayerBackgroundPresenter$$InjectAdapter() {
    // Registers both the provide key and the members key for the presenter; false marks the
    // binding unscoped, so each get() returns a new presenter.
    super("pl.aldenex.presenters.RadioPlayerBackgroundPresenter", "members/pl.aldenex.presenters.RadioPlayerBackgroundPresenter", false, RadioPlayerBackgroundPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", RadioPlayerBackgroundPresenter.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", RadioPlayerBackgroundPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RadioPlayerBackgroundPresenter.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's member injection, not for an instance of
    // PathNodeViewPresenter.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioPlayerBackgroundPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, since construction
    // needs no arguments and all dependencies arrive through fields.
    injectMembersBindings.add(model);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RadioPlayerBackgroundPresenter get() {
    RadioPlayerBackgroundPresenter result = new RadioPlayerBackgroundPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RadioPlayerBackgroundPresenter object) {
    object.model = model.get();
    object.stationsUpdater = stationsUpdater.get();
    object.resources = resources.get();
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}

/*
 * Builds and fills ToolbarPresenter instances for Dagger's object graph. attach resolves one
 * binding per injected field, plus a members-only binding for the parent presenter class.
 * getDependencies reports those bindings for graph checks such as cycle detection. get creates an
 * instance with the no-argument constructor and hands it to injectMembers. attach has to run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.model.Model;
import pl.aldenex.player.Player;

/**
 * A {@code javax.inject.Provider}-binding for {@code pl.beldaro.presenters.ToolbarPresenter}.
 *
 */
public final class ToolbarPresenter$$InjectAdapter extends Binding<ToolbarPresenter> implements Provider<ToolbarPresenter>, MembersInjector<ToolbarPresenter> {
  private Binding<Resources> resources;
  private Binding<Player> player;
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<pl.aldenex.presenters.ToolbarPresenter> supertype;

  public ToolbarPresenter$$InjectAdapter() {
    // The first key names the provided type and the "members/" key names member injection alone;
    // NOT_SINGLETON makes each get call return a new presenter.
    super("pl.beldaro.presenters.ToolbarPresenter", "members/pl.beldaro.presenters.ToolbarPresenter", NOT_SINGLETON, ToolbarPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ToolbarPresenter.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", ToolbarPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", ToolbarPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", ToolbarPresenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the parent class, not for a way to
    // construct it, so its fields can be filled on this subclass instance.
    supertype = (Binding<pl.aldenex.presenters.ToolbarPresenter>) linker.requestBinding("members/pl.aldenex.presenters.ToolbarPresenter", ToolbarPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members set because every dependency is injected into fields;
    // none is needed to call the constructor.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(player);
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ToolbarPresenter get() {
    ToolbarPresenter result = new ToolbarPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ToolbarPresenter object) {
    object.resources = resources.get();
    object.player = player.get();
    object.model = model.get();
    object.handler = handler.get();
    // The parent-class fields are filled last, after this class's four fields have been assigned.
    supertype.injectMembers(object);
  }

}

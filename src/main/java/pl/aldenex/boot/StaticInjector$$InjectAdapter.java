package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<pl.aldenex.boot.StaticInjector>} implementation which satisfies
 * Dagger's semantics for members injection. Offers a direct-field binding
 * to this class via {@link #get} (which supports circular dependencies) as well
 * as a members-injection binding to support linking against superclasses.
 */
public final class StaticInjector$$InjectAdapter extends Binding<StaticInjector> implements Provider<StaticInjector>, MembersInjector<StaticInjector> {
  private Binding<ObjectGraph> injector;

  public StaticInjector$$InjectAdapter() {
    // These are the provides key and the members-injection key. false marks the binding
    // non-singleton, so get builds a new instance on each call.
    super("pl.aldenex.boot.StaticInjector", "members/pl.aldenex.boot.StaticInjector", false, StaticInjector.class);
  }
  @Override public void attach(Linker linker) {
    // This needs a root ObjectGraph bound elsewhere, because this module is incomplete and does
    // not provide one.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", StaticInjector.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }
  @Override public StaticInjector get() {
    StaticInjector result = new StaticInjector();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(StaticInjector object) {
    // This must happen before init, which copies this field into the static graph.
    object.injector = injector.get();
  }

}

package pl.aldenex.boot;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that injects dependencies into a class. Constructor bindings inject the constructor,
 * fields and methods of a class. Provider method bindings are also created for each injected type.
 * When these two bindings are linked together the bound type is injected.
 */
public final class Commands$$InjectAdapter extends Binding<Commands> implements Provider<Commands>, MembersInjector<Commands> {
  /**
   * Holds the binding for the graph named "root", not the graph that injects this module.
   */
  private Binding<ObjectGraph> injector;
  private Binding<Handler> handler;

  public Commands$$InjectAdapter() {
    // Not a singleton: each get() creates a new Commands.
    super("pl.aldenex.boot.Commands", "members/pl.aldenex.boot.Commands", false, Commands.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualifier is part of the key, so an unqualified ObjectGraph binding would not satisfy
    // this.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", Commands.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Commands.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve the entire set of bindings that are needed to
   * {@link #get} this instance. Unlike {@link #attach}, these
   * bindings are necessary but insufficient to invoke the constructor.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, so both go in the members set; the constructor takes none.
    injectMembersBindings.add(injector);
    injectMembersBindings.add(handler);
  }

  /**
   * Used internally to inject fields of {@code instance}.
   */
  @Override
  public void injectMembers(Commands instance) {
    // Both bindings must be attached first; the two assignments are independent of each other.
    instance.injector = injector.get();
    instance.handler = handler.get();
  }

  /**
   * Used internally to create a new instance.
   */
  @Override
  public Commands get() {
    Commands result = new Commands();
    injectMembers(result);
    return result;
  }

}

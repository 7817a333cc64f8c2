package pl.aldenex.boot;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that injects dependencies into a class. Constructor bindings inject the constructor,
 * fields and methods of a class. Provider method bindings are also created for each injected type.
 * When these two bindings are linked together the bound type is injected.
 */
public final class Cache$$InjectAdapter extends Binding<Cache> implements Provider<Cache>, MembersInjector<Cache> {
  private Binding<Application> application;

  public Cache$$InjectAdapter() {
    // false means no singleton: each get() builds a fresh Cache.
    super("pl.aldenex.boot.Cache", "members/pl.aldenex.boot.Cache", false, Cache.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the Application binding exactly; Cache is named as the requester in error
    // reports.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Cache.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve the entire set of bindings that are needed to
   * {@link #get} this instance. Unlike {@link #attach}, these
   * bindings are necessary but insufficient to invoke the constructor.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Application is a field, not a constructor argument, so it goes in the members set.
    injectMembersBindings.add(application);
  }

  /**
   * Used internally to inject fields of {@code instance}.
   */
  @Override
  public void injectMembers(Cache instance) {
    // Needs attach to have run first, or the binding is still null.
    instance.application = application.get();
  }

  /**
   * Used internally to create a new instance.
   */
  @Override
  public Cache get() {
    Cache result = new Cache();
    // Injection follows construction, so application is null inside the constructor.
    injectMembers(result);
    return result;
  }

}

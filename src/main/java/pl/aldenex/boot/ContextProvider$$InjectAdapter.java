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
public final class ContextProvider$$InjectAdapter extends Binding<ContextProvider> implements Provider<ContextProvider>, MembersInjector<ContextProvider> {
  private Binding<Application> application;

  public ContextProvider$$InjectAdapter() {
    // false: not a singleton, so each get() yields a new ContextProvider.
    super("pl.aldenex.boot.ContextProvider", "members/pl.aldenex.boot.ContextProvider", false, ContextProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must equal the Application binding's key; ContextProvider is named as the
    // requester in errors.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ContextProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve the entire set of bindings that are needed to
   * {@link #get} this instance. Unlike {@link #attach}, these
   * bindings are necessary but insufficient to invoke the constructor.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Application is injected into a field, so it is a members dependency, not a constructor one.
    injectMembersBindings.add(application);
  }

  /**
   * Used internally to inject fields of {@code instance}.
   */
  @Override
  public void injectMembers(ContextProvider instance) {
    // Fails if attach has not run, since the binding is still null.
    instance.application = application.get();
  }

  /**
   * Used internally to create a new instance.
   */
  @Override
  public ContextProvider get() {
    ContextProvider result = new ContextProvider();
    // Fields are set after construction, so application is null inside the constructor.
    injectMembers(result);
    return result;
  }

}

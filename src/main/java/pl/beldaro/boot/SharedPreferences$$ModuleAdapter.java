/*
 * Registers the SharedPreferences module's one provider: SharedPreferences qualified as
 * @Named("comments"), built by provideCommentsSharedPreferences from the graph's Context. The
 * module class is this package's SharedPreferences, so the Android type is written out in full to
 * avoid the name clash.
 */
package pl.beldaro.boot;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of the provided bindings for {@code SharedPreferences}.
 */
@SuppressWarnings("ALL")
public final class SharedPreferences$$ModuleAdapter extends ModuleAdapter<SharedPreferences> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SharedPreferences$$ModuleAdapter() {
    super(SharedPreferences.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public SharedPreferences newModule() {
    return new SharedPreferences();
  }

  /**
   * Registers the provided bindings with the object graph.
   *
   * @param bindings the collection to be contributed to.
   */
  @Override public void getBindings(BindingsGroup bindings, SharedPreferences module) {
    // Only injection points annotated @Named("comments") get this instance; this module does not
    // serve an unqualified SharedPreferences key.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=comments)/android.content.SharedPreferences", new ProvideCommentsSharedPreferencesProvidesAdapter(module));
  }

  public static final class ProvideCommentsSharedPreferencesProvidesAdapter extends ProvidesBinding<android.content.SharedPreferences> implements Provider<android.content.SharedPreferences> {
    private final SharedPreferences module;
    private Binding<Context> context;

    public ProvideCommentsSharedPreferencesProvidesAdapter(SharedPreferences module) {
      // true makes the preferences a singleton of the graph, created on the first get.
      super("@javax.inject.Named(value=comments)/android.content.SharedPreferences", true, "pl.beldaro.boot.SharedPreferences", "provideCommentsSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // The Context comes from whichever module binds android.content.Context; complete = false
      // allows that binding to live outside this module.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SharedPreferences.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public android.content.SharedPreferences get() {
      // Needs attach to have set context first.
      return module.provideCommentsSharedPreferences(context.get());
    }
  }
}

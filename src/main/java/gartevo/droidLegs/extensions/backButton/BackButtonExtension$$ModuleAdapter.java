/*
 * Describes BackButtonExtension to Dagger 1's object graph as a module. The module lists nothing
 * to inject, includes nothing, is incomplete and a library, and contributes one binding for
 * BackButton. That binding has no dependencies, is marked singleton and calls provideBackButton,
 * so every place that injects BackButton gets the same one.
 */
package gartevo.droidLegs.extensions.backButton;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * Module adapter for {@link BackButtonExtension}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class BackButtonExtension$$ModuleAdapter extends ModuleAdapter<BackButtonExtension> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public BackButtonExtension$$ModuleAdapter() {
    super(BackButtonExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public BackButtonExtension newModule() {
    // Builds the module through its no-argument constructor when the graph needs an instance that
    // was not passed in.
    return new BackButtonExtension();
  }

  @Override public void getBindings(BindingsGroup bindings, BackButtonExtension module) {
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.backButton.BackButton", new ProvideBackButtonProvidesAdapter(module));
  }

  public static final class ProvideBackButtonProvidesAdapter extends ProvidesBinding<BackButton> implements Provider<BackButton> {
    private final BackButtonExtension module;

    public ProvideBackButtonProvidesAdapter(BackButtonExtension module) {
      // true marks the binding singleton, so provideBackButton runs once and all listeners
      // register on one shared BackButton.
      super("gartevo.droidLegs.extensions.backButton.BackButton", true, "gartevo.droidLegs.extensions.backButton.BackButtonExtension", "provideBackButton");
      this.module = module;
      setLibrary(true);
    }

    @Override public BackButton get() {
      return module.provideBackButton();
    }
  }
}

/*
 * Registers the Path module with the Dagger 1 runtime and contributes four provider bindings: the
 * path object, the goToSubscreen signal, and value holders for the default screen type and its
 * arguments. getBindings creates one nested adapter per provider method; each keeps the module
 * instance and forwards get() to the matching method on it. All four adapters pass true as the
 * singleton flag, so each provider method's result is shared by every injection site of its key.
 */
package pl.aldenex.boot;

import android.os.Bundle;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.Signal;

import pl.aldenex.views.ScreenType;

public final class Path$$ModuleAdapter extends ModuleAdapter<Path> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.Path" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Path$$ModuleAdapter() {
    // The flags mean no overrides, incomplete and library, matching @Module on Path; INJECTS lets
    // the graph member-inject Path itself, which is how its pathProvider field can be filled.
    super(Path.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Path newModule() {
    return new Path();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Path module) {
    // The key names the path type from gartevo.droidLegs.extensions.path, not ClassicPath, so
    // consumers ask for the general Path<PathNode> while the module backs it with a ClassicPath.
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", new ProvidePathProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", new ProvideGoToSubscreenProvidesAdapter(module));
    // Two qualified keys share the ValueObject type; only the Named value keeps defaultScreenType
    // and defaultScreenArguments apart.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", new ProvideDefaultScreenTypeProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", new ProvideDefaultScreenArgumentsProvidesAdapter(module));
  }

  /**
   * Forwards to provideDefaultScreenArguments, whose holder starts out holding null.
   */
  public static final class ProvideDefaultScreenArgumentsProvidesAdapter extends ProvidesBinding<ValueObject<Bundle>> implements Provider<ValueObject<Bundle>> {
    private final Path module;

    public ProvideDefaultScreenArgumentsProvidesAdapter(Path module) {
      super("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", true, "pl.aldenex.boot.Path", "provideDefaultScreenArguments");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ValueObject<Bundle> get() {
      return module.provideDefaultScreenArguments();
    }
  }

  public static final class ProvideDefaultScreenTypeProvidesAdapter extends ProvidesBinding<ValueObject<ScreenType>> implements Provider<ValueObject<ScreenType>> {
    private final Path module;

    public ProvideDefaultScreenTypeProvidesAdapter(Path module) {
      super("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", true, "pl.aldenex.boot.Path", "provideDefaultScreenType");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ValueObject<ScreenType> get() {
      return module.provideDefaultScreenType();
    }
  }

  public static final class ProvideGoToSubscreenProvidesAdapter extends ProvidesBinding<Signal<ScreenType>> implements Provider<Signal<ScreenType>> {
    private final Path module;

    public ProvideGoToSubscreenProvidesAdapter(Path module) {
      super("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", true, "pl.aldenex.boot.Path", "provideGoToSubscreen");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<ScreenType> get() {
      return module.provideGoToSubscreen();
    }
  }

  /**
   * The fully qualified generic type is needed because the simple name Path already refers to the
   * module class in this package.
   */
  public static final class ProvidePathProvidesAdapter extends ProvidesBinding<gartevo.droidLegs.extensions.path.Path<PathNode>> implements Provider<gartevo.droidLegs.extensions.path.Path<PathNode>> {
    private final Path module;

    public ProvidePathProvidesAdapter(Path module) {
      super("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", true, "pl.aldenex.boot.Path", "providePath");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public gartevo.droidLegs.extensions.path.Path<PathNode> get() {
      // providePath calls pathProvider.get(), so this fails with a NullPointerException if the
      // module's pathProvider field has not been injected first.
      return module.providePath();
    }
  }
}

package pl.aldenex.boot;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Modules indicate the roots of an object graph, ie. the entry points from which the object graph
 * will be traversed. This module identifies the entry points for the {@code pl.aldenex.boot.Cache} object
 * graph.
 */
public final class Cache$$ModuleAdapter extends ModuleAdapter<Cache> {

  /**
   * Only Cache itself may be injected through this module's entry points.
   */
  private static final String[] INJECTS = {
    "members/pl.aldenex.boot.Cache",
    };
  private static final Class<?>[] STATIC_INJECTIONS = {
     };
  private static final Class<?>[] INCLUDES = {
    };

  public Cache$$ModuleAdapter() {
    // No static injections, includes or overrides are declared for this module.
    super(Cache.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false /* overrides */, true /* complete */);
  }

  @Override
  public Cache newModule() {
    return new Cache();
  }

  @Override
  public void getBindings(BindingsGroup map, Cache module) {
    // The @Named qualifier is part of the key, so "files" and "images" are separate bindings.
    // Requesters must use these exact strings.
    map.contributeProvidesBinding("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", new ProvideFilesCacheProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", new ProvideImagesCacheProvidesAdapter(module));
  }

  /**
   * Singleton binding that invokes {@code provideFilesCache()} on the module.
   */
  public static final class ProvideFilesCacheProvidesAdapter extends ProvidesBinding<DiscCacheAware> implements Provider<DiscCacheAware> {
    private final Cache module;

    public ProvideFilesCacheProvidesAdapter(Cache module) {
      // true marks the binding singleton, so provideFilesCache runs once per graph; setLibrary
      // keeps an unused binding from failing validation.
      super("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", true, "pl.aldenex.boot.Cache", "provideFilesCache");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DiscCacheAware get() {
      return module.provideFilesCache();
    }
  }

  /**
   * Singleton binding that invokes {@code provideImagesCache()} on the module.
   */
  public static final class ProvideImagesCacheProvidesAdapter extends ProvidesBinding<DiscCacheAware> implements Provider<DiscCacheAware> {
    private final Cache module;

    public ProvideImagesCacheProvidesAdapter(Cache module) {
      // Same singleton and library flags as the files binding; only the qualifier and method
      // differ.
      super("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", true, "pl.aldenex.boot.Cache", "provideImagesCache");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DiscCacheAware get() {
      return module.provideImagesCache();
    }
  }
}

/*
 * Wires the Data module into Dagger's object graph. getBindings registers two singleton providers,
 * one for this app's DataService and one for the pl.aldenex DataService key. Each adapter looks up
 * its dependencies in attach, reports them in getDependencies and calls the matching module method
 * in get. The legacy binding depends on the first binding's key, so both keys resolve to one
 * DataService.
 */
package pl.beldaro.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.beldaro.service.DataService;
import pl.aldenex.boot.NetworkResponse;

/**
 * A manifest of the provided bindings for {@code Data}.
 */
@SuppressWarnings("ALL")
public final class Data$$ModuleAdapter extends ModuleAdapter<Data> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Data$$ModuleAdapter() {
    super(Data.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Data newModule() {
    return new Data();
  }

  /**
   * Registers the provided bindings with the object graph.
   *
   * @param bindings the collection to be contributed to.
   */
  @Override public void getBindings(BindingsGroup bindings, Data module) {
    // Keys are type names written as strings. The second key names pl.aldenex.service.DataService,
    // so injection points typed with that class are served here too.
    bindings.contributeProvidesBinding("pl.beldaro.service.DataService", new ProvideDataServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("pl.aldenex.service.DataService", new ProvideLegacyDataServiceProvidesAdapter(module));
  }

  public static final class ProvideDataServiceProvidesAdapter extends ProvidesBinding<DataService> implements Provider<DataService> {
    private final Data module;
    private Binding<Application> application;
    private Binding<DiscCacheAware> cache;
    private Binding<Signal<NetworkResponse>> onNetworkResponse;

    public ProvideDataServiceProvidesAdapter(Data module) {
      // true marks the binding as a singleton, matching @Singleton on provideDataService, so get's
      // result is created once per graph and then reused.
      super("pl.beldaro.service.DataService", true, "pl.beldaro.boot.Data", "provideDataService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", Data.class, getClass().getClassLoader());
      // The key string carries the @Named qualifier. "files" and "onNetworkResponse" must match
      // the names used where those bindings are provided, or linking fails.
      cache = (Binding<DiscCacheAware>) linker.requestBinding("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", Data.class, getClass().getClassLoader());
      onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", Data.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all three lets the linker resolve them before get is called.
      getBindings.add(application);
      getBindings.add(cache);
      getBindings.add(onNetworkResponse);
    }

    @Override
    public DataService get() {
      // Dependencies are read from their bindings at call time, so attach must have run first;
      // until then the fields are null.
      return module.provideDataService(application.get(), cache.get(), onNetworkResponse.get());
    }
  }

  public static final class ProvideLegacyDataServiceProvidesAdapter extends ProvidesBinding<pl.aldenex.service.DataService> implements Provider<pl.aldenex.service.DataService> {
    private final Data module;
    private Binding<DataService> dataService;

    public ProvideLegacyDataServiceProvidesAdapter(Data module) {
      super("pl.aldenex.service.DataService", true, "pl.beldaro.boot.Data", "provideLegacyDataService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // It is requested by the pl.beldaro key, so the legacy binding reuses the singleton above
      // instead of creating a second service.
      dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", Data.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dataService);
    }

    @Override
    public pl.aldenex.service.DataService get() {
      return module.provideLegacyDataService(dataService.get());
    }
  }
}

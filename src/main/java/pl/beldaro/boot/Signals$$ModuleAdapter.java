/*
 * Registers with Dagger's object graph the three named signals that Signals provides, each under a
 * string key made of its @Named qualifier and its full generic type. getBindings gives the graph
 * one adapter per key, and each adapter keeps the module instance it was built with. When the
 * graph asks an adapter for a value, the adapter calls the matching provide method. Because keys
 * are compared as plain strings, a key here must match exactly the key a consumer requests, as
 * ChartVote$$InjectAdapter does for onChartVoteCompleted, or linking cannot find the binding.
 */
package pl.beldaro.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.beldaro.model.BlogEntry;
import pl.aldenex.model.Song;

/**
 * A manifest of the provided bindings for {@code Signals}.
 */
@SuppressWarnings("ALL")
public final class Signals$$ModuleAdapter extends ModuleAdapter<Signals> {
  /**
   * The module declares no entry points, no static injections and no included modules; it only
   * contributes providers.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Signals$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, as incomplete, so its
    // dependencies may come from other modules, and as a library, so bindings nobody uses are not
    // reported.
    super(Signals.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Signals newModule() {
    return new Signals();
  }

  /**
   * Registers the provided bindings with the object graph.
   *
   * @param bindings the collection to be contributed to.
   */
  @Override public void getBindings(BindingsGroup bindings, Signals module) {
    // Both blog entry signals have the same type, Signal<BlogEntry>, so only the Named value in
    // their keys tells them apart.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onChartVoteCompleted)/gartevo.signals.Signal<pl.aldenex.model.Song>", new ProvideOnChartVoteCompletedSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onBlogEntryLoaded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", new ProvideOnBlogEntryLoadedSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onBlogEntryDiscarded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", new ProvideOnBlogEntryDiscardedSignalProvidesAdapter(module));
  }

  public static final class ProvideOnChartVoteCompletedSignalProvidesAdapter extends ProvidesBinding<Signal<Song>> implements Provider<Signal<Song>> {
    private final Signals module;

    public ProvideOnChartVoteCompletedSignalProvidesAdapter(Signals module) {
      // The true argument marks the binding as a singleton, matching @Singleton on the provide
      // method, so every injection of this key shares one Signal; the last two arguments name the
      // module and the method that supply it.
      super("@javax.inject.Named(value=onChartVoteCompleted)/gartevo.signals.Signal<pl.aldenex.model.Song>", true, "pl.beldaro.boot.Signals", "provideOnChartVoteCompletedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Song> get() {
      // Delegates to the module, which builds a new, empty Signal on each call; the singleton flag
      // set above makes the graph share the first one.
      return module.provideOnChartVoteCompletedSignal();
    }
  }

  public static final class ProvideOnBlogEntryLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<BlogEntry>> implements Provider<Signal<BlogEntry>> {
    private final Signals module;

    public ProvideOnBlogEntryLoadedSignalProvidesAdapter(Signals module) {
      super("@javax.inject.Named(value=onBlogEntryLoaded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", true, "pl.beldaro.boot.Signals", "provideOnBlogEntryLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<BlogEntry> get() {
      // Same delegation as above, for the loaded-entry signal.
      return module.provideOnBlogEntryLoadedSignal();
    }
  }

  public static final class ProvideOnBlogEntryDiscardedSignalProvidesAdapter extends ProvidesBinding<Signal<BlogEntry>> implements Provider<Signal<BlogEntry>> {
    private final Signals module;

    public ProvideOnBlogEntryDiscardedSignalProvidesAdapter(Signals module) {
      super("@javax.inject.Named(value=onBlogEntryDiscarded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", true, "pl.beldaro.boot.Signals", "provideOnBlogEntryDiscardedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<BlogEntry> get() {
      // Same delegation, for the discarded-entry signal, which is a separate instance from the
      // loaded one.
      return module.provideOnBlogEntryDiscardedSignal();
    }
  }
}

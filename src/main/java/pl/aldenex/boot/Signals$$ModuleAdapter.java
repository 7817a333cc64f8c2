/*
 * Registers the thirteen named Signal singletons of the Signals module with Dagger's object graph.
 * The graph first calls newModule for one Signals instance, then getBindings, which files each
 * adapter under a string key built from the @Named value and the full generic Signal type. On the
 * first request for a key, the adapter's get calls the matching Signals method. The singleton flag
 * that each adapter passes makes the graph reuse that Signal afterwards, so every class injected
 * with the same name and type shares one object.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;

/**
 * Module adapter that creates the {@link Signals} module and contributes its provides bindings.
 */
public final class Signals$$ModuleAdapter extends ModuleAdapter<Signals> {
  /**
   * No injects entries: the module only supplies bindings and names no class that the graph must
   * be able to inject.
   */
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] { };
  /**
   * Empty, so this module pulls in no other modules; any dependency it lacks must come from
   * modules added to the same graph.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public Signals$$ModuleAdapter() {
    // The booleans are, in order, overrides=false, complete=false and library=true, matching the
    // @Module annotation on Signals. complete=false stops the graph from requiring that every
    // dependency be satisfied inside this module alone.
    super(Signals.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public Signals newModule() {
    // Each graph gets its own Signals instance here, and every adapter below keeps a reference to
    // it.
    return new Signals();
  }

  @Override public void getBindings(BindingsGroup bindings, Signals module) {
    // A consumer's injection point must produce this exact string. For example, @Inject
    // @Named("onNetworkResponse") Signal<NetworkResponse> matches it, but the same name with any
    // other type argument does not.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", new ProvideOnNetworkResponseSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onPlayerLoaded)/gartevo.signals.Signal<pl.aldenex.model.StreamType>", new ProvideOnPlayerLoadedSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnPlayerPlaybackStoppedSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaybackPaused)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnPlayerPlaybackPausedSignalProvidesAdapter(module));
    // PlayerPlaylistItem appears with its full package in the key, so the package of the class,
    // not the import, decides the match.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>", new ProvideOnPlayerPlaylistItemLoadedSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnPlayerPlaybackResumedSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onVideoAdsChecking)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnVideoAdsCheckingSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnVideoAdsAvailableSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnAudioAdsCheckingSignalProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnAudioAdsAvailableSignalProvidesAdapter(module));
    // The nested generic is spelled out in full, so a consumer must ask for
    // Signal<List<PlayerPlaylistItem>>; another collection type gives a different key.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaylistLoaded)/gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>", new ProvideOnPlayerPlaylistLoadedSignalProvidesAdapter(module));
    // Settings is written fully qualified here as in Signals, so the key names
    // pl.aldenex.views.Settings.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", new ProvideOnSettingsBuildingSignalProvidesAdapter(module));
    // Eight of these keys share Signal<Void>, so the @Named value alone tells them apart.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnRadioAutorunSignalProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnRadioAutorunSignal}.
   */
  public static final class ProvideOnRadioAutorunSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    /**
     * The field is final and set once in the constructor, so every get call reaches the same
     * Signals instance.
     */
    private final Signals module;

    public ProvideOnRadioAutorunSignalProvidesAdapter(Signals module) {
      // The arguments are the key, the singleton flag, and the module class and method name, which
      // describe where the binding comes from.
      super("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnRadioAutorunSignal");
      this.module = module;
      // The library flag is set after super so that the graph accepts this binding even when
      // nothing injects it.
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      // Runs only for the first request; afterwards the graph hands out the cached Signal because
      // of the singleton flag.
      return module.provideOnRadioAutorunSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnSettingsBuildingSignal}.
   */
  public static final class ProvideOnSettingsBuildingSignalProvidesAdapter extends ProvidesBinding<Signal<pl.aldenex.views.Settings>> implements Provider<Signal<pl.aldenex.views.Settings>> {
    private final Signals module;

    public ProvideOnSettingsBuildingSignalProvidesAdapter(Signals module) {
      // A consumer asking for onSettingsBuilding with a type other than pl.aldenex.views.Settings
      // will not reach this adapter, because the type is part of the key.
      super("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", true, "pl.aldenex.boot.Signals", "provideOnSettingsBuildingSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<pl.aldenex.views.Settings> get() {
      // The module method builds a fresh Signal on each call, so sharing depends on the singleton
      // flag above rather than on this call.
      return module.provideOnSettingsBuildingSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnPlayerPlaylistLoadedSignal}.
   */
  public static final class ProvideOnPlayerPlaylistLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<List<PlayerPlaylistItem>>> implements Provider<Signal<List<PlayerPlaylistItem>>> {
    private final Signals module;

    public ProvideOnPlayerPlaylistLoadedSignalProvidesAdapter(Signals module) {
      // The key's type argument must match a consumer's Signal<List<PlayerPlaylistItem>> exactly.
      super("@javax.inject.Named(value=onPlayerPlaylistLoaded)/gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaylistLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<List<PlayerPlaylistItem>> get() {
      // Delegates to the captured module; the returned Signal is typed to carry whole lists rather
      // than single items.
      return module.provideOnPlayerPlaylistLoadedSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnAudioAdsAvailableSignal}.
   */
  public static final class ProvideOnAudioAdsAvailableSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnAudioAdsAvailableSignalProvidesAdapter(Signals module) {
      // This key and onAudioAdsChecking share the Signal<Void> type. Swapping the two @Named
      // values would hand each event's consumers the other's Signal.
      super("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnAudioAdsAvailableSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      // Cached by the graph after this first call, as with every singleton adapter here.
      return module.provideOnAudioAdsAvailableSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnAudioAdsCheckingSignal}.
   */
  public static final class ProvideOnAudioAdsCheckingSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnAudioAdsCheckingSignalProvidesAdapter(Signals module) {
      // Void-typed key: the Signal carries no payload, and only the name separates it from the
      // other Void signals.
      super("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnAudioAdsCheckingSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideOnAudioAdsCheckingSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnVideoAdsAvailableSignal}.
   */
  public static final class ProvideOnVideoAdsAvailableSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnVideoAdsAvailableSignalProvidesAdapter(Signals module) {
      // Shares the Signal<Void> type with onVideoAdsChecking, so the two are told apart by name
      // alone.
      super("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnVideoAdsAvailableSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideOnVideoAdsAvailableSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnVideoAdsCheckingSignal}.
   */
  public static final class ProvideOnVideoAdsCheckingSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnVideoAdsCheckingSignalProvidesAdapter(Signals module) {
      // The singleton flag here is what keeps every class that uses onVideoAdsChecking on one
      // Signal.
      super("@javax.inject.Named(value=onVideoAdsChecking)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnVideoAdsCheckingSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideOnVideoAdsCheckingSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnPlayerPlaybackResumedSignal}.
   */
  public static final class ProvideOnPlayerPlaybackResumedSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnPlayerPlaybackResumedSignalProvidesAdapter(Signals module) {
      // This key, together with onPlayerPlaybackPaused and onPlayerPlaybackStopped, forms three
      // Void keys that differ only in their names.
      super("@javax.inject.Named(value=onPlayerPlaybackResumed)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaybackResumedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideOnPlayerPlaybackResumedSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnPlayerPlaylistItemLoadedSignal}.
   */
  public static final class ProvideOnPlayerPlaylistItemLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<PlayerPlaylistItem>> implements Provider<Signal<PlayerPlaylistItem>> {
    private final Signals module;

    public ProvideOnPlayerPlaylistItemLoadedSignalProvidesAdapter(Signals module) {
      // Carries single PlayerPlaylistItem values; onPlayerPlaylistLoaded carries lists of them
      // under a separate key.
      super("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaylistItemLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<PlayerPlaylistItem> get() {
      // Delegates to the captured module; a Signal<PlayerPlaylistItem> is distinct from the
      // list-typed Signal in both key and object.
      return module.provideOnPlayerPlaylistItemLoadedSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnPlayerPlaybackPausedSignal}.
   */
  public static final class ProvideOnPlayerPlaybackPausedSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnPlayerPlaybackPausedSignalProvidesAdapter(Signals module) {
      // The singleton flag is true, so every consumer of onPlayerPlaybackPaused receives the same
      // Signal.
      super("@javax.inject.Named(value=onPlayerPlaybackPaused)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaybackPausedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideOnPlayerPlaybackPausedSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnPlayerPlaybackStoppedSignal}.
   */
  public static final class ProvideOnPlayerPlaybackStoppedSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnPlayerPlaybackStoppedSignalProvidesAdapter(Signals module) {
      // Void-typed key: changing either the name or the type argument would leave existing
      // consumers without a binding.
      super("@javax.inject.Named(value=onPlayerPlaybackStopped)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaybackStoppedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideOnPlayerPlaybackStoppedSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnPlayerLoadedSignal}.
   */
  public static final class ProvideOnPlayerLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<StreamType>> implements Provider<Signal<StreamType>> {
    private final Signals module;

    public ProvideOnPlayerLoadedSignalProvidesAdapter(Signals module) {
      // The StreamType package is written into the key, so that class's package must stay in step
      // with what consumers request.
      super("@javax.inject.Named(value=onPlayerLoaded)/gartevo.signals.Signal<pl.aldenex.model.StreamType>", true, "pl.aldenex.boot.Signals", "provideOnPlayerLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<StreamType> get() {
      // Returns the module's Signal<StreamType>, typed to carry a StreamType payload.
      return module.provideOnPlayerLoadedSignal();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.Signals#provideOnNetworkResponseSignal}.
   */
  public static final class ProvideOnNetworkResponseSignalProvidesAdapter extends ProvidesBinding<Signal<NetworkResponse>> implements Provider<Signal<NetworkResponse>> {
    private final Signals module;

    public ProvideOnNetworkResponseSignalProvidesAdapter(Signals module) {
      // NetworkResponse resolves in pl.aldenex.boot, as the key states, so moving that class
      // changes the key.
      super("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", true, "pl.aldenex.boot.Signals", "provideOnNetworkResponseSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<NetworkResponse> get() {
      // Delegates to the module instance captured at construction, like every other adapter in
      // this file.
      return module.provideOnNetworkResponseSignal();
    }
  }
}

/*
 * Registers the Player module with the Dagger 1 runtime and contributes one binding for
 * android.media.Player, whose get() calls providePlayer on the module instance. Unlike the other
 * bindings in this package, the singleton flag is false, so every injection of the key gets a
 * freshly created player.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class Player$$ModuleAdapter extends ModuleAdapter<Player> {
  /**
   * Lists pl.aldenex.player.Player so that class may be member-injected through this module.
   */
  private static final String[] INJECTS = { "members/pl.aldenex.player.Player", "members/pl.aldenex.boot.Player" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Player$$ModuleAdapter() {
    super(Player.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Player newModule() {
    return new Player();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Player module) {
    bindings.contributeProvidesBinding("android.media.Player", new ProvidePlayerProvidesAdapter(module));
  }

  public static final class ProvidePlayerProvidesAdapter extends ProvidesBinding<android.media.Player> implements Provider<android.media.Player> {
    private final Player module;

    public ProvidePlayerProvidesAdapter(Player module) {
      // false means not a singleton, matching providePlayer, which has no @Singleton; each lookup
      // reruns the SDK check and builds a new player.
      super("android.media.Player", false, "pl.aldenex.boot.Player", "providePlayer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public android.media.Player get() {
      return module.providePlayer();
    }
  }
}

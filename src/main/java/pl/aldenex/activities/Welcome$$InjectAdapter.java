package pl.aldenex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;

/**
 * A type-safe {@code Binding} to create instances of {@code Welcome} and perform injection upon them.
 */
public final class Welcome$$InjectAdapter extends Binding<Welcome> implements Provider<Welcome>, MembersInjector<Welcome> {
  /**
   * Each binding supplies a Provider, so Welcome resolves a command only when it calls get().
   */
  private Binding<Provider<Exit>> exitProvider;
  private Binding<Provider<OmitWelcomeScreen>> omitWelcomeScreenProvider;
  private Binding<Provider<GoToActivity>> goToActivity;

  public Welcome$$InjectAdapter() {
    // The arguments are the provision key, the members-injection key, and false for not singleton.
    super("pl.aldenex.activities.Welcome", "members/pl.aldenex.activities.Welcome", false, Welcome.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // These key strings must match the keys the modules contribute, including generic parameters.
    // A key that no module contributes cannot be linked.
    exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Welcome.class, getClass().getClassLoader());
    omitWelcomeScreenProvider = (Binding<Provider<OmitWelcomeScreen>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OmitWelcomeScreen>", Welcome.class, getClass().getClassLoader());
    goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Welcome.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve his dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies. The constructor takes none, so getBindings stays empty.
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(omitWelcomeScreenProvider);
    injectMembersBindings.add(goToActivity);
  }

  /**
   * Used internally to create instances of {@code Welcome}
   * with the appropriate values injected.
   */
  @Override public Welcome get() {
    Welcome result = new Welcome();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into the supplied {@code Welcome}
   */
  @Override public void injectMembers(Welcome object) {
    // This is valid only after attach has linked the bindings.
    object.exitProvider = exitProvider.get();
    object.omitWelcomeScreenProvider = omitWelcomeScreenProvider.get();
    object.goToActivity = goToActivity.get();
  }
}

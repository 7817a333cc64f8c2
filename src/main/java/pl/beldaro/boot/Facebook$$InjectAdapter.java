/*
 * Builds Facebook instances and fills their injected fields from the object graph. attach looks up
 * six bindings in the Linker by their type-name keys. getDependencies reports all six so the graph
 * can check and link them. get makes a Facebook with its no-argument constructor and hands it to
 * injectMembers, which copies each binding's value into the matching package-private field. attach
 * must run before get or injectMembers, because the binding fields start null and both methods
 * dereference them.
 */
package pl.beldaro.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Module>} implementation which satisfies Dagger's required
 * API contract.
 */
@SuppressWarnings("ALL")
public final class Facebook$$InjectAdapter extends Binding<Facebook> implements Provider<Facebook>, MembersInjector<Facebook> {
  /**
   * Each field holds a linked binding, not the value itself; it stays null until attach runs.
   */
  private Binding<android.content.Context> context;
  private Binding<gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle> applicationLifecycle;
  private Binding<gartevo.signals.Signal<gartevo.app.ActivityResult>> activityResult;
  /**
   * The key resolves to a Provider, so the target field receives the Provider itself, and Facebook
   * fetches the CallbackManager only when a result arrives.
   */
  private Binding<javax.inject.Provider<com.facebook.CallbackManager>> callbackManager;
  private Binding<pl.beldaro.model.Model> model;
  private Binding<javax.inject.Provider<pl.beldaro.utils.FacebookAccessTokenTracker>> trackerProvider;

  public Facebook$$InjectAdapter() {
    // Passes the provide key, the members key (with its "members/" prefix), a false singleton flag
    // and the class that requires the bindings. Because the flag is false, every get call builds a
    // new Facebook.
    super("pl.beldaro.boot.Facebook", "members/pl.beldaro.boot.Facebook", false, Facebook.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every lookup names Facebook as the requirer and uses this adapter's class loader. The string
    // key must match, character for character, the key under which some module contributes the
    // binding.
    context = (Binding<android.content.Context>)linker.requestBinding("android.content.Context", Facebook.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle>)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Facebook.class, getClass().getClassLoader());
    activityResult = (Binding<gartevo.signals.Signal<gartevo.app.ActivityResult>>)linker.requestBinding("gartevo.signals.Signal<gartevo.app.ActivityResult>", Facebook.class, getClass().getClassLoader());
    // The key includes the generic arguments, so the Linker wraps the CallbackManager binding
    // (which the Facebook module provides) in a Provider instead of resolving it at injection
    // time.
    callbackManager = (Binding<javax.inject.Provider<com.facebook.CallbackManager>>)linker.requestBinding("javax.inject.Provider<com.facebook.CallbackManager>", Facebook.class, getClass().getClassLoader());
    model = (Binding<pl.beldaro.model.Model>)linker.requestBinding("pl.beldaro.model.Model", Facebook.class, getClass().getClassLoader());
    trackerProvider = (Binding<javax.inject.Provider<pl.beldaro.utils.FacebookAccessTokenTracker>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.utils.FacebookAccessTokenTracker>", Facebook.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are added as members-injection dependencies, and getBindings is left empty
    // because construction takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(activityResult);
    injectMembersBindings.add(callbackManager);
    injectMembersBindings.add(model);
    injectMembersBindings.add(trackerProvider);
  }

  @Override
  public Facebook get() {
    // Construction and injection happen in this order, so the fields are null until injectMembers
    // returns.
    Facebook result = new Facebook();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Facebook object) {
    // Each field is assigned the current value of its binding, in declaration order.
    object.context = context.get();
    object.applicationLifecycle = applicationLifecycle.get();
    object.activityResult = activityResult.get();
    object.callbackManager = callbackManager.get();
    object.model = model.get();
    object.trackerProvider = trackerProvider.get();
  }
}

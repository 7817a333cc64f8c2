/*
 * Supplies GoogleAnalyticsUtils instances to Dagger's object graph and fills in their ten injected
 * fields. The linker first calls attach, which looks up one binding per field by its key string.
 * getDependencies then reports those bindings so the graph can be checked. After that, get builds
 * an instance with the no-argument constructor, and injectMembers copies a value from each binding
 * into the matching field.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.Model;
import pl.aldenex.utils.uiTracker.UITracker;

/**
 * A <code>Binding&lt;GoogleAnalyticsUtils&gt;</code> implementation which satisfies
 * Dagger's infrastructure requirements by injecting the fields of
 * GoogleAnalyticsUtils annotated with {@literal @}<code>Inject</code>.
 */
public final class GoogleAnalyticsUtils$$InjectAdapter extends Binding<GoogleAnalyticsUtils> implements Provider<GoogleAnalyticsUtils>, MembersInjector<GoogleAnalyticsUtils> {
  /**
   * There is one binding per injected field of GoogleAnalyticsUtils. All of them stay null until
   * attach runs, so get and injectMembers must not be called before linking.
   */
  private Binding<Application> application;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<BundleExplorer> bundleExplorer;
  private Binding<NavigationTracker> navigationTracker;
  private Binding<UITracker> uiTracker;
  private Binding<Signal<Object>> onSideMenuItemClicked;
  private Binding<Signal<NetworkResponse>> onNetworkResponse;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<Signal<Integer>> onNotificationClicked;

  public GoogleAnalyticsUtils$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, a true singleton flag
    // matching the @Singleton on the target class, and the class that requires the binding.
    super("pl.aldenex.utils.GoogleAnalyticsUtils", "members/pl.aldenex.utils.GoogleAnalyticsUtils", true, GoogleAnalyticsUtils.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name. The class loader of this adapter is used to find
    // the requested binding.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    bundleExplorer = (Binding<BundleExplorer>) linker.requestBinding("pl.aldenex.utils.BundleExplorer", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    navigationTracker = (Binding<NavigationTracker>) linker.requestBinding("pl.aldenex.utils.NavigationTracker", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    uiTracker = (Binding<UITracker>) linker.requestBinding("pl.aldenex.utils.uiTracker.UITracker", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    // Qualified dependencies use the form @javax.inject.Named(value=name)/type. The name must
    // match the @Named value on the field exactly, or the linker resolves a different binding or
    // none.
    onSideMenuItemClicked = (Binding<Signal<Object>>) linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    // The qualifier is googleAnalytics rather than the field name, because the key follows the
    // @Named value on the field.
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=googleAnalytics)/android.content.SharedPreferences", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    onNotificationClicked = (Binding<Signal<Integer>>) linker.requestBinding("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", GoogleAnalyticsUtils.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All ten bindings go into the members-injection set, not the get set, because the target
    // receives them through fields after construction rather than through constructor parameters.
    injectMembersBindings.add(application);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(bundleExplorer);
    injectMembersBindings.add(navigationTracker);
    injectMembersBindings.add(uiTracker);
    injectMembersBindings.add(onSideMenuItemClicked);
    injectMembersBindings.add(onNetworkResponse);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(onNotificationClicked);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * <code>Provider&lt;GoogleAnalyticsUtils&gt;</code>.
   */
  @Override
  public GoogleAnalyticsUtils get() {
    // Construction and injection are split so the same field-filling code serves both this
    // provider and callers that already hold an instance.
    GoogleAnalyticsUtils result = new GoogleAnalyticsUtils();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}<code>Inject</code> annotated fields in the given
   * instance, satisfying the contract for <code>MembersInjector&lt;GoogleAnalyticsUtils&gt;</code>.
   */
  @Override
  public void injectMembers(GoogleAnalyticsUtils object) {
    // Fields are assigned directly, which needs them to be package-visible in
    // GoogleAnalyticsUtils. Each get asks the linked binding for its value.
    object.application = application.get();
    object.resources = resources.get();
    object.model = model.get();
    object.bundleExplorer = bundleExplorer.get();
    object.navigationTracker = navigationTracker.get();
    object.uiTracker = uiTracker.get();
    object.onSideMenuItemClicked = onSideMenuItemClicked.get();
    object.onNetworkResponse = onNetworkResponse.get();
    object.sharedPreferences = sharedPreferences.get();
    object.onNotificationClicked = onNotificationClicked.get();
  }

}

/*
 * Supplies LoginPresenter instances to a Dagger object graph and fills their injected fields.
 * attach resolves one binding per dependency by key string, and getDependencies reports all of
 * them. get builds a presenter with the no-argument constructor and passes it to injectMembers.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 * Fields declared in the PathNodeViewPresenter superclass are filled last, through the supertype
 * binding.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.model.Model;

/**
 * A {@code dagger.internal.Binding} implementation for {@link pl.aldenex.presenters.LoginPresenter}.
 * An implementation of {@code dagger.internal.Binding} includes three things:
 * <ul>
 * <li>a {@code dagger.internal.Binding} that injects the dependencies of a {@code pl.aldenex.presenters.LoginPresenter}.</li>
 * <li>a {@code javax.inject.Provider} that provides instances of {@code pl.aldenex.presenters.LoginPresenter}</li>
 * <li>a {@code dagger.MembersInjector} that injects dependencies into {@code pl.aldenex.presenters.LoginPresenter}.</li>
 * </ul>
 */
public final class LoginPresenter$$InjectAdapter extends Binding<LoginPresenter> implements Provider<LoginPresenter>, MembersInjector<LoginPresenter> {
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Provider<NavigateBack>> navigateBackProvider;
  private Binding<Provider<UpdateUserInfo>> updateUserInfoProvider;
  private Binding<Provider<NavigateToURL>> navigateToURLProvider;
  private Binding<Context> context;
  /**
   * This is a members-only binding for the superclass, used to inject the fields declared there
   * rather than to create an instance.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public LoginPresenter$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key. The false
    // flag marks the binding as not a singleton, so each get call builds a new presenter.
    super("pl.aldenex.presenters.LoginPresenter", "members/pl.aldenex.presenters.LoginPresenter", false, LoginPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is a fully qualified type name. LoginPresenter.class is passed as the type that
    // requires the binding, and this adapter's class loader is used to resolve it.
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", LoginPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", LoginPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", LoginPresenter.class, getClass().getClassLoader());
    // Provider-typed keys request a provider rather than one instance, so the presenter can ask
    // for a command each time it needs one.
    navigateBackProvider = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", LoginPresenter.class, getClass().getClassLoader());
    updateUserInfoProvider = (Binding<Provider<UpdateUserInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateUserInfo>", LoginPresenter.class, getClass().getClassLoader());
    navigateToURLProvider = (Binding<Provider<NavigateToURL>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToURL>", LoginPresenter.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", LoginPresenter.class, getClass().getClassLoader());
    // The members/ prefix requests an injector for PathNodeViewPresenter's own fields instead of a
    // provider of new instances.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", LoginPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into the members set and none into getBindings, because the presenter
    // takes every dependency through fields and none through constructor arguments.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(updateUserInfoProvider);
    injectMembersBindings.add(navigateToURLProvider);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override public LoginPresenter get() {
    // Construction and injection are separate steps, so the presenter is complete only after
    // injectMembers returns.
    LoginPresenter result = new LoginPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoginPresenter object) {
    // Each binding's get is called at injection time and assigned directly to the matching
    // package-visible field of the presenter.
    object.resources = resources.get();
    object.model = model.get();
    object.handler = handler.get();
    object.navigateBackProvider = navigateBackProvider.get();
    object.updateUserInfoProvider = updateUserInfoProvider.get();
    object.navigateToURLProvider = navigateToURLProvider.get();
    object.context = context.get();
    // The superclass fields are injected after the subclass's own fields.
    supertype.injectMembers(object);
  }
}

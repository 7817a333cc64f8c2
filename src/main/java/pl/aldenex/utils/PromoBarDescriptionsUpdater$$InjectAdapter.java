/*
 * Supplies PromoBarDescriptionsUpdater instances to the Dagger object graph. attach looks up four
 * constructor dependencies and the CommandScheduler members binding from the Linker.
 * getDependencies reports the first four as needed for get and the superclass binding as needed
 * for member injection. get builds the updater through its constructor and then injects inherited
 * members. attach must run before get or injectMembers, because every binding field stays null
 * until then.
 */
package pl.aldenex.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.model.Model;

/**
 * Dagger binding that constructs {@link PromoBarDescriptionsUpdater} through its
 * injectable constructor and injects the members of its supertype.
 */
public final class PromoBarDescriptionsUpdater$$InjectAdapter extends Binding<PromoBarDescriptionsUpdater> implements Provider<PromoBarDescriptionsUpdater>, MembersInjector<PromoBarDescriptionsUpdater> {
  private Binding<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions> commandPrototype;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<CommandScheduler> supertype;

  @SuppressWarnings("unchecked")
  public PromoBarDescriptionsUpdater$$InjectAdapter() {
    // The provide key is the class name. The members key adds the "members/" prefix, which serves
    // requests that only inject fields into an existing object. The false flag marks this binding
    // as not a singleton.
    super("pl.aldenex.utils.PromoBarDescriptionsUpdater", "members/pl.aldenex.utils.PromoBarDescriptionsUpdater", false, PromoBarDescriptionsUpdater.class);
  }

  @Override
  public void attach(Linker linker) {
    commandPrototype = (Binding<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>) linker.requestBinding("pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    // Only the members binding of the superclass is requested. The two extra flags relax the
    // lookup, so the request does not require the superclass to declare any injectable members.
    supertype = (Binding<CommandScheduler>) linker.requestBinding("members/pl.aldenex.commands.CommandScheduler", PromoBarDescriptionsUpdater.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(commandPrototype);
    getBindings.add(resources);
    getBindings.add(model);
    getBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromoBarDescriptionsUpdater get() {
    // Arguments are passed in the same order as the constructor's parameters, so reordering either
    // side must be mirrored in the other.
    PromoBarDescriptionsUpdater result = new PromoBarDescriptionsUpdater(commandPrototype.get(), resources.get(), model.get(), applicationLifecycle.get());
    // Inherited @Inject members are filled after construction, so the constructor body cannot rely
    // on them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBarDescriptionsUpdater object) {
    supertype.injectMembers(object);
  }

}

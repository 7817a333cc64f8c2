/*
 * Creates UpdatePromoBarDescriptions commands with their no-argument constructor and then fills
 * their fields. Because nothing goes through the constructor, all five bindings are reported as
 * member-injection dependencies. cloneProvider is a Provider of this same command type. Each
 * injected command can therefore ask the graph for fresh, fully injected copies of itself. attach
 * must run before get or injectMembers.
 */
package pl.aldenex.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Command;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;

/**
 * Dagger binding that creates {@code UpdatePromoBarDescriptions} commands and
 * injects their fields and supertype members.
 */
public final class PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions$$InjectAdapter extends Binding<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions> implements Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>, MembersInjector<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions> {
  private Binding<DataService> dataService;
  private Binding<Model> model;
  /**
   * Provider of the command's own type. Asking for a Provider rather than an instance defers
   * creation until get is called, so building one command does not immediately require building
   * another.
   */
  private Binding<Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<Command> supertype;

  @SuppressWarnings("unchecked")
  public PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions$$InjectAdapter() {
    super("pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions", "members/pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions", false, PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class);
  }

  @Override
  public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions>", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go here and none go into getBindings, since the command's constructor takes
    // no injected arguments.
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(model);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions get() {
    PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions result = new PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions object) {
    // The command's own fields are written directly by assignment, so they must stay visible to
    // this class in the same package.
    object.dataService = dataService.get();
    object.model = model.get();
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    // Superclass members are injected last, after the command's own fields are set.
    supertype.injectMembers(object);
  }

}

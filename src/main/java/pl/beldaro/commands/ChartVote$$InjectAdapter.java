/*
 * Builds ChartVote instances for Dagger and fills their injected fields. attach asks the linker
 * for one binding per field by string key, and getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's value into the matching
 * package-private field and then lets the Command supertype binding fill the fields declared
 * there. get is a plain new ChartVote followed by injectMembers. The onChartVoteCompleted key must
 * equal the key Signals$$ModuleAdapter contributes, including its qualifier.
 */
package pl.beldaro.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Song;

/**
 * Dagger binding for ChartVote: builds instances and fills their injected fields. Written out
 * because the named signal's key must be the one its provider uses.
 */
public final class ChartVote$$InjectAdapter extends Binding<ChartVote> implements Provider<ChartVote>, MembersInjector<ChartVote> {
  private Binding<Provider<ChartVote>> cloneProvider;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<DataService> dataService;
  private Binding<Model> model;
  private Binding<Context> context;
  private Binding<Resources> resources;
  private Binding<List<ChartDescription>> chartDescriptions;
  private Binding<Signal<Song>> onChartVoteCompleted;
  private Binding<pl.aldenex.commands.Command> supertype;

  public ChartVote$$InjectAdapter() {
    // NOT_SINGLETON means each get returns a new command; ChartVote.clone depends on this when it
    // takes a copy from cloneProvider.
    super("pl.beldaro.commands.ChartVote", "members/pl.beldaro.commands.ChartVote", NOT_SINGLETON, ChartVote.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys wrapped in Provider request a provider rather than an instance, so new ChartVote and
    // NavigateTo objects are made later, when clone or run calls get(), not at injection time.
    cloneProvider = (Binding<Provider<ChartVote>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.ChartVote>", ChartVote.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", ChartVote.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", ChartVote.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", ChartVote.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ChartVote.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ChartVote.class, getClass().getClassLoader());
    chartDescriptions = (Binding<List<ChartDescription>>) linker.requestBinding("java.util.List<pl.beldaro.model.ChartDescription>", ChartVote.class, getClass().getClassLoader());
    // The key must match the qualifier and type string of the Signals binding exactly, or linking
    // fails for this field.
    onChartVoteCompleted = (Binding<Signal<Song>>) linker.requestBinding("@javax.inject.Named(value=onChartVoteCompleted)/gartevo.signals.Signal<pl.aldenex.model.Song>", ChartVote.class, getClass().getClassLoader());
    // The members/ key asks only for injection of the fields Command declares, never for
    // construction of a Command.
    supertype = (Binding<pl.aldenex.commands.Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ChartVote.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go to the members set because they are field injections; get uses the
    // no-argument constructor, so getBindings stays empty.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(model);
    injectMembersBindings.add(context);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(chartDescriptions);
    injectMembersBindings.add(onChartVoteCompleted);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChartVote get() {
    ChartVote result = new ChartVote();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChartVote object) {
    // The Provider binding yields the provider object itself, not a ChartVote.
    object.cloneProvider = cloneProvider.get();
    object.navigateTo = navigateTo.get();
    object.dataService = dataService.get();
    object.model = model.get();
    object.context = context.get();
    object.resources = resources.get();
    object.chartDescriptions = chartDescriptions.get();
    object.onChartVoteCompleted = onChartVoteCompleted.get();
    // The supertype runs after this class's own fields are set.
    supertype.injectMembers(object);
  }
}

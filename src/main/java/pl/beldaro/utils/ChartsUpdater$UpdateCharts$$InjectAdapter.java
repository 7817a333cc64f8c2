/*
 * Creates and fills ChartsUpdater.UpdateCharts, which is built with its no-argument constructor
 * and receives all six dependencies through package-visible @Inject fields. attach resolves the
 * bindings, and getDependencies lists every one as a members dependency because nothing goes
 * through a constructor. Both get() and injectMembers go through the same field assignments,
 * followed by the Command superclass injection. The binding is not a singleton, so each get()
 * yields a new command.
 */
package pl.beldaro.utils;

import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.commands.Command;

/**
 * A binding for {@link pl.beldaro.utils.ChartsUpdater$UpdateCharts}'s constructor, its {@link Inject @Inject} members,
 * fields and methods. Use this class to inject the members of an instance of
 * {@code pl.beldaro.utils.ChartsUpdater$UpdateCharts}, or to inject the constructor parameters used
 * to construct an instance of {@code pl.beldaro.utils.ChartsUpdater$UpdateCharts}.
 */
public final class ChartsUpdater$UpdateCharts$$InjectAdapter extends Binding<ChartsUpdater.UpdateCharts>
    implements Provider<ChartsUpdater.UpdateCharts>, MembersInjector<ChartsUpdater.UpdateCharts> {
  private Binding<List<ChartDescription>> chartDescriptions;
  /**
   * Resolves to a Provider rather than an instance; UpdateCharts.clone() calls it to get a fresh,
   * fully injected command each time.
   */
  private Binding<Provider<ChartsUpdater.UpdateCharts>> cloneProvider;
  private Binding<DataService> dataService;
  private Binding<Handler> handler;
  private Binding<Model> model;
  private Binding<Resources> resources;
  private Binding<Command> supertype;

  public ChartsUpdater$UpdateCharts$$InjectAdapter() {
    // The false flag makes this an unscoped binding, which matters for clone(): a singleton
    // binding here would hand back the same command object on every clone.
    super("pl.beldaro.utils.ChartsUpdater$UpdateCharts", "members/pl.beldaro.utils.ChartsUpdater$UpdateCharts", false, ChartsUpdater.UpdateCharts.class);
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ChartsUpdater.UpdateCharts>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.utils.ChartsUpdater$UpdateCharts>", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader());
    chartDescriptions = (Binding<List<ChartDescription>>) linker.requestBinding("java.util.List<pl.beldaro.model.ChartDescription>", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ChartsUpdater.UpdateCharts.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings, including the superclass, are members dependencies; the get() set stays empty
    // because the constructor takes no arguments.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(model);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(chartDescriptions);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override public ChartsUpdater.UpdateCharts get() {
    ChartsUpdater.UpdateCharts result = new ChartsUpdater.UpdateCharts();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(ChartsUpdater.UpdateCharts object) {
    // These direct writes only compile because UpdateCharts declares the fields without an access
    // modifier in this same package; making any of them private would break this adapter.
    object.cloneProvider = cloneProvider.get();
    object.handler = handler.get();
    object.dataService = dataService.get();
    object.model = model.get();
    object.resources = resources.get();
    object.chartDescriptions = chartDescriptions.get();
    // Superclass members are injected after this class's own fields, so Command's injected state
    // is in place before the instance is returned.
    supertype.injectMembers(object);
  }

}

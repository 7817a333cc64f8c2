/*
 * Builds ChartsUpdater for the dependency graph. attach(Linker) looks up one binding for each
 * constructor argument plus a members binding for the CommandScheduler superclass, and
 * getDependencies reports them so the graph can be checked and linked. get() then constructs the
 * object from the five resolved values and passes it to injectMembers. attach must run before
 * get() or injectMembers, because until then every binding field is null.
 */
package pl.beldaro.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.Model;
import pl.aldenex.commands.CommandScheduler;

/**
 * A binding for {@link pl.beldaro.utils.ChartsUpdater}'s constructor, its {@link Inject @Inject} members,
 * fields and methods. Use this class to inject the members of an instance of
 * {@code pl.beldaro.utils.ChartsUpdater}, or to inject the constructor parameters used
 * to construct an instance of {@code pl.beldaro.utils.ChartsUpdater}.
 */
public final class ChartsUpdater$$InjectAdapter extends Binding<ChartsUpdater>
    implements Provider<ChartsUpdater>, MembersInjector<ChartsUpdater> {
  private Binding<ChartsUpdater.UpdateCharts> commandPrototype;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<List<ChartDescription>> chartDescriptions;
  private Binding<CommandScheduler> supertype;

  public ChartsUpdater$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton on ChartsUpdater, so
    // the graph builds one instance and reuses it. The second key is the one used for members-only
    // injection.
    super("pl.beldaro.utils.ChartsUpdater", "members/pl.beldaro.utils.ChartsUpdater", true, ChartsUpdater.class);
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    commandPrototype = (Binding<ChartsUpdater.UpdateCharts>) linker.requestBinding("pl.beldaro.utils.ChartsUpdater$UpdateCharts", ChartsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ChartsUpdater.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", ChartsUpdater.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", ChartsUpdater.class, getClass().getClassLoader());
    chartDescriptions = (Binding<List<ChartDescription>>) linker.requestBinding("java.util.List<pl.beldaro.model.ChartDescription>", ChartsUpdater.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injection rather than a provider. The
    // trailing false, true flags let the superclass have no injectable members and be resolved as
    // a library binding.
    supertype = (Binding<CommandScheduler>) linker.requestBinding("members/pl.aldenex.commands.CommandScheduler", ChartsUpdater.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get() set and the superclass binding into the members set,
    // because only the superclass binding is used by injectMembers.
    getBindings.add(commandPrototype);
    getBindings.add(resources);
    getBindings.add(model);
    getBindings.add(applicationLifecycle);
    getBindings.add(chartDescriptions);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override public ChartsUpdater get() {
    // Argument order must match the ChartsUpdater constructor: prototype command, resources,
    // model, lifecycle, chart descriptions.
    ChartsUpdater result = new ChartsUpdater(commandPrototype.get(), resources.get(), model.get(), applicationLifecycle.get(), chartDescriptions.get());
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(ChartsUpdater object) {
    // ChartsUpdater declares no injected fields of its own, so member injection only delegates to
    // the CommandScheduler superclass.
    supertype.injectMembers(object);
  }

}

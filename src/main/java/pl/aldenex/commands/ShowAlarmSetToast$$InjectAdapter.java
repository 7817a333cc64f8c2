/*
 * Dagger binding for ShowAlarmSetToast, which is built with its no-argument constructor and then
 * field-injected. attach resolves Resources, Context, a Provider of ShowAlarmSetToast and the
 * Command members binding. getDependencies lists all of them as members dependencies because
 * construction needs none. get creates the object, and injectMembers fills resources, context and
 * cloneProvider before the superclass members. The fields are assigned directly, so they cannot be
 * private in ShowAlarmSetToast.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShowAlarmSetToast$$InjectAdapter extends Binding<ShowAlarmSetToast> implements Provider<ShowAlarmSetToast>, MembersInjector<ShowAlarmSetToast> {
  private Binding<Resources> resources;
  private Binding<Context> context;
  private Binding<Provider<ShowAlarmSetToast>> cloneProvider;
  private Binding<Command> supertype;

  public ShowAlarmSetToast$$InjectAdapter() {
    // Not a singleton, so every get yields a separate command and values given to init are never
    // shared between callers.
    super("pl.aldenex.commands.ShowAlarmSetToast", "members/pl.aldenex.commands.ShowAlarmSetToast", false, ShowAlarmSetToast.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ShowAlarmSetToast.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ShowAlarmSetToast.class, getClass().getClassLoader());
    // Provider of this same type, which the command's clone uses to get a newly injected copy.
    cloneProvider = (Binding<Provider<ShowAlarmSetToast>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAlarmSetToast>", ShowAlarmSetToast.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowAlarmSetToast.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(resources);
    injectMembersBindings.add(context);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShowAlarmSetToast get() {
    ShowAlarmSetToast result = new ShowAlarmSetToast();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShowAlarmSetToast object) {
    object.resources = resources.get();
    object.context = context.get();
    object.cloneProvider = cloneProvider.get();
    // Superclass members are injected last, after the subclass fields.
    supertype.injectMembers(object);
  }

}

/*
 * Supplies HandleNavigateToIntent objects to Dagger and fills their fields. attach resolves the
 * clone provider, Resources, the two @Named ValueObject holders for the default screen and its
 * arguments, a NavigateTo provider, and the Command members binding. get builds with the
 * no-argument constructor and then calls injectMembers. attach must come before get and
 * injectMembers, which read the bindings it assigns.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.views.ScreenType;

public final class HandleNavigateToIntent$$InjectAdapter extends Binding<pl.aldenex.commands.HandleNavigateToIntent> implements javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>, dagger.MembersInjector<pl.aldenex.commands.HandleNavigateToIntent> {
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>> cloneProvider;
  private Binding<android.content.res.Resources> resources;
  /**
   * defaultScreenType and defaultScreenArguments are injected as ValueObject holders rather than
   * plain values, so the command can write a navigation target into them for later use. Their
   * Named keys must match the field qualifiers.
   */
  private Binding<gartevo.data.ValueObject<pl.aldenex.views.ScreenType>> defaultScreenType;
  private Binding<gartevo.data.ValueObject<android.os.Bundle>> defaultScreenArguments;
  /**
   * A Provider, so a NavigateTo is only requested when navigation runs immediately.
   */
  private Binding<javax.inject.Provider<pl.aldenex.commands.NavigateTo>> navigateToProvider;
  private Binding<pl.aldenex.commands.Command> supertype;

  public HandleNavigateToIntent$$InjectAdapter() {
    // false marks the binding as unscoped, so every get() yields a new command, which clone()
    // relies on through cloneProvider.
    super("pl.aldenex.commands.HandleNavigateToIntent", "members/pl.aldenex.commands.HandleNavigateToIntent", false, pl.aldenex.commands.HandleNavigateToIntent.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloneProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>", pl.aldenex.commands.HandleNavigateToIntent.class, getClass().getClassLoader());
    resources = (Binding<android.content.res.Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.commands.HandleNavigateToIntent.class, getClass().getClassLoader());
    defaultScreenType = (Binding<gartevo.data.ValueObject<pl.aldenex.views.ScreenType>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", pl.aldenex.commands.HandleNavigateToIntent.class, getClass().getClassLoader());
    defaultScreenArguments = (Binding<gartevo.data.ValueObject<android.os.Bundle>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", pl.aldenex.commands.HandleNavigateToIntent.class, getClass().getClassLoader());
    navigateToProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.commands.HandleNavigateToIntent.class, getClass().getClassLoader());
    // Members-only request for Command, with injections optional and library modules allowed, so
    // the superclass links even without @Inject fields.
    supertype = (Binding<pl.aldenex.commands.Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.HandleNavigateToIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go to the member-injection set because the class has no injected
    // constructor.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(defaultScreenType);
    injectMembersBindings.add(defaultScreenArguments);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.HandleNavigateToIntent get() {
    // The new command has no intent yet. Callers must call init(intent, navigateImmediately)
    // before run, or run dereferences a null intent.
    pl.aldenex.commands.HandleNavigateToIntent result = new pl.aldenex.commands.HandleNavigateToIntent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.HandleNavigateToIntent object) {
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.defaultScreenType = defaultScreenType.get();
    object.defaultScreenArguments = defaultScreenArguments.get();
    object.navigateToProvider = navigateToProvider.get();
    // Fills the fields declared on Command after the subclass fields.
    supertype.injectMembers(object);
  }

}

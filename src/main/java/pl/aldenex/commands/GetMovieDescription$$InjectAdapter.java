/*
 * Dagger 1 binding for GetMovieDescription. attach requests the data service, a provider of
 * GetMovieDescription and the members binding of Command, and getDependencies lists all three as
 * field-injection dependencies. get builds an instance with the no-argument constructor and then
 * injects it, filling the superclass fields last through the supertype binding.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.service.DataService;

public final class GetMovieDescription$$InjectAdapter extends Binding<GetMovieDescription> implements Provider<GetMovieDescription>, MembersInjector<GetMovieDescription> {
  private Binding<DataService> dataService;
  private Binding<Provider<GetMovieDescription>> cloneProvider;
  private Binding<Command> supertype;

  public GetMovieDescription$$InjectAdapter() {
    // false means not a singleton, so each get, including calls reached through the provider,
    // returns a new command.
    super("pl.aldenex.commands.GetMovieDescription", "members/pl.aldenex.commands.GetMovieDescription", false, GetMovieDescription.class);
  }

  @Override
  public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", GetMovieDescription.class, getClass().getClassLoader());
    // A provider is injected instead of an instance, so the command can produce copies of itself
    // on demand.
    cloneProvider = (Binding<Provider<GetMovieDescription>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetMovieDescription>", GetMovieDescription.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", GetMovieDescription.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GetMovieDescription get() {
    GetMovieDescription result = new GetMovieDescription();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GetMovieDescription object) {
    object.dataService = dataService.get();
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }
}

/*
 * A Dagger 1 binding for NavigateToPhone that builds it through its injected constructor and then
 * injects its own fields and those of NavigateTo. Path, Provider<ChooseSubstation> and Model are
 * each requested twice, once as constructor parameters and once as fields. As a result, get passes
 * them to the constructor and injectMembers then assigns the field values again. attach must be
 * called before get or injectMembers, because every binding field stays null until then.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * A binding representation of class {@link pl.aldenex.commands.NavigateToPhone NavigateToPhone}.
 * It is linked to other instances of Bindings so that dependencies can be resolved.
 * This class is also responsible for instantiating an instance through its
 * {@code @Inject} annotated constructor.
 */
public final class NavigateToPhone$$InjectAdapter extends Binding<NavigateToPhone> implements Provider<NavigateToPhone>, MembersInjector<NavigateToPhone> {
  /**
   * The parameter_ bindings feed the constructor, while the field_ bindings with the same keys
   * feed injectMembers.
   */
  private Binding<Path<PathNode>> parameter_path;
  private Binding<Provider<ChooseSubstation>> parameter_chooseSubstation;
  private Binding<Model> parameter_model;
  private Binding<Path<PathNode>> field__path;
  private Binding<Provider<ChooseSubstation>> field__chooseSubstation;
  private Binding<Model> field__model;
  private Binding<Signal<ScreenType>> field_goToSubscreen;
  private Binding<Provider<ShowAboutDialog>> field_showAboutDialog;
  private Binding<List<ScreenDescription>> field_singleInstanceScreens;
  private Binding<NavigateTo> supertype;

  public NavigateToPhone$$InjectAdapter() {
    // Not a singleton, so each get() constructs a new command.
    super("pl.aldenex.commands.NavigateToPhone", "members/pl.aldenex.commands.NavigateToPhone", false, NavigateToPhone.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    parameter_path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateToPhone.class, getClass().getClassLoader());
    parameter_chooseSubstation = (Binding<Provider<ChooseSubstation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>", NavigateToPhone.class, getClass().getClassLoader());
    parameter_model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NavigateToPhone.class, getClass().getClassLoader());
    field__path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateToPhone.class, getClass().getClassLoader());
    field__chooseSubstation = (Binding<Provider<ChooseSubstation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>", NavigateToPhone.class, getClass().getClassLoader());
    field__model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NavigateToPhone.class, getClass().getClassLoader());
    // Keys with a @Named prefix, such as goToSubscreen here and singleInstanceScreens below, must
    // match qualified bindings in the modules, or linking fails.
    field_goToSubscreen = (Binding<Signal<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", NavigateToPhone.class, getClass().getClassLoader());
    field_showAboutDialog = (Binding<Provider<ShowAboutDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>", NavigateToPhone.class, getClass().getClassLoader());
    field_singleInstanceScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=singleInstanceScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateToPhone.class, getClass().getClassLoader());
    // A members-only request for NavigateTo that does not require it to declare injections and is
    // flagged as a library binding. This lets the superclass's fields be filled without
    // constructing a NavigateTo.
    supertype = (Binding<NavigateTo>) linker.requestBinding("members/pl.aldenex.commands.NavigateTo", NavigateToPhone.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor parameters go into getBindings, while field and superclass bindings go into
    // injectMembersBindings, matching the two phases of get.
    getBindings.add(parameter_path);
    getBindings.add(parameter_chooseSubstation);
    getBindings.add(parameter_model);
    injectMembersBindings.add(field__path);
    injectMembersBindings.add(field__chooseSubstation);
    injectMembersBindings.add(field__model);
    injectMembersBindings.add(field_goToSubscreen);
    injectMembersBindings.add(field_showAboutDialog);
    injectMembersBindings.add(field_singleInstanceScreens);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of the parameterized class.
   */
  @Override
  public NavigateToPhone get() {
    // The argument order must match the constructor signature: path, chooseSubstation, model.
    NavigateToPhone result = new NavigateToPhone(parameter_path.get(), parameter_chooseSubstation.get(), parameter_model.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting its superclasses.
   */
  @Override
  public void injectMembers(NavigateToPhone object) {
    // These three assignments overwrite, from the same keys, the values the constructor has just
    // stored.
    object._path = field__path.get();
    object._chooseSubstation = field__chooseSubstation.get();
    object._model = field__model.get();
    object.goToSubscreen = field_goToSubscreen.get();
    object.showAboutDialog = field_showAboutDialog.get();
    object.singleInstanceScreens = field_singleInstanceScreens.get();
    // Superclass fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

}

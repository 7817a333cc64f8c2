/*
 * Supplies ViewPresenterMapExtension instances to the object graph and fills their four injected
 * fields. The linker first calls attach to look up one binding per field, then getDependencies to
 * learn about them. get then builds an instance with the no-argument constructor and hands it to
 * injectMembers, which copies each binding's current value into the matching field.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * Inject adapter for {@link ViewPresenterMapExtension}; its qualified key is spelled as in the
 * app's adapters, which reflection would spell otherwise on some JVMs.
 */
public final class ViewPresenterMapExtension$$InjectAdapter extends Binding<ViewPresenterMapExtension> implements Provider<ViewPresenterMapExtension>, MembersInjector<ViewPresenterMapExtension> {
  private Binding<ObjectGraph> graph;
  private Binding<ViewHierarchyObserver> viewHierarchyObserver;
  private Binding<ViewPresenterMap> viewPresenterMap;
  private Binding<ViewPresenterLifecycleController> lifecycleController;

  public ViewPresenterMapExtension$$InjectAdapter() {
    // The first key serves requests for the type and the "members/" key serves member injection;
    // false means this binding keeps no single instance, so each get builds a new one.
    super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", false, ViewPresenterMapExtension.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The graph field asks for the ObjectGraph qualified by @Named("root"), so its key carries the
    // annotation, while the other three keys are bare type names.
    graph = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", ViewPresenterMapExtension.class, getClass().getClassLoader());
    viewHierarchyObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", ViewPresenterMapExtension.class, getClass().getClassLoader());
    viewPresenterMap = (Binding<ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", ViewPresenterMapExtension.class, getClass().getClassLoader());
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", ViewPresenterMapExtension.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set because they fill fields after construction rather than
    // serving as constructor arguments.
    injectMembersBindings.add(graph);
    injectMembersBindings.add(viewHierarchyObserver);
    injectMembersBindings.add(viewPresenterMap);
    injectMembersBindings.add(lifecycleController);
  }

  @Override
  public ViewPresenterMapExtension get() {
    ViewPresenterMapExtension result = new ViewPresenterMapExtension();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewPresenterMapExtension object) {
    // attach must have run first, since it is what sets these binding fields; the targets are
    // package-private fields, which this adapter in the same package assigns directly.
    object.graph = graph.get();
    object.viewHierarchyObserver = viewHierarchyObserver.get();
    object.viewPresenterMap = viewPresenterMap.get();
    object.lifecycleController = lifecycleController.get();
  }
}

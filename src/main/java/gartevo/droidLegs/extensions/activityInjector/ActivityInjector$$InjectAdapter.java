/*
 * Lets Dagger 1 create ActivityInjector and fill its two fields. During linking, attach asks for
 * the Application binding and the root-named ObjectGraph binding, and getDependencies reports
 * both. injectMembers then copies each binding's value into the matching field. get builds a fresh
 * instance and injects it, so linking must be done first.
 */
package gartevo.droidLegs.extensions.activityInjector;

import android.app.Application;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Inject adapter for {@link ActivityInjector}; its qualified key is spelled as in the app's
 * adapters, which reflection would spell otherwise on some JVMs.
 */
public final class ActivityInjector$$InjectAdapter extends Binding<ActivityInjector> implements Provider<ActivityInjector>, MembersInjector<ActivityInjector> {
  private Binding<Application> application;
  private Binding<ObjectGraph> graph;

  public ActivityInjector$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; false means
    // each get returns a new instance.
    super("gartevo.droidLegs.extensions.activityInjector.ActivityInjector", "members/gartevo.droidLegs.extensions.activityInjector.ActivityInjector", false, ActivityInjector.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivityInjector.class, getClass().getClassLoader());
    graph = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", ActivityInjector.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set rather than the get set, because their values land in fields and
    // not in constructor arguments.
    injectMembersBindings.add(application);
    injectMembersBindings.add(graph);
  }

  @Override
  public ActivityInjector get() {
    ActivityInjector result = new ActivityInjector();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityInjector object) {
    object.application = application.get();
    object.graph = graph.get();
  }
}

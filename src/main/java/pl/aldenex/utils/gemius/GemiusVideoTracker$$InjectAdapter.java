/*
 * Dagger binding that builds and fills a GemiusVideoTracker. In attach, the linker first resolves
 * bindings for the Application and the ApplicationLifecycle. Then get creates the tracker with its
 * no-argument constructor, and injectMembers copies one instance from each binding into the
 * tracker's package-visible fields. Both bindings are reported only as members-injection
 * dependencies, since the constructor takes none.
 */
package pl.aldenex.utils.gemius;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class GemiusVideoTracker$$InjectAdapter extends Binding<GemiusVideoTracker> implements Provider<GemiusVideoTracker>, MembersInjector<GemiusVideoTracker> {
  private Binding<Application> application;
  private Binding<ApplicationLifecycle> applicationLifecycle;

  public GemiusVideoTracker$$InjectAdapter() {
    // The first key serves provision and the second serves members injection; true marks the
    // binding as singleton, matching the @Singleton on the class.
    super("pl.aldenex.utils.gemius.GemiusVideoTracker", "members/pl.aldenex.utils.gemius.GemiusVideoTracker", true, GemiusVideoTracker.class);
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>)linker.requestBinding("android.app.Application", GemiusVideoTracker.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", GemiusVideoTracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(applicationLifecycle);
  }

  @Override
  public GemiusVideoTracker get() {
    GemiusVideoTracker result = new GemiusVideoTracker();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GemiusVideoTracker object) {
    // Relies on attach having run, since before it both binding fields are null.
    object.application = application.get();
    object.applicationLifecycle = applicationLifecycle.get();
  }
}

/*
 * Builds the boot VolumeController module for the Dagger 1 graph and sets its four injected
 * fields. attach resolves bindings for the Application, the ApplicationLifecycle, a Handler and a
 * Lazy wrapper around the utils VolumeController. getDependencies reports all four as
 * members-injection dependencies. get constructs the module with no arguments, then injectMembers
 * copies each binding's value into the matching field, so attach must run before get or
 * injectMembers.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.os.Handler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A binding that creates {@link VolumeController} and injects its members.
 */
public final class VolumeController$$InjectAdapter extends Binding<VolumeController>
        implements Provider<VolumeController>, MembersInjector<VolumeController> {

    private Binding<Application> application;
    private Binding<ApplicationLifecycle> applicationLifecycle;
    private Binding<Handler> handler;
    /**
     * This field holds a Lazy rather than the utils VolumeController itself, so injecting it does
     * not build that controller. The controller is obtained only on the first get() of the Lazy.
     */
    private Binding<Lazy<pl.aldenex.utils.VolumeController>> volumeControllerProvider;

    public VolumeController$$InjectAdapter() {
        super("pl.aldenex.boot.VolumeController", "members/pl.aldenex.boot.VolumeController", false, VolumeController.class);
    }

    @Override public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding("android.app.Application", VolumeController.class, getClass().getClassLoader());
        applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", VolumeController.class, getClass().getClassLoader());
        handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", VolumeController.class, getClass().getClassLoader());
        // The key names the Lazy type as a string, which Dagger 1 resolves to a lazy wrapper over
        // the pl.aldenex.utils.VolumeController binding. The module adapter contributes that
        // binding.
        volumeControllerProvider = (Binding<Lazy<pl.aldenex.utils.VolumeController>>) linker.requestBinding("dagger.Lazy<pl.aldenex.utils.VolumeController>", VolumeController.class, getClass().getClassLoader());
    }

    /**
     * All four bindings are member dependencies, not constructor ones, because the module is built
     * with its no-argument constructor.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(application);
        injectMembersBindings.add(applicationLifecycle);
        injectMembersBindings.add(handler);
        injectMembersBindings.add(volumeControllerProvider);
    }

    @Override public VolumeController get() {
        VolumeController result = new VolumeController();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(VolumeController object) {
        object.application = application.get();
        object.applicationLifecycle = applicationLifecycle.get();
        object.handler = handler.get();
        object.volumeControllerProvider = volumeControllerProvider.get();
    }

}

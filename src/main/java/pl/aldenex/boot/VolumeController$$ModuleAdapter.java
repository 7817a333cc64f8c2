/*
 * Exposes the boot VolumeController module to the Dagger 1 graph. newModule creates the module
 * instance. getBindings registers one singleton provides binding under the utils VolumeController
 * key, and that binding obtains its value by calling the module's provideVolumeController.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides Dagger bindings to expose the graph for {@link VolumeController} as consumed
 * by {@link dagger.ObjectGraph}.
 */
public final class VolumeController$$ModuleAdapter extends ModuleAdapter<VolumeController> {
    /**
     * These are the entry points the module may inject: the boot module itself and the members of
     * the utils VolumeController.
     */
    private static final String[] INJECTS = { "members/pl.aldenex.boot.VolumeController", "members/pl.aldenex.utils.VolumeController", };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public VolumeController$$ModuleAdapter() {
        // The final true marks this as a library module, so provides bindings that nothing uses
        // are tolerated. complete is false, so dependencies may come from other modules.
        super(VolumeController.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override public VolumeController newModule() {
        return new VolumeController();
    }

    @Override public void getBindings(BindingsGroup map, VolumeController module) {
        map.contributeProvidesBinding("pl.aldenex.utils.VolumeController", new ProvideVolumeControllerProvidesAdapter(module));
    }

    /**
     * A {@link javax.inject.Provider provider} which delegates to the module's provideVolumeController method.
     */
    public static final class ProvideVolumeControllerProvidesAdapter extends ProvidesBinding<pl.aldenex.utils.VolumeController>
    implements Provider<pl.aldenex.utils.VolumeController> {
        private final VolumeController module;

        public ProvideVolumeControllerProvidesAdapter(VolumeController module) {
            // true marks the binding as a singleton, so the graph keeps and reuses the first
            // controller returned by provideVolumeController. setLibrary(true) matches the
            // module's library flag.
            super("pl.aldenex.utils.VolumeController", true, "pl.aldenex.boot.VolumeController", "provideVolumeController");
            this.module = module;
            setLibrary(true);
        }

        @Override public pl.aldenex.utils.VolumeController get() {
            return module.provideVolumeController();
        }
    }

}

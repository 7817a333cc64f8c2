package pl.aldenex.boot;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(complete = false, injects = StaticInjector.class, library = true)
public class StaticInjector implements Extension {
    private static ObjectGraph staticInjector;
    @Inject @Named("root") ObjectGraph injector;

    @Override
    public void init() {
        staticInjector = injector;
    }

    public static void inject(Object component)
    {
        try {
            // Before init runs, staticInjector is null. The NullPointerException is then caught
            // and reported to the caller, together with any other injection failure.
            staticInjector.inject(component);

        }
        catch(Exception e) {
            // injection failures are reported to the caller
            throw new IllegalStateException("Could not inject " + component, e);
        }
    }
}

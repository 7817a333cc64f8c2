/*
 * Dagger module that supplies four named Signals; each method makes a new Signal, and @Singleton
 * makes the graph call it once, so every consumer of a name shares one Signal.
 */
package pl.aldenex.boot;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

@dagger.Module(complete = false, library = true)
public class SideMenu implements Extension {
    @Override
    public void init() {}

    @Provides
    @Named("openSideMenu")
    @Singleton
    Signal<Void> provideOpenSideMenu() {
        return new Signal<>();
    }

    @Provides
    @Named("closeSideMenu")
    @Singleton
    Signal<Void> provideCloseSideMenu() {
        return new Signal<>();
    }

    @Provides
    @Named("toggleSideMenu")
    @Singleton
    Signal<Void> provideToggleSideMenu() {
        return new Signal<>();
    }

    @Provides
    @Named("onSideMenuItemClicked")
    @Singleton
    Signal<Object> provideOnSideMenuItemClicked() {
        return new Signal<>();
    }
}

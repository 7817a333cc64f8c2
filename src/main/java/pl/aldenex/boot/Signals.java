/*
 * Dagger module that supplies thirteen named Signal objects. Each provide method makes a new
 * Signal, and @Singleton makes the graph call it only once per graph, so every class injected with
 * the same @Named value and type shares one Signal. Its module adapter registers these methods
 * under string keys. init does nothing, so all of the module's work lies in these bindings.
 */
package pl.aldenex.boot;

import dagger.Provides;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;

/**
 * complete=false lets these bindings work beside dependencies supplied by other modules, and
 * library=true keeps unused bindings from being reported.
 */
@dagger.Module(complete = false, library = true)
public class Signals implements Extension {
    @Override
    public void init() {}

    @Provides
    @Named("onNetworkResponse")
    @Singleton
    Signal<NetworkResponse> provideOnNetworkResponseSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onPlayerLoaded")
    @Singleton
    Signal<StreamType> provideOnPlayerLoadedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onPlayerPlaybackStopped")
    @Singleton
    Signal<Void> provideOnPlayerPlaybackStoppedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onPlayerPlaybackPaused")
    @Singleton
    Signal<Void> provideOnPlayerPlaybackPausedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onPlayerPlaylistItemLoaded")
    @Singleton
    Signal<PlayerPlaylistItem> provideOnPlayerPlaylistItemLoadedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onPlayerPlaybackResumed")
    @Singleton
    Signal<Void> provideOnPlayerPlaybackResumedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onVideoAdsChecking")
    @Singleton
    Signal<Void> provideOnVideoAdsCheckingSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onVideoAdsAvailable")
    @Singleton
    Signal<Void> provideOnVideoAdsAvailableSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onAudioAdsChecking")
    @Singleton
    Signal<Void> provideOnAudioAdsCheckingSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onAudioAdsAvailable")
    @Singleton
    Signal<Void> provideOnAudioAdsAvailableSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onPlayerPlaylistLoaded")
    @Singleton
    Signal<List<PlayerPlaylistItem>> provideOnPlayerPlaylistLoadedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onSettingsBuilding")
    @Singleton
    Signal<pl.aldenex.views.Settings> provideOnSettingsBuildingSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onRadioAutorun")
    @Singleton
    Signal<Void> provideOnRadioAutorunSignal() {
        return new Signal<>();
    }
}

package pl.beldaro.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.beldaro.model.BlogEntry;
import pl.aldenex.model.Song;

/**
 * The signals of this app: a chart vote accepted by the server, and a blog entry loaded or
 * discarded by the presenter showing it.
 */
@Module(complete = false, library = true)
public class Signals implements Extension {

    @Override
    public void init() {}

    @Provides
    @Named("onChartVoteCompleted")
    @Singleton
    Signal<Song> provideOnChartVoteCompletedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onBlogEntryLoaded")
    @Singleton
    Signal<BlogEntry> provideOnBlogEntryLoadedSignal() {
        return new Signal<>();
    }

    @Provides
    @Named("onBlogEntryDiscarded")
    @Singleton
    Signal<BlogEntry> provideOnBlogEntryDiscardedSignal() {
        return new Signal<>();
    }
}

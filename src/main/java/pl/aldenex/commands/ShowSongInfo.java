/*
 * Opens the song info screen for a song set through init, passing the song under the "song" key of
 * a Bundle to NavigateTo. The command fails when no song was set.
 */
package pl.aldenex.commands;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Song;
import pl.aldenex.views.ScreenType;

public class ShowSongInfo extends Command<Void, Void> {
    @Inject Provider<NavigateTo> navigateTo;
    @Inject Provider<ShowSongInfo> cloneProvider;

    private Song _song;

    public ShowSongInfo init(Song song) {
        _song = song;

        return this;
    }

    @Override
    public void run() {
        super.run();

        // run before init, or init(null), leaves _song null and fails the command.
        if(_song == null) {
            dispatchOnFailed();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("song", _song);
            navigateTo.get().init(ScreenType.SONG_INFO, bundle).run();
            dispatchOnComplete();
        }
    }

    @Override
    public Command<Void, Void> clone() {
        ShowSongInfo result = cloneProvider.get();
        // Unlike the dialog commands, the clone must carry over the song set through init.
        result.init(_song);
        return result;
    }
}

/*
 * Turns the song's streams into a player playlist, skipping streams that have no URL, and hands
 * the whole list to the player at once. A null song, a song with no streams, or a song none of
 * whose streams has a URL fails without touching the player.
 */
package pl.beldaro.commands;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.commands.Command;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.Song;
import pl.aldenex.model.Stream;
import pl.aldenex.player.Player;

/**
 * Plays a song (a chart entry's sample) in the app's player, its streams in order. A song without
 * streams fails and leaves the player as it is.
 */
public class PlaySong extends Command<Void, Void> {

    @Inject Provider<PlaySong> cloneProvider;
    @Inject Player player;

    private Song _song;

    public PlaySong init(Song song) {
        _song = song;
        return this;
    }

    @Override
    public void run() {
        super.run();

        // Guards against a null song and a null or empty stream list.
        if (_song == null || _song.streams == null || _song.streams.size() == 0) {
            dispatchOnFailed();
            return;
        }

        List<PlayerPlaylistItem> playlist = new LinkedList<PlayerPlaylistItem>();
        for (Stream stream : _song.streams) {
            if (stream.url != null)
                playlist.add(new PlayerPlaylistItem(stream.url, false, stream.mimeType != null ? stream.mimeType.toString() : null));
        }

        // Example: two streams, both without URLs, pass the check above but leave the list empty,
        // so the command fails here.
        if (playlist.isEmpty()) {
            dispatchOnFailed();
            return;
        }

        player.play(playlist);

        // Completes as soon as the player has the list; it does not wait for playback.
        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        // The clone plays the same song.
        return cloneProvider.get().init(_song);
    }
}

/*
 * Checks two behaviours of AudioPlayer under Robolectric. With no data source set, start raises
 * exactly one DATA_SOURCE_NOT_SPECIFIED error through the playback-error signal and leaves the
 * player stopped at time zero. With a WAV stream from the local content server, playback begins,
 * and a later stop ends it.
 */
package pl.garrator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.PlayerErrorType;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gartevo.signals.SignalListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.aldenex.activities.AppDriver;
import pl.aldenex.stub.ContentServer;

/**
 * What AudioPlayer decides itself: without a stream to play, start only reports the error; a stop
 * during playback ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioPlayerTest {

    @Test
    public void startWithoutADataSourceReportsIt() {
        // Collects every error the signal delivers, so the test can check both how many arrived
        // and which type.
        final List<PlayerErrorType> errors = new ArrayList<>();
        AudioPlayer player = new AudioPlayer();
        player.getOnPlaybackError().add(new SignalListener<PlayerErrorType>() {
            @Override
            public void onSignal(PlayerErrorType error) {
                errors.add(error);
            }
        });

        player.start();

        assertEquals(1, errors.size());
        assertEquals(PlayerErrorType.DATA_SOURCE_NOT_SPECIFIED, errors.get(0));
        assertFalse(player.isPlaying());
        assertEquals(0f, player.getTime(), 0f);
    }

    @Test
    public void stopDuringPlaybackEndsIt() throws Exception {
        // The local content server serves the tone stream. The finally block stops it even when an
        // assertion fails.
        AppDriver.startContentServer();
        try {
            AudioPlayer player = new AudioPlayer();
            player.setDataSource("http://127.0.0.1:" + ContentServer.DEFAULT_PORT + "/stream/live/tone.wav");
            player.start();
            // Polls for up to 10 seconds. Each pass runs 10 ms of the main looper's queued work,
            // then sleeps 10 ms of real time so the download can progress.
            long end = System.currentTimeMillis() + 10000;
            while (!player.isPlaying() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertTrue(player.isPlaying());

            player.stop();

            // No looper idling happens between stop and this check, so stop must clear isPlaying
            // by itself.
            assertFalse(player.isPlaying());
        } finally {
            ContentServer.stop();
        }
    }
}

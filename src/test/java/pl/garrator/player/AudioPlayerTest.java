package pl.garrator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.PlayerErrorType;

import java.util.ArrayList;
import java.util.List;

import gartevo.signals.SignalListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What AudioPlayer decides itself: without a stream to play, start only reports the error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioPlayerTest {

    @Test
    public void startWithoutADataSourceReportsIt() {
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
}

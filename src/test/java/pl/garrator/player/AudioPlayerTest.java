package pl.garrator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gartevo.signals.SignalListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AudioPlayer through the ExoPlayer 1 stand-in: a WAV served over HTTP on this machine plays to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioPlayerTest {

    @Test
    public void playsAStreamUrlToItsEnd() throws Exception {
        byte[] wav = wav(8000, 1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.wav", exchange -> {
            exchange.sendResponseHeaders(200, wav.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(wav);
            }
        });
        server.start();
        try {
            final List<String> events = new ArrayList<>();
            AudioPlayer player = new AudioPlayer();
            player.getOnPlaybackStarted().add(listener(events, "started"));
            player.getOnPlaybackResumed().add(listener(events, "resumed"));
            player.getOnPlaybackEnded().add(listener(events, "ended"));
            player.getOnPlaybackError().add(new SignalListener<android.media.PlayerErrorType>() {
                @Override
                public void onSignal(android.media.PlayerErrorType error) {
                    events.add("error " + error);
                }
            });

            player.setDataSource("http://127.0.0.1:" + server.getAddress().getPort() + "/a.wav");
            player.start();
            float time = 0;
            float duration = 0;
            // ExoPlayer's playback thread schedules by the shadowed clock, so the clock is moved on.
            for (int i = 0; i < 1000 && !events.contains("ended") && !events.toString().contains("error"); i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                time = Math.max(time, player.getTime());
                duration = player.getDuration();
            }
            player.dispose();

            assertEquals("[started, resumed, ended]", events.toString());
            assertEquals(1000f, duration, 0f);
            assertTrue("played to " + time, time >= 900);
        } finally {
            server.stop(0);
        }
    }

    private static SignalListener<Void> listener(final List<String> events, final String name) {
        return new SignalListener<Void>() {
            @Override
            public void onSignal(Void value) {
                events.add(name);
            }
        };
    }

    /** A mono 16-bit PCM WAV file of a tone. */
    private static byte[] wav(int rate, int seconds) {
        int dataSize = rate * seconds * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataSize);
        for (int i = 0; i < rate * seconds; i++) {
            b.putShort((short) (Math.sin(i * 0.1) * 8000));
        }
        return b.array();
    }
}

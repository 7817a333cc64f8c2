/*
 * Plays audio from a stored path through ExoPlayer, using an HTTP data source, an extractor sample
 * source and a MediaCodec audio renderer, and reports its lifecycle through Signal fields.
 * setDataSource(String) only records the path; start builds the pipeline lazily and rebuilds it
 * whenever an existing player is not READY. ExoPlayer callbacks update the shared isPlaying,
 * isPaused and isBuffering flags and dispatch the matching signals. Entering buffering arms a
 * timeout on a main-looper Handler that reports a time-out error. Volume and mute are kept in
 * fields and re-sent to the renderer whenever a player exists.
 */
package pl.garrator.player;

import android.content.Context;
import android.media.Player;
import android.media.PlayerErrorType;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;

import java.io.FileDescriptor;
import java.util.Map;

import gartevo.signals.Signal;

public class AudioPlayer implements Player, ExoPlayer.Listener {

    /**
     * The Handler is bound to the main looper, so the buffering timeout runs on the main thread
     * whichever thread created the player.
     */
    public AudioPlayer(String applicationName, String versionName) {
        this.applicationName = applicationName;
        this.versionName = versionName;

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Uses the class's simple name and "1.0.0" as the application name and version for the user
     * agent.
     */
    public AudioPlayer() {
        applicationName = AudioPlayer.class.getSimpleName();
        versionName = "1.0.0";

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The 1 is the renderer count, matching the single audio renderer given to prepare; both 5000
     * ms values set how much media must be buffered before playback starts and after a stall.
     * Volume is applied only after audioRenderer is assigned, because setVolumeInternal needs
     * both, so a volume or mute set before start carries over to each new player.
     */
    private void initExoPlayer(String path) {
        player = ExoPlayer.Factory.newInstance(1, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        dataSource = createHttpDataSource();
        sampleSource = createSampleSource(path, dataSource);
        audioRenderer = createRenderer(sampleSource);

        player.prepare(audioRenderer);
        setVolumeInternal(volume);
        player.addListener(this);
        player.setPlayWhenReady(true);
    }

    /**
     * The allocator hands out 64 KiB segments up to BUFFER_SIZE, so 5,242,880 / 65,536 allows at
     * most 80 segments for this source.
     */
    private ExtractorSampleSource createSampleSource(String path, DefaultHttpDataSource dataSource) {
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(
                Uri.parse(path), dataSource, new DefaultAllocator(BUFFER_SEGMENT_SIZE),
                BUFFER_SIZE, new Extractor[0]);

        return sampleSource;
    }

    /**
     * Passes no content-type predicate and no transfer listener, 10,000 ms connect and read
     * timeouts, and true to allow redirects that switch between HTTP and HTTPS.
     */
    private DefaultHttpDataSource createHttpDataSource() {
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(
                Util.getUserAgent(applicationName, versionName),
                null, null, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS, true);

        return dataSource;
    }

    private MediaCodecAudioTrackRenderer createRenderer(SampleSource sampleSource) {
        return new MediaCodecAudioTrackRenderer(sampleSource);
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, false);
    }

    @Override
    public void setDataSource(String path, boolean isLocal) {
        this.path = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
    }

    @Override
    public void setDataSource(Context context, Uri uri, boolean isLocal) {
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, boolean isLocal) {
    }

    @Override
    public void setDataSource(FileDescriptor fd, Long offset, Long length) {
    }

    @Override
    public void setDataSource(FileDescriptor fd, Long offset, Long length, boolean isLocal) {
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
    }

    @Override
    public void setDataSource(FileDescriptor fd, boolean isLocal) {
    }

    @Override
    public void start() {
        // Without a path, an error is dispatched and no player is built.
        if (path == null)
            getOnPlaybackError().dispatch(PlayerErrorType.DATA_SOURCE_NOT_SPECIFIED);
        else {

            // A player that is not READY, such as one left idle by stop or one that has ENDED, is
            // released and replaced by a fresh pipeline on the stored path; a READY player, for
            // example a paused one, is kept and resumed.
            if (player != null && player.getPlaybackState() != ExoPlayer.STATE_READY) {
                player.release();
                player = null;
            }

            if (player == null)
                initExoPlayer(path);

            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() {
        // ExoPlayer's stop returns the player to idle, so the next start releases it and rebuilds;
        // without a player nothing is dispatched.
        if (player != null) {
            player.stop();
            isPlaying = false;
            onPlaybackStopped.dispatch();
        }
    }

    @Override
    public void pause() {
        // Only requests the pause; isPaused and the paused signal are updated once
        // onPlayWhenReadyCommitted sees the change.
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public void mute() {
        // The guard skips redundant messages; volume is left untouched so unmute restores the same
        // level.
        if (!isMuted) {
            isMuted = true;
            setVolumeInternal(volume);
        }
    }

    @Override
    public void unmute() {
        if (isMuted) {
            isMuted = false;
            setVolumeInternal(volume);
        }
    }

    @Override
    public void setVolume(float volume) {
        // Stored even without a player, so initExoPlayer applies it to the next pipeline.
        this.volume = volume;
        setVolumeInternal(volume);
    }

    private void setVolumeInternal(float newVolume) {
        if (player != null && audioRenderer != null) {
            // For example, volume 0.8 is sent as 0.8 * 0.0 = 0.0 while muted and as 0.8 otherwise.
            float mute = isMuted ? newVolume * MUTED_VOLUME_FACTOR : newVolume;
            player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, mute);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public float getTime() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public float getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public boolean isBuffering() {
        return isBuffering;
    }

    @Override
    public void dispose() {
        // Does nothing when no player has been built; otherwise every signal loses its listeners
        // before the player is released.
        if (player != null) {
            onBufferingStarted.removeAll();
            onBufferingEnded.removeAll();
            onMute.removeAll();
            onUnmute.removeAll();
            onPlaybackEnded.removeAll();
            onPlaybackError.removeAll();
            onPlaybackPaused.removeAll();
            onPlaybackResumed.removeAll();
            onPlaybackStarted.removeAll();
            onPlaybackStopped.removeAll();
            onVolumeChanged.removeAll();
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    @Override
    public Signal<Void> getOnPlaybackStarted() {
        return onPlaybackStarted;
    }

    @Override
    public Signal<Void> getOnBufferingStarted() {
        return onBufferingStarted;
    }

    @Override
    public Signal<Void> getOnBufferingEnded() {
        return onBufferingEnded;
    }

    @Override
    public Signal<Void> getOnPlaybackPaused() {
        return onPlaybackPaused;
    }

    @Override
    public Signal<Void> getOnPlaybackResumed() {
        return onPlaybackResumed;
    }

    @Override
    public Signal<Void> getOnPlaybackStopped() {
        return onPlaybackStopped;
    }

    @Override
    public Signal<Void> getOnPlaybackEnded() {
        return onPlaybackEnded;
    }

    @Override
    public Signal<PlayerErrorType> getOnPlaybackError() {
        return onPlaybackError;
    }

    @Override
    public Signal<Float> getOnVolumeChanged() {
        return onVolumeChanged;
    }

    @Override
    public Signal<Void> getOnMute() {
        return onMute;
    }

    @Override
    public Signal<Void> getOnUnmute() {
        return onUnmute;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        /*
         * IDLE      1
         * PREPARING 2
         * BUFFERING 3
         * READY     4
         * ENDED     5
         */

        switch (playbackState) {
            // IDLE ends any buffering, which cancels its pending timeout.
            case ExoPlayer.STATE_IDLE:
                // in case it's been buffering, buffering stopped
                if (isBuffering)
                    onBufferingStateChanged(false);
                break;

            case ExoPlayer.STATE_PREPARING:
                onPlaybackStarted.dispatch();
                break;

            case ExoPlayer.STATE_BUFFERING:
                // The guard arms the timeout only on entering buffering, not on repeated BUFFERING
                // reports.
                if (!isBuffering)
                    onBufferingStateChanged(true);
                break;

            case ExoPlayer.STATE_READY:
                // Playing is marked only when play was requested; a READY report while paused
                // leaves the flags to onPlayWhenReadyCommitted.
                if (playWhenReady) {
                    isPlaying = true;
                    isPaused = false;
                    onPlaybackResumed.dispatch();
                }

                // Reaching READY ends buffering and cancels the timeout.
                if (isBuffering)
                    onBufferingStateChanged(false);
                break;

            case ExoPlayer.STATE_ENDED:
                onPlaybackEnded.dispatch();
                break;
        }
    }

    /**
     * Entering buffering posts onInitialBufferingTimeout after READ_TIMEOUT_MILLIS and leaving
     * removes it, so buffering that reaches READY after 3 s dispatches no error, while buffering
     * still going at 10,000 ms dispatches SERVER_ERROR_TIME_OUT.
     */
    private void onBufferingStateChanged(boolean isBuffering) {
        this.isBuffering = isBuffering;
        if (isBuffering) {
            onBufferingStarted.dispatch();
            handler.postDelayed(onInitialBufferingTimeout, READ_TIMEOUT_MILLIS);
        } else {
            onBufferingEnded.dispatch();
            handler.removeCallbacks(onInitialBufferingTimeout);
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // Acts only in READY; the isPlaying and isPaused guards make each transition dispatch
        // resumed or paused once, however often the commit is reported.
        if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
            if (player.getPlayWhenReady()) {
                if (!isPlaying) {
                    isPlaying = true;
                    isPaused = false;
                    onBufferingStateChanged(false);
                    onPlaybackResumed.dispatch();
                }
            } else {
                if (!isPaused) {
                    isPaused = true;
                    isPlaying = false;
                    onPlaybackPaused.dispatch();
                }
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every ExoPlaybackException is reported as UNKNOWN; the exception itself is not passed
        // on.
        onPlaybackError.dispatch(PlayerErrorType.UNKNOWN);
    }

    /**
     * Posted and removed on handler by onBufferingStateChanged, so it dispatches on the main
     * thread.
     */
    protected Runnable onInitialBufferingTimeout = new Runnable() {
        @Override
        public void run() {
            getOnPlaybackError().dispatch(PlayerErrorType.SERVER_ERROR_TIME_OUT);
        }
    };

    /**
     * Null until start builds a pipeline and again after dispose; most methods check it before
     * use.
     */
    private ExoPlayer player;
    private ExtractorSampleSource sampleSource;
    private MediaCodecAudioTrackRenderer audioRenderer;
    private DefaultHttpDataSource dataSource;
    private Signal<Void> onPlaybackStarted = new Signal<Void>();
    private Signal<Void> onBufferingStarted = new Signal<Void>();
    private Signal<Void> onBufferingEnded = new Signal<Void>();
    private Signal<Void> onPlaybackPaused = new Signal<Void>();
    private Signal<Void> onPlaybackResumed = new Signal<Void>();
    private Signal<Void> onPlaybackStopped = new Signal<Void>();
    private Signal<Void> onPlaybackEnded = new Signal<Void>();
    private Signal<PlayerErrorType> onPlaybackError = new Signal<PlayerErrorType>();
    private Signal<Float> onVolumeChanged = new Signal<Float>();
    private Signal<Void> onMute = new Signal<Void>();
    private Signal<Void> onUnmute = new Signal<Void>();
    private boolean isMuted;
    private float volume = 1.0f;
    private boolean isPlaying;
    private boolean isPaused;
    private String path;
    private boolean isBuffering;
    private Handler handler;
    private String versionName = "defaultVersionName";
    private String applicationName = "defaultApplicationName";

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    private static final int BUFFER_SIZE = 5 * 1024 * 1024;
    /**
     * The read timeout also sets the buffering timeout delay.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 10 * 1000;
    private static final int READ_TIMEOUT_MILLIS = 10 * 1000;
    private static final float MUTED_VOLUME_FACTOR = 0.0f;
    private static final int MIN_BUFFER_MS = 5000;
    private static final int MIN_REBUFFER_MS = 5000;
}

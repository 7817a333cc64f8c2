package host

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The phone's audio output, for the apps' start commands and tests: a playing track plays its frames
 * at its sample rate as the clock runs, where Robolectric's counts each write as played at once (so a
 * podcast episode ended as soon as it was read, and a live stream, sent in real time, ran dry).
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var played = 0L
    private var at = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING)
            played = minOf(super.getPlaybackHeadPosition().toLong(), played + (now - at) * track.sampleRate / 1000)
        at = now
        return played.toInt()
    }

    @Implementation
    override fun play() {
        super.play()
        at = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0
    }
}

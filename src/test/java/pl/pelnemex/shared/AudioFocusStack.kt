package pl.pelnemex.shared

import android.media.AudioFocusRequest as FocusRequest
import android.media.AudioManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/**
 * The phone's audio focus, for the start command: a request takes the focus from the one that held
 * it, which is told of its loss (Robolectric's tells no one, so a player that another had replaced
 * played on).
 */
@Implements(AudioManager::class)
class AudioFocusStack : ShadowAudioManager() {
    private var holder: FocusRequest? = null

    @Implementation
    override fun requestAudioFocus(request: FocusRequest): Int {
        holder?.takeIf { it !== request }?.onAudioFocusChangeListener?.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        holder = request
        return super.requestAudioFocus(request)
    }

    @Implementation
    override fun abandonAudioFocusRequest(request: FocusRequest): Int {
        if (holder === request) holder = null
        return super.abandonAudioFocusRequest(request)
    }
}

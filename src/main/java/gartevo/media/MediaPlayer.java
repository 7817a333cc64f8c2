/*
 * Extends the platform media player so each of its seven callback kinds can reach many listeners
 * instead of one. The constructor hands one private dispatcher per kind to the base player. When
 * an event fires, each dispatcher calls the single listener stored by the overridden set method
 * first, then every listener added through the matching add method, in the order they were added.
 * Add creates its list on first use and skips a listener that is already present; remove does
 * nothing before the first add. release runs the base release and then drops all listeners and
 * dispatchers.
 */
package gartevo.media;

import java.util.LinkedList;

public class MediaPlayer extends android.media.MediaPlayer {
    
    public MediaPlayer() {
        // Field initializers run before the constructor body, so every dispatcher already exists
        // here. The calls go through super because the set methods below are overridden to store
        // the listener only; calling them here would never register a dispatcher with the base
        // player.
        super.setOnBufferingUpdateListener(_onBufferingUpdateListener);
        super.setOnCompletionListener(_onCompletionListener);
        super.setOnErrorListener(_onErrorListener);
        super.setOnInfoListener(_onInfoListener);
        super.setOnPreparedListener(_onPreparedListener);
        super.setOnSeekCompleteListener(_onSeekCompleteListener);
        super.setOnVideoSizeChangedListener(_onVideoSizeChangedListener);
    }
    /* OnBufferingUpdateListener */
    private LinkedList<OnBufferingUpdateListener> _onBufferingUpdateListeners;
    /**
     * Holds the one listener given through setOnBufferingUpdateListener. A later set replaces it
     * and passing null clears it, without touching the added listeners.
     */
    private OnBufferingUpdateListener _setOnBufferingUpdateListener = null;
    /**
     * Registered once with the base player by the constructor and never replaced, so it is the
     * only route by which buffering events reach either the set listener or the list.
     */
    private OnBufferingUpdateListener _onBufferingUpdateListener    = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
            if (_setOnBufferingUpdateListener != null)
                _setOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            if (_onBufferingUpdateListeners != null) {
                // The loop walks a copy of the list, so adding or removing a listener of the same
                // event from inside this callback takes effect from the next event on.
                for (OnBufferingUpdateListener listener : new LinkedList<>(_onBufferingUpdateListeners)) {
                    listener.onBufferingUpdate(mp, percent);
                }
            }
        }
    };
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Overriding the standard setter keeps code that uses the usual single-listener API from
        // displacing the dispatcher; its listener becomes one more receiver, always called first.
        _setOnBufferingUpdateListener = listener;
    }
    public void addOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (_onBufferingUpdateListeners == null) _onBufferingUpdateListeners = new LinkedList<>();
        // indexOf compares with equals, so a listener added twice is kept once and receives each
        // event once; one removal is then enough to stop it.
        if (_onBufferingUpdateListeners.indexOf(listener) < 0) _onBufferingUpdateListeners.add(listener);
    }
    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // The list exists only after the first add, so this guard makes an early remove a no-op.
        if (_onBufferingUpdateListeners != null)
            _onBufferingUpdateListeners.remove(listener);
    }
    
    /* OnCompletionListener */
    private LinkedList<OnCompletionListener> _onCompletionListeners;
    /**
     * Same single-slot role as for buffering: set replaces it and null clears it.
     */
    private OnCompletionListener _setOnCompletionListener   = null;
    private OnCompletionListener _onCompletionListener      = new OnCompletionListener() {
        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            // The set listener runs before the added ones, so it sees completion first.
            if (_setOnCompletionListener != null)
                _setOnCompletionListener.onCompletion(mp);
            if (_onCompletionListeners != null) {
                // Iterating a copy lets a completion listener remove itself from inside the
                // callback; the change applies from the next event on.
                for (OnCompletionListener listener : new LinkedList<>(_onCompletionListeners)) {
                    listener.onCompletion(mp);
                }
            }
        }
    };
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        _setOnCompletionListener = listener;
    }
    public void addOnCompletionListener(OnCompletionListener listener) {
        if (_onCompletionListeners == null) _onCompletionListeners = new LinkedList<>();
        if (_onCompletionListeners.indexOf(listener) < 0) _onCompletionListeners.add(listener);
    }
    public void removeOnCompletionListener(OnCompletionListener listener) {
        if (_onCompletionListeners != null)
            _onCompletionListeners.remove(listener);
    }
    
    /* OnErrorListener */
    private LinkedList<OnErrorListener> _onErrorListeners;
    /**
     * Single error listener from setOnErrorListener; its return value is combined with those of
     * the added listeners.
     */
    private OnErrorListener _setOnErrorListener = null;
    private OnErrorListener _onErrorListener    = new OnErrorListener() {
        @Override
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            // Starts false, so with no listeners at all the error is reported as not handled.
            boolean result = false;
            if (_setOnErrorListener != null)
                result |= _setOnErrorListener.onError(mp, what, extra);
            if (_onErrorListeners != null) {
                for (OnErrorListener listener : new LinkedList<>(_onErrorListeners)) {
                    result |= listener.onError(mp, what, extra);
                }
            }
            return result;
        }
    };
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        _setOnErrorListener = listener;
    }
    public void addOnErrorListener(OnErrorListener listener) {
        if (_onErrorListeners == null) _onErrorListeners = new LinkedList<>();
        if (_onErrorListeners.indexOf(listener) < 0) _onErrorListeners.add(listener);
    }
    public void removeOnErrorListener(OnErrorListener listener) {
        if (_onErrorListeners != null)
            _onErrorListeners.remove(listener);
    }
    
    /* OnInfoListener */
    private LinkedList<OnInfoListener> _onInfoListeners;
    /**
     * Single info listener from setOnInfoListener, combined the same way as for errors.
     */
    private OnInfoListener _setOnInfoListener   = null;
    private OnInfoListener _onInfoListener      = new OnInfoListener() {
        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            // False when nobody is listening; it becomes true as soon as any listener reports the
            // info as handled.
            boolean result = false;
            if (_setOnInfoListener != null)
                result |= _setOnInfoListener.onInfo(mp, what, extra);
            if (_onInfoListeners != null) {
                for (OnInfoListener listener : new LinkedList<>(_onInfoListeners)) {
                    // Every added listener is called even when an earlier one already returned
                    // true, so logging listeners still see each event.
                    result |= listener.onInfo(mp, what, extra);
                }
            }
            return result;
        }
    };
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        _setOnInfoListener = listener;
    }
    public void addOnInfoListener(OnInfoListener listener) {
        if (_onInfoListeners == null) _onInfoListeners = new LinkedList<>();
        if (_onInfoListeners.indexOf(listener) < 0) _onInfoListeners.add(listener);
    }
    public void removeOnInfoListener(OnInfoListener listener) {
        if (_onInfoListeners != null)
            _onInfoListeners.remove(listener);
    }
    
    /* OnPreparedListener */
    private LinkedList<OnPreparedListener> _onPreparedListeners;
    /**
     * Single prepared listener from setOnPreparedListener, called ahead of the added ones.
     */
    private OnPreparedListener _setOnPreparedListener   = null;
    private OnPreparedListener _onPreparedListener      = new OnPreparedListener() {
        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            if (_setOnPreparedListener != null)
                _setOnPreparedListener.onPrepared(mp);
            if (_onPreparedListeners != null) {
                // The copy lets a prepared listener add or remove listeners of this kind from
                // inside the callback without disturbing the loop.
                for (OnPreparedListener listener : new LinkedList<>(_onPreparedListeners)) {
                    listener.onPrepared(mp);
                }
            }
        }
    };
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        _setOnPreparedListener = listener;
    }
    public void addOnPreparedListener(OnPreparedListener listener) {
        if (_onPreparedListeners == null) _onPreparedListeners = new LinkedList<>();
        if (_onPreparedListeners.indexOf(listener) < 0) _onPreparedListeners.add(listener);
    }
    public void removeOnPreparedListener(OnPreparedListener listener) {
        if (_onPreparedListeners != null)
            _onPreparedListeners.remove(listener);
    }
    
    /* OnSeekCompleteListener */
    private LinkedList<OnSeekCompleteListener> _onSeekCompleteListeners;
    /**
     * Single seek-complete listener from setOnSeekCompleteListener, called ahead of the added
     * ones.
     */
    private OnSeekCompleteListener _setOnSeekCompleteListener   = null;
    private OnSeekCompleteListener _onSeekCompleteListener      = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(android.media.MediaPlayer mp) {
            if (_setOnSeekCompleteListener != null)
                _setOnSeekCompleteListener.onSeekComplete(mp);
            if (_onSeekCompleteListeners != null) {
                // The loop walks a copy, so a listener that removes itself after the first
                // completed seek is still called for that seek and not for later ones.
                for (OnSeekCompleteListener listener : new LinkedList<>(_onSeekCompleteListeners)) {
                    listener.onSeekComplete(mp);
                }
            }
        }
    };
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        _setOnSeekCompleteListener = listener;
    }
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (_onSeekCompleteListeners == null) _onSeekCompleteListeners = new LinkedList<>();
        if (_onSeekCompleteListeners.indexOf(listener) < 0) _onSeekCompleteListeners.add(listener);
    }
    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (_onSeekCompleteListeners != null)
            _onSeekCompleteListeners.remove(listener);
    }
    
    /* OnVideoSizeChangedListener */
    private LinkedList<OnVideoSizeChangedListener> _onVideoSizeChangedListeners;
    /**
     * Single video-size listener from setOnVideoSizeChangedListener.
     */
    private OnVideoSizeChangedListener _setOnVideoSizeChangedListener   = null;
    private OnVideoSizeChangedListener _onVideoSizeChangedListener      = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
            if (_setOnVideoSizeChangedListener != null)
                _setOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            if (_onVideoSizeChangedListeners != null) {
                for (OnVideoSizeChangedListener listener : new LinkedList<>(_onVideoSizeChangedListeners)) {
                    // Width and height pass through unchanged to each listener in the order they
                    // were added.
                    listener.onVideoSizeChanged(mp, width, height);
                }
            }
        }
    };
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // Stores the listener only; the base player keeps calling the dispatcher.
        _setOnVideoSizeChangedListener = listener;
    }
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (_onVideoSizeChangedListeners == null) _onVideoSizeChangedListeners = new LinkedList<>();
        // Same duplicate check as the other add methods, so the order of first addition is kept.
        if (_onVideoSizeChangedListeners.indexOf(listener) < 0) _onVideoSizeChangedListeners.add(listener);
    }
    public void removeOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // Removes one occurrence; the add methods keep at most one.
        if (_onVideoSizeChangedListeners != null)
            _onVideoSizeChangedListeners.remove(listener);
    }
    
    @Override
    public void release() {
        // The base release runs first, and the fields are cleared only after it returns.
        super.release();
        
        /* OnBufferingUpdateListener */
        _onBufferingUpdateListeners = null;
        // The dispatchers are handed to the base player only in the constructor, so clearing them
        // here is never undone for this instance.
        _onBufferingUpdateListener  = null;
        _setOnBufferingUpdateListener   = null;
    
        /* OnCompletionListener */
        _onCompletionListeners = null;
        // Clearing both the dispatcher and the set listener lets listener objects, and whatever
        // they capture, be collected even while the player object itself stays referenced.
        _onCompletionListener  = null;
        _setOnCompletionListener = null;
    
        /* OnErrorListener */
        _onErrorListeners = null;
        // The error path loses both receivers here; onError results can no longer be produced
        // through this class.
        _onErrorListener  = null;
        _setOnErrorListener = null;
    
        /* OnInfoListener */
        _onInfoListeners = null;
        _onInfoListener  = null;
        _setOnInfoListener = null;
    
        /* OnPreparedListener */
        _onPreparedListeners = null;
        _onPreparedListener  = null;
        _setOnPreparedListener = null;
    
        /* OnSeekCompleteListener */
        _onSeekCompleteListeners = null;
        _onSeekCompleteListener  = null;
        _setOnSeekCompleteListener = null;
    
        /* OnVideoSizeChangedListener */
        _onVideoSizeChangedListeners = null;
        // Video-size listeners are the last kind cleared; after this, every listener field of the
        // class is null.
        _onVideoSizeChangedListener  = null;
        _setOnVideoSizeChangedListener = null;
    }
}

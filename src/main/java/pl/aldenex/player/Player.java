/*
 * Plays a list of stream items through an injected media player. The head of the list is always
 * the item being played. `play(List)` stores the list, resolves the head's stream URL with a
 * `ResolvePlayerPlaylistItem` command when needed, and then starts the stream. Listeners on the
 * media player turn buffering, end and error events into `PlayerState` changes, retries, skips to
 * the next item, or a stop. A listener on `state` re-publishes STOPPED/ERROR and PLAYING as named
 * signals. Audio focus is requested before every start and handled by `_audioFocusListener`.
 */
package pl.aldenex.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.PlayerErrorType;
import android.os.Handler;
import android.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.ResolvePlayerPlaylistItem;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;
import pl.aldenex.utils.NetworkUtils;

@Singleton
public class Player {
	private Context 											_context;
	private android.media.Player 								_player;
	/**
	 * Index 0 is the current item. Advancing removes index 0, and null or empty means nothing is
	 * loaded.
	 */
	private List<PlayerPlaylistItem> 							_playlist;
	private Provider<ResolvePlayerPlaylistItem> 				_resolverProvider;
	/**
	 * This is non-null only while a URL resolution is in flight. It is cleared on completion, on
	 * failure, and by `cancelUrlResolving`.
	 */
	private ResolvePlayerPlaylistItem									 								_resolver;
	private Handler _handler;
	
	@Inject @Named("onPlayerLoaded") Provider<Signal<StreamType>> onPlayerLoaded;
	@Inject @Named("onPlayerPlaybackStopped") Provider<Signal<Void>> onPlayerPlaybackStopped;
	@Inject @Named("onPlayerPlaybackResumed") Provider<Signal<Void>> onPlayerPlaybackResumed;
	@Inject @Named("onPlayerPlaylistLoaded") Provider<Signal<List<PlayerPlaylistItem>>> onPlayerPlaylistLoaded;
	@Inject @Named("onPlayerPlaylistItemLoaded") Provider<Signal<PlayerPlaylistItem>> onPlayerPlaylistItemloaded;
	@Inject @Named("onPlayerPlaybackPaused") Provider<Signal<Void>> onPlayerPlaybackPaused;
	
	public ValueObject<PlayerState> state = new ValueObject<PlayerState>(PlayerState.STOPPED, this);
	public Signal<PlayerPlaylistItem> onPlaybackEnded = new Signal<PlayerPlaylistItem>();
	public Signal<PlayerPlaylistItem> onPlaybackError = new Signal<PlayerPlaylistItem>();
	
	/**
	 * Counts consecutive `playStream` retries after playback errors. With `_retryLimit` 3, errors
	 * one to three reconnect, and the fourth error resets the count and skips or fails the item.
	 */
	private int _retry = 0;
	private int _retryLimit = 3;
	
	@Inject
	public Player(Context context, final Handler handler, Provider<android.media.Player> player, Provider<ResolvePlayerPlaylistItem> resolverProvider) {
		_context = context;
		_handler = handler;
		_resolverProvider = resolverProvider;

		_player = player.get();

		_player.getOnBufferingStarted().add( new SignalListener<Void>() {
			public void onSignal(Void event) {
				// Only a PLAYING state drops to BUFFERING. A start of buffering during STOPPED or
				// an initial BUFFERING leaves the state unchanged.
				if (state.getValue() == PlayerState.PLAYING)
				{
					state.setValue(PlayerState.BUFFERING, Player.this);
				}
				
				if (!NetworkUtils.isNonLocalInternetConnectionAllowed() && !NetworkUtils.isConnectionAllowed()) {
					stop();
				}
			}
		});
		_player.getOnBufferingEnded().add( new SignalListener<Void>() {
			public void onSignal(Void event) {
				// Promotes to PLAYING only if the player really is playing. A successful buffer
				// also resets the retry count.
				if (state.getValue() == PlayerState.BUFFERING && _player.isPlaying())
				{
					_retry = 0;
					state.setValue(PlayerState.PLAYING, Player.this);
				}
				
				if (!NetworkUtils.isNonLocalInternetConnectionAllowed() && !NetworkUtils.isConnectionAllowed()) {
					stop();
				}
			}
		});
		_player.getOnPlaybackEnded().add( new SignalListener<Void>() {
			public void onSignal(Void event) {
				// Dispatched before the playlist is changed, so listeners receive the item that
				// just finished.
				onPlaybackEnded.dispatch( getCurrentPlaylistItem() );
				
				// if playlist item is live stream - reconnect
				if (getCurrentPlaylistItem().live) {
					// A live item is reconnected to the same resolved URL instead of advancing.
					playStream();
				}
				else {
					// try to play next item in playlist
					if (_playlist != null && _playlist.size() >= 2) {
						_playlist.remove(0);
						
						// Keeps audio focus and sets BUFFERING without clearing the playlist. The
						// next item then starts 10 ms later on the handler instead of inside this
						// callback.
						stop(false, PlayerState.BUFFERING);
						_handler.postDelayed( new Runnable() {
							@Override
							public void run() {		
								play();
							}
						}, 10);
					}
					else {
						stop();
					}
				}
			}
		});
		_player.getOnPlaybackError().add( new SignalListener<PlayerErrorType>() {
			public void onSignal(PlayerErrorType errorType) {
				if (_retry < _retryLimit) {
					_retry++;
					playStream();
				}
				else {					
					_retry = 0;
					
					// Reached on the error after the retries are used up. Listeners get the
					// failing item before it is removed.
					onPlaybackError.dispatch( getCurrentPlaylistItem() );
					
					// skip to the next item, or fail when there is none
					if (_playlist != null && _playlist.size() >= 2) {
						_playlist.remove(0);
						play();
					}
					else {
						error();
					}
				}
			}
		});
		_player.getOnPlaybackPaused().add( new SignalListener<Void>() {
			public void onSignal(Void event) {
				onPlayerPlaybackPaused.get().dispatch();
			}
		});
	
		this.state.addListener( new IValueChangeListener<PlayerState>() {
			public void onChange(PlayerState value) {
				if (value == PlayerState.STOPPED || value == PlayerState.ERROR) {
					onPlayerPlaybackStopped.get().dispatch();
				}
				else if (value == PlayerState.PLAYING) {
					onPlayerPlaybackResumed.get().dispatch();
				}
			}
		});
	}
	
	
	public PlayerPlaylistItem getCurrentPlaylistItem() {
		// Returns null for a null or empty playlist. Callers such as `play()` dereference the
		// result, so they need a loaded playlist.
		return _playlist != null && _playlist.size() >= 1 ? _playlist.get(0) : null;
	}
	
	
	public float getTime() {
		return _player.getTime();
	}
	
	
	public float getDuration() {
		return _player.getDuration();
	}
	
	
	public void play(List<PlayerPlaylistItem> playlist) {
		// A null or empty list goes straight to the ERROR state and does not replace the current
		// playlist.
		if (playlist != null && playlist.size() != 0)
		{
			_playlist = playlist;
			onPlayerPlaylistLoaded.get().dispatch(playlist);
			
			// Stops the previous stream and cancels any pending resolution while keeping audio
			// focus, then marks BUFFERING before `play()` starts the new head.
			stop(false, PlayerState.BUFFERING);
			play();
		}
		else {
			error();
		}
	}
	
	
	private void play() {
		// Without focus, the player stops with STOPPED but keeps the playlist, unlike the public
		// `stop()`.
		if (!requestAudioFocus()) {
			stop(true, PlayerState.STOPPED);
		}
		else if (getCurrentPlaylistItem().resolvedStreamUrl == null) {
			// An unresolved head is resolved first. The resolver's completion listener calls
			// `play()` again once `resolvedStreamUrl` can be set.
			startUrlResolving();
			state.setValue( PlayerState.BUFFERING, this );
		}
		else if (state.getValue() != PlayerState.PLAYING) {	
			playStream();
		}
	}
	
	
	private void playStream() {
		if (!requestAudioFocus()) {
			stop();
		}
		else {
			if (!NetworkUtils.isNonLocalInternetConnectionAllowed() && !NetworkUtils.isConnectionAllowed()) {
				error();
			}
			else {
				onPlayerLoaded.get().dispatch(StreamType.RADIO);
				
				// BUFFERING is set before the data source. The buffering-ended listener later
				// promotes it to PLAYING.
				state.setValue(PlayerState.BUFFERING, this);
				try {
					Log.i("AldeNex", "try to set: " + getCurrentPlaylistItem().resolvedStreamUrl);
					_player.setDataSource(getCurrentPlaylistItem().resolvedStreamUrl, getCurrentPlaylistItem().live);
					onPlayerPlaylistItemloaded.get().dispatch( getCurrentPlaylistItem() );
				} catch (Exception e) {
					// A data-source failure is only logged. `start()` below still runs, and the
					// media player's error signal drives any retry.
					Log.i("AldeNex", "failed to set: " + getCurrentPlaylistItem().resolvedStreamUrl);
			    }
			
						
				_player.setVolume(1.0f);
				_player.start();
			}
		}
	}
	
	
	private void error() {
		// Clearing the playlist makes `getCurrentPlaylistItem` return null afterwards.
		_playlist = null;
		stop(true, PlayerState.ERROR);
	}
	
	
	public void stop() {
		_playlist = null;
		stop(true, PlayerState.STOPPED);
	}
	
	
	private void stop(boolean abandonAudioFocus, PlayerState newState) {
		if (abandonAudioFocus) {
			this.abandonAudioFocus();
		}
		
		// Steps run in this order: release focus if asked, cancel resolution, reset retries, stop
		// the player. The state is set last, so listeners see a stopped player.
		cancelUrlResolving();
		
		_retry = 0;
		_player.stop();
		state.setValue(newState, this);
	}
	
	
	private AudioManager.OnAudioFocusChangeListener _audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
	    public void onAudioFocusChange(int focusChange) {
	        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) 
	        {
	        	// A permanent loss clears the playlist through `stop()`. A transient loss keeps it
	        	// and keeps the focus listener registered, so AUDIOFOCUS_GAIN can resume with
	        	// `play()`.
	        	stop();
	        }
	        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) 
	        {
	        	_player.setVolume(0.1f);
	        }
	        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) 
	        {
	        	stop(false, PlayerState.STOPPED);
	        }
	        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) 
	        {
	        	_player.setVolume(1.0f);

	            // re-apply the current music stream volume
	            AudioManager audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
	            int volume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
	            if (volume > 0) {
					// Re-applies the current music volume only when it is above 0, with the flag
					// that removes sound and vibration.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE );
	            }
	        	
	        	// Resumes only if nothing is already buffering or playing. This avoids restarting
	        	// an active stream.
	        	if (state.getValue() != PlayerState.BUFFERING && state.getValue() != PlayerState.PLAYING) {
	        		play();
	        	}	        	
	        }
	    }
	};
	
	
	private boolean requestAudioFocus() {
		boolean result = true;
		
		AudioManager audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
		int r = audioManager.requestAudioFocus( _audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (r == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
			// After a failed request the listener is abandoned so it is not left registered. The
			// caller sees `false`.
			audioManager.abandonAudioFocus( _audioFocusListener );
			
			result = false;
		}
		
		return result;
	}
	
	
	private void abandonAudioFocus() {
		AudioManager audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);		
    	audioManager.abandonAudioFocus( _audioFocusListener );
	}
	

	private void startUrlResolving() {
		// Only one resolution runs at a time. A second call while one is pending does nothing.
		if (_resolver == null) {
			_resolver = _resolverProvider.get();
			
			_resolver.init(getCurrentPlaylistItem());
			_resolver.getOnComplete().add( new SignalListener<Command<List<PlayerPlaylistItem>, Void>>(this) {
				@Override
				public void onSignal(Command<List<PlayerPlaylistItem>, Void> command) {
					// Detaches before clearing `_resolver`, so a later `cancelUrlResolving` finds
					// nothing to cancel.
					_resolver.removeAllListeners(this);	
					_resolver = null;

					// replace the unresolved item with the resolved ones
					_playlist.remove(0);
					for (int i=0; i<command.getResult().size(); i++) {
						_playlist.add(i, command.getResult().get(i));
					}
					
					// Playback continues only if nothing changed the state meanwhile. An empty
					// result leaves an empty playlist and ends in ERROR.
					if (state.getValue() == PlayerState.BUFFERING) {
						if (_playlist.isEmpty()) {
							error();
						}
						else {
							play();
						}
					}
				}
				
			});
			_resolver.getOnFailed().add( new SignalListener<Command<List<PlayerPlaylistItem>, Void>>(this) {
				@Override
				public void onSignal(Command<List<PlayerPlaylistItem>, Void> command) {
					_resolver.removeAllListeners(this);	
					_resolver = null;
										
					// A failed resolution follows the same skip-or-fail rule as exhausted playback
					// retries.
					onPlaybackError.dispatch( getCurrentPlaylistItem() );
					
					// skip to the next item, or fail when there is none
					if (_playlist != null && _playlist.size() >= 2) {
						_playlist.remove(0);
						play();
					}
					else {
						error();
					}
				}
				
			});

			_resolver.run();
		}
	}
	
	
	private void cancelUrlResolving() {
		if (_resolver != null) {
			// Listeners are removed before `cancel`, so a cancelled command cannot reach the
			// completion or failure handlers.
			_resolver.removeAllListeners(this);
			_resolver.cancel();
			_resolver = null;
		}
	}
	
	
	public void dispose()
	{
	}
}

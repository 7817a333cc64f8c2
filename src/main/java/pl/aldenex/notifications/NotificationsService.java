/*
 * Keeps a foreground notification that shows the current radio station, the song or player status,
 * and play/pause and exit buttons. An intent without extras calls start, which subscribes to
 * station changes, playlist updates, updater signals and player state. Every change rebuilds the
 * notification in updateNotification, which calls startForeground. Button taps come back as
 * intents to this same service carrying an "action" extra; each is broadcast on
 * onNotificationClicked and mapped to a player command or to stop. The listeners share _station
 * and _playlistCurrentItemExpired, and stop detaches all of them.
 */
package pl.aldenex.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.os.Build;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.styles.DefaultNotificationStyles;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.ScreenType;

public class NotificationsService extends Service {
	
	/**
	 * These codes travel in the "action" extra, and updateNotification also uses them as
	 * PendingIntent request codes, which keeps each button's intent distinct.
	 */
	public final static int ACTION_PLAY = 1;
	public final static int ACTION_STOP = 2;
	public final static int ACTION_EXIT = 3;
	public final static int ACTION_STOP_SERVICE = 4;
	
	/**
	 * Every command intent is re-broadcast on this signal before it is acted on, so other parts of
	 * the app can react to notification taps.
	 */
	@Inject @Named("onNotificationClicked") Signal<Integer> onNotificationClicked;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A null intent is ignored entirely, including injection, so fields stay null if the first
		// delivery is null.
		if (intent != null) {
			// Injection happens lazily on the first intent instead of in onCreate, and the flag
			// keeps it from running twice.
			if (!isInjected) {
				StaticInjector.inject(this);
				isInjected = true;
			}
			
			// Any intent with extras counts as a command. getInt returns 0 when "action" is
			// missing, so 0 is dispatched but matches no branch below.
			if (intent.getExtras() != null) {
				// echo of self sent command
				onNotificationClicked.dispatch(intent.getExtras().getInt("action"));
				
				if (intent.getExtras().getInt("action") == ACTION_PLAY) {
					_radioPlayerStartProvider.get().run();
				} else if (intent.getExtras().getInt("action") == ACTION_STOP) {
					_radioPlayerStopProvider.get().run();
				} else if (intent.getExtras().getInt("action") == ACTION_EXIT) {
					// The Exit command is configured through init(false) before it runs; each tap
					// gets its own instance from the provider.
					_exitProvider.get().init(false).run();
				} else if (intent.getExtras().getInt("action") == ACTION_STOP_SERVICE) {
					stop();
				}
			} else {
				// Repeated start intents are harmless because start is guarded by _started.
				start();
			}
		}
	
	    return super.onStartCommand(intent, flags, startId);
	}
	
	@Inject Handler _handler;
	@Inject Player _player;
	@Inject Model _model;
	@Inject StationsUpdater _stationsUpdater;
	@Inject Context _context;
	
	@Inject Provider<RadioPlayerStart> _radioPlayerStartProvider;
	@Inject Provider<RadioPlayerStop> _radioPlayerStopProvider;
	@Inject Provider<Exit> _exitProvider;

	/**
	 * Guards start and stop so listeners are attached and detached at most once per cycle.
	 */
	private boolean _started = false;
	private boolean isInjected = false;
	
	private DefaultNotificationStyles _styles;
	private RadioStation _station;
	private String _stationName;
	/**
	 * Set to true when the updater reports an error; while it is set, song details are hidden even
	 * if they are still fresh. A station change, a new playlist item, or an update whose current
	 * item is within its lifetime clears it.
	 */
	private boolean _playlistCurrentItemExpired;
	
	private void start() {
		if (!_started) {
			_started = true;
			
			// The styles must exist before the first updateNotification, which reads their colours
			// and text sizes.
			_styles = new DefaultNotificationStyles(this);
			
			// attach bindings to events
			_model.currentStation.addListener(_stationChangeHandler);
			// This calls the handler at once so _station and its playlist listener are set right
			// away. The handler does not call updateNotification itself, so the notification first
			// appears on the next playlist, updater or player-state event.
			_stationChangeHandler.onChange(_model.currentStation.getValue());
			_stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(onStatonPlaylistCurrentItemsUpdate);
			_stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(onStationPlaylistCurrentItemsUpdateError);
			// The player-state listener is attached last, when _station is already known, because
			// its handler ignores changes while no station is set.
			_player.state.addListener(_playerStateChangeHandler);
		}
	}
	
	/**
	 * Reached from ACTION_STOP_SERVICE, from onDestroy, and from updateNotification when there is
	 * no station.
	 */
	public void stop() {
		if (_started) {
			_started = false;
			
			if (_handler != null) {
				// Cancels a pending song-lifetime refresh so it cannot rebuild the notification
				// after the listeners are gone.
				_handler.removeCallbacks(updateNotificationTask);
			}
			
			// detach bindings to events
			_model.currentStation.removeListener(_stationChangeHandler);
			_stationsUpdater.onStationPlaylistCurrentItemsUpdate.remove(onStatonPlaylistCurrentItemsUpdate);
			_stationsUpdater.onStationPlaylistCurrentItemsUpdateError.remove(onStationPlaylistCurrentItemsUpdateError);
			_player.state.removeListener(_playerStateChangeHandler);
			if (_station != null) {
				_station.playlist.current.removeListener(_playlistItemChangeHandler);
			}
			// Clearing the station matters for a later start: otherwise the station handler would
			// see the same station, skip the change, and never re-add the playlist listener.
			_station = null;
			
			// detach from foreground
			stopForeground(true);
		}
	}
	
	/**
	 * Rebuilds the whole notification from the current state and puts the service in the
	 * foreground. ticker is non-null only for player-state transitions.
	 */
	private void updateNotification(String ticker) {
		if (_station == null) {
			stop();
			return;
		}
		
		// Any pending refresh is dropped; only the fresh-song branch below posts a new one.
		_handler.removeCallbacks(updateNotificationTask);
		
		PlayerState playerState = _player.state.getValue();
		String firstLine = null;
		String secondLine = null;
		Item song = _station.playlist.current.getValue();
		// Age in milliseconds since the current playlist item was last set.
		long songInfoAge = System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp();

		/// dark icons are used when the lowest (blue) channel of the title color is below 128
		boolean isTextDark = (_styles.getTitleColor() & 0xff) < 128;
		boolean playButton;
		// An audio advert is recognised only by this exact type string on the player's current
		// playlist item.
		boolean isAd = _player.getCurrentPlaylistItem() != null && "smartAdProgressiveAudio".equals(_player.getCurrentPlaylistItem().type);

		// The branches are checked in priority order: error, advert, stopped, buffering, fresh
		// song, then station label alone.
		if (playerState == PlayerState.ERROR) {
			// playback error: show connection error message
			firstLine = getResources().getString(R.string.Notification_connectionErrorFirstLine);
			secondLine = getResources().getString(R.string.Notification_connectionErrorSecondLine);
		} else if (isAd) {
			// when player plays audio advert
			firstLine = _station.label;
			if (playerState == PlayerState.BUFFERING) {
				secondLine = getResources().getString(R.string.Notification_buffering);
			} else {
				secondLine = getResources().getString(R.string.Notification_audioAd);
			}
		} else if (playerState == PlayerState.STOPPED) {
			// player is stopped
			firstLine = _station.label;
			secondLine = getResources().getString(R.string.Notification_playbackStopped);
		} else if (playerState == PlayerState.BUFFERING) {
			firstLine = _station.label;
			secondLine = getResources().getString(R.string.Notification_buffering);
		} else if (song != null && songInfoAge < getResources().getInteger(R.integer.Playlist_currentSongLifetime) && !_playlistCurrentItemExpired) {
			secondLine = song.name;
			if (song instanceof Song) {
				// Only a Song has artists; any other Item leaves firstLine null, and the promotion
				// step below moves the name up.
				firstLine = SongUtils.getArtists((Song) song);
			}
			
			// This posts a refresh after one full lifetime, when the age will be at least the
			// lifetime, so the station label replaces the song then.
			_handler.postDelayed(updateNotificationTask, getResources().getInteger(R.integer.Playlist_currentSongLifetime));
		} else {
			// otherwise when playing and no valid song info found, show station label
			firstLine = _station.label;
			secondLine = null;
		}
		
		// The button offers play only when nothing is playing; during buffering it offers stop.
		if (playerState == PlayerState.STOPPED || playerState == PlayerState.ERROR) {
			playButton = true;
		} else {
			playButton = false;
		}
		
		Notification notification = new Notification();
		notification.icon = R.drawable.status_bar_icon;
		notification.tickerText = ticker;
		// FLAG_NO_CLEAR keeps the user from swiping the notification away while the service is in
		// the foreground.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
		
		contentView.setImageViewResource(R.id.image, isTextDark ? R.drawable.notification_icon_dark : R.drawable.notification_icon);
		
		contentView.setTextViewText(R.id.title, _stationName);
		// This avoids an empty first line. Example: firstLine null and secondLine "Song" become
		// firstLine "Song" with the second line hidden.
		if (firstLine == null || firstLine.equals("")) {
			firstLine = secondLine;
			secondLine = null;
		}
		contentView.setTextViewText(R.id.firstLine, firstLine);
		
		if (secondLine == null || secondLine.equals("")) {
			// The spacer takes the hidden second line's place, keeping the title and first line
			// laid out the same.
			contentView.setInt(R.id.secondLine, "setVisibility", View.GONE);
			contentView.setInt(R.id.titleSpacer, "setVisibility", View.VISIBLE);
		} else {
			contentView.setInt(R.id.secondLine, "setVisibility", View.VISIBLE);
			contentView.setInt(R.id.titleSpacer, "setVisibility", View.GONE);
			
			contentView.setTextViewText(R.id.secondLine, secondLine);
		}
		
		contentView.setTextColor(R.id.title, _styles.getTitleColor());
		contentView.setTextColor(R.id.firstLine, _styles.getTextColor());
		contentView.setTextColor(R.id.secondLine, _styles.getTextColor());
		
		contentView.setFloat(R.id.title, "setTextSize", _styles.getTitleSize());
		contentView.setFloat(R.id.firstLine, "setTextSize", _styles.getTextSize());
		contentView.setFloat(R.id.secondLine, "setTextSize", _styles.getTextSize());
		 
		// Below API level 11 both buttons are hidden, and the click intents further down are
		// likewise only set from level 11.
		if (Build.VERSION.SDK_INT >= 11) {
			if (playButton) {
				contentView.setImageViewResource(R.id.playPauseButton, isTextDark ? R.drawable.play : R.drawable.play_white);
			} else {
				contentView.setImageViewResource(R.id.playPauseButton, isTextDark ? R.drawable.pause : R.drawable.pause_white);
			}
			 
		} else {
			contentView.setViewVisibility(R.id.playPauseButton, View.GONE);
		}
		
		if (Build.VERSION.SDK_INT >= 11) {
			contentView.setImageViewResource(R.id.closeButton, isTextDark ? R.drawable.exit : R.drawable.exit_white);
		} else {
			contentView.setViewVisibility(R.id.closeButton, View.GONE);
		}
		
		notification.contentView = contentView;

		/// creating action intent for foreground activity, to jump into radio player screen
		Intent intent = new Intent(this, Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(getString(R.string.Intent_action), getResources().getInteger(R.integer.Intent_action_navigateTo));
		intent.putExtra(getString(R.string.Intent_action_navigateTo_screenType), ScreenType.RADIO_PLAYER.name());
		intent.putExtra(getString(R.string.Intent_timestamp), Long.valueOf(getResources().getInteger(R.integer.Intent_timestamp_nowTimestamp)));
		// Request code 0 and flags 0 let PendingIntent reuse a matching existing intent, so this
		// content intent keeps the extras from its first creation.
		PendingIntent pendingIntent = PendingIntent.getActivity(_context, 0, intent, 0);
		notification.contentIntent = pendingIntent;

		if (Build.VERSION.SDK_INT >= 11) {
			/// set click listener for pause/play button
			Intent playPauseIntent = new Intent(NotificationsService.this, NotificationsService.class);
			if (playButton) {// player is stopped, pressing this button should play
				playPauseIntent.putExtra("action", ACTION_PLAY);
			} else {// player is playing or buffering, pressing this button should stop
				playPauseIntent.putExtra("action", ACTION_STOP);
			}
			// The request code equals the action, so play (1), stop (2) and exit (3) each get
			// their own PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras.
			pendingIntent = PendingIntent.getService(NotificationsService.this, playPauseIntent.getIntExtra("action", 0), playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			contentView.setOnClickPendingIntent(R.id.playPauseButton, pendingIntent);
			
			/// set click listener for exit button
			Intent itemIntent = new Intent(NotificationsService.this, NotificationsService.class);
			itemIntent.putExtra("action", ACTION_EXIT);
			pendingIntent = PendingIntent.getService(NotificationsService.this, itemIntent.getIntExtra("action", 0), itemIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
			contentView.setOnClickPendingIntent(R.id.closeButton, pendingIntent);
		}

		/// attach to foreground
		startForeground(R.id.PlayerNotification_id, notification);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding gives clients a bare Binder with no interface; all control goes through start
		// intents.
		return new Binder();
	}
	
    @Override
    public void onDestroy() {
    	// stop is guarded by _started, so destroying a service that was never started does nothing
    	// extra.
    	super.onDestroy();
    	
    	stop();
	}
    
    /**
     * After a successful updater refresh, the expired flag is cleared only if the current item is
     * still within its lifetime. Example: an item set 30000 ms ago with a 60000 ms lifetime clears
     * it; a 90000 ms old item leaves it as it was.
     */
    private SignalListener<Void> onStatonPlaylistCurrentItemsUpdate = new SignalListener<Void>() {
		@Override
		public void onSignal(Void nothing) {
			if (_station != null) {
				if (System.currentTimeMillis()
					- _station.playlist.current.recentSetTimestamp()
					<= _context.getResources().getInteger(R.integer.Playlist_currentSongLifetime)
				) {
					_playlistCurrentItemExpired = false;
				}
			}
			
			updateNotification(null);
		}
	};
	
	private SignalListener<Void> onStationPlaylistCurrentItemsUpdateError = new SignalListener<Void>() {
		@Override
		public void onSignal(Void nothing) {
			// The flag stays set until a new item, a station change or a fresh successful update
			// clears it.
			_playlistCurrentItemExpired = true;
			updateNotification(null);
		}
	};
    
	/**
	 * Moves the playlist listener from the old station to the new one. It assumes every current
	 * station is a RadioStation; a null passes the cast.
	 */
	private IValueChangeListener<Station<?>> _stationChangeHandler = new IValueChangeListener<Station<?>>() {
		@Override
		public void onChange(Station<?> value) {
			RadioStation station = (RadioStation)value;
			if (_station != station) {
				if (_station != null) {
					_station.playlist.current.removeListener(_playlistItemChangeHandler);
				}
				_station = station;
				_stationName = StationsUtils.getStationName(station, false);
				if (_station != null) {
					_station.playlist.current.addListener(_playlistItemChangeHandler);
				} else {
					// Without a station the notification is removed at once, and any queued
					// refresh would hit the null-station check anyway.
					stopForeground(true);
					_handler.removeCallbacks(updateNotificationTask);
				}
				_playlistCurrentItemExpired = false;
			}
		}
	};
	
	private IValueChangeListener<Item> _playlistItemChangeHandler = new IValueChangeListener<Item>() {
		@Override
		public void onChange(Item value) {
			// A new item is fresh by definition, so a previous updater error no longer hides it.
			_playlistCurrentItemExpired = false;
			updateNotification(null);
		}
	};
	
	/**
	 * It remembers the last state it acted on, starting at STOPPED, to build transition tickers
	 * and drop repeated values.
	 */
	private IValueChangeListener<PlayerState> _playerStateChangeHandler = new IValueChangeListener<PlayerState>() {
		
		private PlayerState _currentState = PlayerState.STOPPED;
		
		@Override
		public void onChange(PlayerState newState) {
			// While no station is set, changes are ignored and _currentState is not advanced, so
			// the next transition is judged against the last state seen with a station.
			if (_currentState != newState && _station != null) { 
				String ticker = null; // this should be set only when playback changes
				
				// STOPPED or ERROR to PLAYING or BUFFERING gives the started ticker, PLAYING or
				// BUFFERING to STOPPED gives the stopped ticker, and any change into ERROR gives
				// the error ticker. PLAYING and BUFFERING switching between each other give no
				// ticker.
				if (
						(_currentState == PlayerState.STOPPED || _currentState == PlayerState.ERROR)
						&& (newState == PlayerState.PLAYING || newState == PlayerState.BUFFERING)
					) {
					ticker = getResources().getString(R.string.Notification_playbackStartedTicker) + " " + _station.name;
				} else if (
						(_currentState == PlayerState.PLAYING || _currentState == PlayerState.BUFFERING)
						&& (newState == PlayerState.STOPPED)
						) {
					ticker = getResources().getString(R.string.Notification_playbackStoppedTicker) + " " + _station.name;
				} else if (newState == PlayerState.ERROR) {
					ticker = getResources().getString(R.string.Notification_playbackErrorTicker);
				}
				
				_currentState = newState;
				updateNotification(ticker);
			}
		} 
	};
	
	/**
	 * Posted by the fresh-song branch so the notification falls back to the station label once the
	 * song info ages out.
	 */
	private Runnable updateNotificationTask = new Runnable() {
        @Override
        public void run() {
        	updateNotification(null);
        }
	};
}

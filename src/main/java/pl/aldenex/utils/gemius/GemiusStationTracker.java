/*
 * Reports radio listening and in-stream ad playback to the Gemius stream SDK. After injection,
 * init creates the SDK player and listens for station changes. Each new station opens a program
 * and subscribes to playlist signals. Each loaded playlist item re-subscribes the listeners that
 * route pause, resume, stop, buffering and completion into trackEvent, which sends ad or program
 * events using counters and autorun flags shared across the listeners.
 */
package pl.aldenex.utils.gemius;

import android.content.Context;
import android.content.res.Resources;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.SmartAd;
import pl.aldenex.model.Station;
import pl.aldenex.player.PlayerState;

@Singleton
public class GemiusStationTracker {

	private static final String PLAYER_ID = "radioPlayer";

	@Inject
	Context context;

	@Inject
	@Named("onRadioAutorun")
	Signal<Void> onRadioAutorun;

	@Inject
	Resources res;

	@Inject
	pl.aldenex.player.Player player;

	@Inject
	@Named("onPlayerPlaylistLoaded")
	Provider<Signal<List<PlayerPlaylistItem>>> onPlayerPlaylistLoaded;

	@Inject
	@Named("onPlayerPlaylistItemLoaded")
	Provider<Signal<PlayerPlaylistItem>> onPlayerPlaylistItemloaded;

	@Inject
	@Named("onPlayerPlaybackStopped")
	Provider<Signal<Void>> onPlayerPlaybackStopped;

	@Inject
	@Named("onPlayerPlaybackPaused")
	Provider<Signal<Void>> onPlayerPlaybackPaused;

	@Inject
	@Named("onPlayerPlaybackResumed")
	Provider<Signal<Void>> onPlayerPlaybackResumed;

	@Inject
	Model model;

	/**
	 * Null until init runs, and every tracking path dereferences it, so init must be called before
	 * the current station changes.
	 */
	Player gemiusPlayer;

	private String brn;
	private String appId;

	/**
	 * Break size and zero-based position go out with ad events; currentAdId is non-null only
	 * between an ad's first PLAY and its COMPLETE or STOP.
	 */
	private int adPlaylistSize;
	private int currentAdPosition;
	private String currentAdId;

	private PlayerPlaylistItem currentPlaylistItem;

	/**
	 * Null stations are ignored, so clearing the station leaves the last program open.
	 */
	private final IValueChangeListener<Station<?>> stationChangeListener = new IValueChangeListener<Station<?>>() {
		@Override
		public void onChange(Station<?> value) {
			if (value != null) {
				trackStation(value);
			}
		}
	};

	/**
	 * Each flag is reported once: radioAutorun is raised by the autorun signal and cleared after
	 * any program event, adAutorun is raised when an ad opens and cleared right after that ad
	 * event.
	 */
	private boolean radioAutorun = false;
	private boolean adAutorun = false;

	public void init(String appId, String gemiusId, String hitCollector, String brn) {
		this.appId = appId;
		this.brn = brn;

		gemiusPlayer = new Player(PLAYER_ID, hitCollector, gemiusId, new PlayerData());
		gemiusPlayer.setContext(context);

		model.currentStation.addListener(stationChangeListener, this);
		onRadioAutorun.add(new SignalListener<Void>() {
			@Override
			public void onSignal(Void signal) {
				radioAutorun = true;
			}
		});
	}

	private ProgramData getProgramData(Station<?> station) {
		ProgramData programData = new ProgramData();
		programData.setDuration(-1);
		programData.setTypology(Typology.getTypologyValue(station.gemiusTypology));
		programData.setName(station.name);
		programData.addCustomParameter("BRN", brn);
		programData.addCustomParameter("APLIKACJA", appId);
		programData.setProgramType(ProgramData.ProgramType.AUDIO);

		return programData;
	}

	private void trackStation(Station<?> value) {
		gemiusPlayer.newProgram(value.gemiusProgramId, getProgramData(value));
		// Listeners owned by this tracker are dropped first, so a station switch replaces the
		// playlist subscriptions instead of stacking copies that would report twice.
		onPlayerPlaylistLoaded.get().removeAll(this);
		onPlayerPlaylistItemloaded.get().removeAll(this);

		onPlayerPlaylistLoaded.get().add(new SignalListener<List<PlayerPlaylistItem>>(this) {
			@Override
			public void onSignal(List<PlayerPlaylistItem> signal) {
				// Break size is one less than the list length, so a four-item playlist reports 3;
				// the position restarts at 0.
				adPlaylistSize = signal.size() - 1;
				currentAdPosition = 0;
			}
		});

		onPlayerPlaylistItemloaded.get().add(new SignalListener<PlayerPlaylistItem>(this) {
			@Override
			public void onSignal(PlayerPlaylistItem signal) {
				trackPlayback();
				currentPlaylistItem = signal;
			}
		});
	}

	private void trackPlayback() {
		// Drops this tracker's earlier playback subscriptions, so each event is reported once
		// however many items load.
		removeListeners();

		onPlayerPlaybackPaused.get().add(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void signal) {
				trackEvent(Player.EventType.PAUSE);
			}
		});
		onPlayerPlaybackResumed.get().add(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void signal) {
				trackEvent(Player.EventType.PLAY);
			}
		});
		onPlayerPlaybackStopped.get().add(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void signal) {
				trackEvent(Player.EventType.STOP);
			}
		});
		// Only BUFFERING is reported; other state changes are ignored.
		player.state.addListener(new IValueChangeListener<PlayerState>() {
			@Override
			public void onChange(PlayerState value) {
				switch (value) {
					case BUFFERING:
						trackEvent(Player.EventType.BUFFER);
						break;
				}
			}
		}, this);
		player.onPlaybackEnded.add(new SignalListener<PlayerPlaylistItem>(this) {
			@Override
			public void onSignal(PlayerPlaylistItem signal) {
				trackEvent(Player.EventType.COMPLETE);
			}
		});
	}

	private void trackEvent(Player.EventType eventType) {
		// Events arriving before the first playlist item loads are dropped.
		if (currentPlaylistItem != null) {
			if (currentPlaylistItem.type.equals("smartAdProgressiveAudio")) {
				if (eventType == Player.EventType.PLAY) {
					// The first PLAY opens the ad in the SDK and marks it autoplayed; a PLAY after
					// a pause reuses the open ad id.
					if (currentAdId == null) {
						trackAd(currentPlaylistItem);
						adAutorun = true;
					}
				}

				gemiusPlayer.adEvent(model.currentStation.getValue().gemiusProgramId, currentAdId, (int) player.getTime(), eventType, eventType == Player.EventType.PLAY ? getEventAdData() : null);
				adAutorun = false;

				// COMPLETE falls through to STOP: both clear the ad id so the next PLAY opens a
				// new ad, and COMPLETE also advances the position, e.g. from 0 to 1.
				switch (eventType) {
					case COMPLETE:
						currentAdPosition++;
					case STOP:
						currentAdId = null;
						break;
				}
			} else {
				gemiusPlayer.programEvent(model.currentStation.getValue().gemiusProgramId, (int) player.getTime(), eventType,
						eventType == Player.EventType.PLAY ? getEventProgramData() : null);
				radioAutorun = false;
			}
		}
	}

	private EventProgramData getEventProgramData() {
		EventProgramData eventProgramData = new EventProgramData();
		eventProgramData.setAutoPlay(radioAutorun);
		eventProgramData.setPartID(1);
		return eventProgramData;
	}

	private EventAdData getEventAdData() {
		EventAdData eventAdData = new EventAdData();
		eventAdData.setAutoPlay(adAutorun);
		eventAdData.setAdPosition(currentAdPosition);
		eventAdData.setBreakSize(adPlaylistSize);
		return eventAdData;
	}

	private void trackAd(PlayerPlaylistItem signal) {
		AdData adData = new AdData();
		adData.setDuration((int) player.getDuration());
		adData.setAdType(AdData.AdType.PROMO);
		adData.addCustomParameter("REKLAMA", appId);

		currentAdId = getAdId(signal);
		gemiusPlayer.newAd(currentAdId, adData);
	}

	/**
	 * Takes the id from a SmartAd stored in the item's extras under a key read from resources;
	 * without one, the position is used, e.g. ad2 for position 2.
	 */
	private String getAdId(PlayerPlaylistItem signal) {
		String adId;
		SmartAd ad = (SmartAd) signal.additionalData.getSerializable(res.getString(R.string.SmartAd_Tag_smartAd));
		if (ad != null && ad.id != null) {
			adId = ad.id;
		} else {
			adId = "ad" + currentAdPosition;
		}
		return adId;
	}

	private void removeListeners() {
		onPlayerPlaybackPaused.get().removeAll(this);
		onPlayerPlaybackResumed.get().removeAll(this);
		onPlayerPlaybackStopped.get().removeAll(this);
		player.state.removeAllListeners(this);
		player.onPlaybackEnded.removeAll(this);
	}
}

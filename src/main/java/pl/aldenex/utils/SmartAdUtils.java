/*
 * Builds the audio ad playlist item for the current station, holds ads back until a minimum
 * interval has passed since the last confirmed ad, and sends tracking URLs while an ad plays. The
 * constructor hooks listeners onto the model's current station and the player's state and
 * end-of-playback signal. These listeners share two pieces of state: _confirmAdEmmission for a
 * finished ad awaiting confirmation, and _adInfo for the ad being tracked. Confirming stores a
 * timestamp in shared preferences, which shouldCapAds reads before getAudioAds offers an ad.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.DownloadData;
import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.SmartAd;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.service.DataService;

@Singleton
public class SmartAdUtils
{
	private SharedPreferences _sharedPreferences;
	private Application _app;
	private Resources _resources;
	private Handler _handler;
	private Player _player;
	private Model _model;
	private Provider<DownloadData> _downloadDataProvider;
	
	@Inject @Named("onAudioAdsChecking") Signal<Void> onAudioAdsChecking;
	@Inject @Named("onAudioAdsAvailable") Signal<Void> onAudioAdsAvailable;
	
	@Inject public SmartAdUtils(Application app, DataService dataService, Handler handler, Player player, Model model, Provider<DownloadData> downloadDataProvider)
	{
		_app = app;
		_resources = _app.getResources();
		_sharedPreferences = _app.getSharedPreferences(_resources.getString(R.string.UpdateStationsList_sharedPreferences), Context.MODE_PRIVATE);
		_handler = handler;
		_player = player;
		_model = model;
		_downloadDataProvider = downloadDataProvider;
		
		_model.currentStation.addListener(
			new IValueChangeListener<Station<?>>()
			{
				@Override
				public void onChange(Station<?> value)
				{
					// Switching station drops a pending confirmation, so an ad finished on one
					// station is not confirmed when another station's stream starts.
					_confirmAdEmmission = false;
				}
			}
		);
		
		_player.onPlaybackEnded.add(
			new SignalListener<PlayerPlaylistItem>()
			{
				@Override
				public void onSignal(PlayerPlaylistItem item)
				{
					// The timestamp is not written yet; it waits until a live stream item is
					// playing or buffering, which the next listener checks.
					if ("smartAdProgressiveAudio".equals(item.type))
						_confirmAdEmmission = true;
				}
			}
		);
		
		_player.state.addListener(
				new IValueChangeListener<PlayerState>()
				{
					@Override
					public void onChange(PlayerState state)
					{
						if (_confirmAdEmmission && (state == PlayerState.PLAYING || state == PlayerState.BUFFERING))
						{
							PlayerPlaylistItem item = _player.getCurrentPlaylistItem();
							
							if (item != null && "liveStream".equals(item.type))
							{
								// The flag is cleared before writing, so each finished ad writes
								// the timestamp once even as the state moves from buffering to
								// playing.
								_confirmAdEmmission = false;
								confirmAdEmmision();
							}
						}
					}
				}
			);
		
		_player.state.addListener(
				new IValueChangeListener<PlayerState>()
				{
					@Override
					public void onChange(PlayerState state)
					{
						// Every state change first cancels the queued tracker, so at most one
						// polling loop runs. In any state but PLAYING the loop stays stopped,
						// while _adInfo is kept so a resumed ad keeps its sent flags.
						_handler.removeCallbacks(_adPlaybackTracker);
						
						if (state == PlayerState.PLAYING)
						{
							SmartAd ad = null;
							PlayerPlaylistItem item = _player.getCurrentPlaylistItem();
							
							if (item != null && "smartAdProgressiveAudio".equals(item.type))
								ad = (SmartAd)item.additionalData.getSerializable(_resources.getString(R.string.SmartAd_Tag_smartAd));
							
							if (ad == null)
								_adInfo = null;
							else
							{
								// A new AdInfo is made only for a different SmartAd object by
								// reference. trackToTime(0) then sends impression and start, and
								// with a positive duration no quartile yet.
								if (_adInfo == null || _adInfo.ad != ad)
								{
									_adInfo = new AdInfo();
									_adInfo.ad = ad;
									trackToTime(0);
								}
								
								_adPlaybackTracker.run();
							}
						}
					}
				}
			);
		
		_player.onPlaybackEnded.add(
				new SignalListener<PlayerPlaylistItem>()
				{
					@Override
					public void onSignal(PlayerPlaylistItem signal)
					{
						if (_adInfo == null)
							return;
						
						PlayerPlaylistItem item = _player.getCurrentPlaylistItem();
						SmartAd ad = null;
						
						if (item != null && "smartAdProgressiveAudio".equals(item.type))
							ad = (SmartAd)item.additionalData.getSerializable(_resources.getString(R.string.SmartAd_Tag_smartAd));
						
						// The ad is read from the player's current item, not from the signal
						// argument. Tracking ends only if it is the same object, and
						// trackToTime(-1) sends every remaining quartile and the complete URL.
						if (_adInfo.ad == ad)
						{
							trackToTime(-1);
							_adInfo = null;
						}
					}
				}
			);
		
	}
	
	public void confirmAdEmmision()
	{
		SharedPreferences.Editor editor = _sharedPreferences.edit();
		
		editor.putLong(
				_resources.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp)
				, System.currentTimeMillis());
		
		editor.commit();
	}
	
	private Runnable _adPlaybackTracker = new Runnable()
	{
		@Override
		public void run()
		{
			float time = _player.getTime();
			
			if (time > 0)
				trackToTime(time);
			
			// Polls once a second while an ad is tracked; clearing _adInfo at the end of playback
			// stops the loop.
			if (_adInfo != null)
				_handler.postDelayed(_adPlaybackTracker, 1000);
		}
	};
	
	// A negative time means the ad playback has ended
	private void trackToTime(float time)
	{
		// Each event's flag is set before its URL is sent, so no URL fires twice for one AdInfo.
		if (_adInfo == null)
			return;
		
		if (_adInfo.impressionTracked == false && _adInfo.ad.impressionUrls != null && _adInfo.ad.impressionUrls.size() > 0)
		{
			_adInfo.impressionTracked = true;
			
			for (String url : _adInfo.ad.impressionUrls)
				track(url);
		}
		
		if (_adInfo.startTracked == false && _adInfo.ad.trackStartUrl != null)
		{
			_adInfo.startTracked = true;
			track(_adInfo.ad.trackStartUrl);
		}
		
		float duration = _player.getDuration();
		
		// With an unknown duration a positive time cannot be placed in a quartile, so the call
		// stops here. A negative time still falls through and fires every remaining event.
		if (duration <= 0 && time > 0)
			return;
		
		if (_adInfo.firstQuartileTracked == false && _adInfo.ad.trackFirstQuartileUrl != null)
		{
			// Each quartile fires once the time passes its share of the duration. With duration 30
			// and time 8, 8 > 7.5 fires the first quartile, while 15 and 22.5 are not yet reached.
			if (time < 0 || time > duration * 0.25f)
			{
				_adInfo.firstQuartileTracked = true;
				track(_adInfo.ad.trackFirstQuartileUrl);
			}
		}
		
		if (_adInfo.midpointTracked == false && _adInfo.ad.trackMidpointUrl != null)
		{
			if (time < 0 || time > duration * 0.5f)
			{
				_adInfo.midpointTracked = true;
				track(_adInfo.ad.trackMidpointUrl);
			}
		}
		
		if (_adInfo.thirdQuartileTracked == false && _adInfo.ad.trackThirdQuartileUrl != null)
		{
			if (time < 0 || time > duration * 0.75f)
			{
				_adInfo.thirdQuartileTracked = true;
				track(_adInfo.ad.trackThirdQuartileUrl);
			}
		}
		
		if (_adInfo.completeTracked == false && _adInfo.ad.trackCompleteUrl != null && time < 0)
		{
			_adInfo.completeTracked = true;
			track(_adInfo.ad.trackCompleteUrl);
		}
	}
	
	private void track(String url)
	{
		try
		{
			url = URLDecoder.decode(url, "UTF-8");
		}
		catch(Exception e)
		{}
		
		// Both spellings of the placeholder become the current time in whole seconds.
		url = url.replace("[TIMESTAMP]", "" + Math.round(System.currentTimeMillis() / 1000.0f));
		url = url.replace("[timestamp]", "" + Math.round(System.currentTimeMillis() / 1000.0f));
		
		_downloadDataProvider.get().init(url, true).run();
	}
	
	private boolean _confirmAdEmmission;
	private AdInfo _adInfo;
	
	private static class AdInfo
	{
		public SmartAd ad;
		public boolean impressionTracked = false;
		public boolean startTracked = false;
		public boolean firstQuartileTracked = false;
		public boolean midpointTracked = false;
		public boolean thirdQuartileTracked = false;
		public boolean completeTracked = false;
	}
	
	public List<PlayerPlaylistItem> getAudioAds()
	{
		// The checking signal fires on every call; the available signal fires only when an ad item
		// is returned.
		onAudioAdsChecking.dispatch();
		
		List<PlayerPlaylistItem> audioAds = null;
		Station<?> station = _model.currentStation.getValue();
		
		// Null, not an empty list, is returned when there is no station, its ad ids are unset, or
		// the interval cap is in force.
		if (
				station == null
				|| station.smartAdFormatId <= 0
				|| station.smartAdSiteId <= 0
				|| station.smartAdPageId == null
				|| station.smartAdPageId.equals("")
				|| shouldCapAds()
				)
			return audioAds;

		// Its type string is the one the player listeners match to recognise an ad item.
		PlayerPlaylistItem adItem =
			new PlayerPlaylistItem(null, false, "smartAdProgressiveAudio");

		adItem.additionalData = new Bundle();
		adItem.additionalData.putSerializable(
				_resources.getString(R.string.SmartAd_Tag_siteId)
				, station.smartAdSiteId
			);
		
		adItem.additionalData.putSerializable(
				_resources.getString(R.string.SmartAd_Tag_pageId)
				, station.smartAdPageId
			);
		
		adItem.additionalData.putSerializable(
				_resources.getString(R.string.SmartAd_Tag_formatId)
				, station.smartAdFormatId
			);
		
		audioAds = new LinkedList<PlayerPlaylistItem>();
		audioAds.add(adItem);
		
		onAudioAdsAvailable.dispatch();
		
		return audioAds;
	}
	
	public boolean shouldCapAds()
	{
		long recentAdFinishTimestamp = _sharedPreferences.getLong(
				_resources.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp)
				, -1
			);
		
		int minInterval = _resources.getInteger(R.integer.SmartAd_minInterval);
		
		// A stored -1 means no ad has been confirmed, so nothing is capped. With a minimum
		// interval of 60000 and the last ad 30000 ms ago, 30000 < 60000 caps ads.
		return recentAdFinishTimestamp > -1 && System.currentTimeMillis() - recentAdFinishTimestamp < minInterval;
	}
	
}

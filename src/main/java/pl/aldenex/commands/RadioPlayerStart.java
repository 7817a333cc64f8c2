package pl.aldenex.commands;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.Station;
import pl.aldenex.model.Stream;
import pl.aldenex.player.Player;
import pl.aldenex.utils.SmartAdUtils;

/**
 * Plays the current station: the audio ad SmartAdUtils gives (if any) and then the station's
 * streams, in their order, as one live playlist. Without a current station, or with a station
 * that has no streams, the command fails and the player is left as it is.
 */
public class RadioPlayerStart extends Command<Void, Void>
{
	@Inject Provider<RadioPlayerStart> cloneProvider;
	@Inject Model model;
	@Inject Player player;
	@Inject SmartAdUtils smartAdUtils;

	@Override
	public void run()
	{
		super.run();

		Station<?> station = model.currentStation.getValue();

		if (station == null || station.streams == null || station.streams.size() == 0)
		{
			dispatchOnFailed();
			return;
		}

		List<PlayerPlaylistItem> playlist = new LinkedList<PlayerPlaylistItem>();

		List<PlayerPlaylistItem> audioAds = smartAdUtils.getAudioAds();
		if (audioAds != null)
			playlist.addAll(audioAds);

		for (Stream stream : station.streams)
		{
			// As in PlayTVStation, a stream uri (resolved to a secure link) comes before its url.
			String url = stream.uri != null ? stream.uri : stream.url;
			if (url != null)
				playlist.add(new PlayerPlaylistItem(url, true, stream.mimeType != null ? stream.mimeType.toString() : null));
		}

		player.play(playlist);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get();
	}
}

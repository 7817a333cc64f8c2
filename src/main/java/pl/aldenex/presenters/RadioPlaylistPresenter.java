/*
 * Binds a radio station's playlist to the view while the presenter is resumed. onResume picks the
 * station and subscribes to the StationsUpdater's update and error signals, the playlist's current
 * item, the user's favourites and the view's clicks. It then shows what is already known and
 * starts the playlist updates. onPause stops the updates and removes the listeners added under
 * this presenter. The station is looked up again on each resume, so a different current station
 * takes effect when the screen comes back.
 */
package pl.aldenex.presenters;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.RadioPlaylist;

/**
 * Shows the playlist of the radio station named by the "stationId" argument (the current station
 * when there is none). While resumed, the station's playlist is refreshed by the StationsUpdater;
 * each refresh adds the new songs on top and marks the song playing now. Songs can be added to or
 * removed from the user's favourites, and their lyrics and artists opened.
 */
public class RadioPlaylistPresenter extends PathNodeViewPresenter<RadioPlaylist, PathNode>
{
	@Inject Model model;
	@Inject StationsUpdater stationsUpdater;
	@Inject Provider<AddItemToUserFavourites> addItemToFavourites;
	@Inject Provider<RemoveItemFromUserFavourites> removeItemFromFavourites;
	@Inject Provider<ShowSongInfo> showSongInfo;
	@Inject Provider<ShowArtistInfo> showArtistInfo;

	/**
	 * Set on each resume. It is null when neither the argument nor the current station gives a
	 * radio station.
	 */
	private RadioStation _station;

	public RadioPlaylistPresenter()
	{
		setPathNodeClientIdPrefix("radioPlaylistPresenter");
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		_station = findStation();
		// With no station, no listeners are added and no updates start; onPause checks for this
		// before touching the playlist.
		if (_station == null)
		{
			getView().showContentUnavailable();
			return;
		}

		stationsUpdater.onStationPlaylistUpdate.add(new SignalListener<Station<?>>(this)
		{
			@Override
			public void onSignal(Station<?> station)
			{
				// The updater reports stations by object. Only the very station of this screen
				// redraws the list.
				if (station == _station)
					showPlaylist();
			}
		});

		stationsUpdater.onStationPlaylistUpdateError.add(new SignalListener<Station<?>>(this)
		{
			@Override
			public void onSignal(Station<?> station)
			{
				// A failed refresh keeps songs already shown.
				if (station == _station && _station.playlist.items.getValue().size() == 0)
					getView().showError();
			}
		});

		_station.playlist.current.addListener(new IValueChangeListener<Item>()
		{
			@Override
			public void onChange(Item item)
			{
				getView().setCurrentItem(item);
			}
		}, this);

		model.user.favourites.addListener(new IValueChangeListener<List<Song>>()
		{
			@Override
			public void onChange(List<Song> items)
			{
				showFavourites();
			}
		}, this);

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				// Shows the preloader and restarts updates for the same station. The next update
				// or error signal decides what the view shows next.
				getView().showPreloader();
				stationsUpdater.startStationPlaylistUpdates(_station);
			}
		});

		getView().getOnAddToFavouritesClicked().add(new SignalListener<Song>(this)
		{
			@Override
			public void onSignal(Song song)
			{
				addItemToFavourites.get().init(song).run();
			}
		});

		getView().getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this)
		{
			@Override
			public void onSignal(Song song)
			{
				removeItemFromFavourites.get().init(song).run();
			}
		});

		getView().getOnShowSongInfoClicked().add(new SignalListener<Song>(this)
		{
			@Override
			public void onSignal(Song song)
			{
				showSongInfo.get().init(song).run();
			}
		});

		getView().getOnShowArtistInfoClicked().add(new SignalListener<Song>(this)
		{
			@Override
			public void onSignal(Song song)
			{
				// The artist screen gets all of the song's artists, not the song itself.
				showArtistInfo.get().init(song.artists).run();
			}
		});

		// Whatever the station already holds is shown at once, before the first refresh arrives.
		showFavourites();
		showPlaylist();

		// Updates start only after all listeners are in place, so the first refresh or error is
		// not missed.
		stationsUpdater.startStationPlaylistUpdates(_station);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// This call names no station and stops whatever playlist the updater is refreshing.
		stationsUpdater.stopStationPlaylistUpdates();

		stationsUpdater.onStationPlaylistUpdate.removeAll(this);
		stationsUpdater.onStationPlaylistUpdateError.removeAll(this);
		model.user.favourites.removeAllListeners(this);
		// _station is null when onResume returned early.
		if (_station != null)
			_station.playlist.current.removeAllListeners(this);

		getView().getOnTryAgainClicked().removeAll(this);
		getView().getOnAddToFavouritesClicked().removeAll(this);
		getView().getOnRemoveFromFavouritesClicked().removeAll(this);
		getView().getOnShowSongInfoClicked().removeAll(this);
		getView().getOnShowArtistInfoClicked().removeAll(this);
	}

	private RadioStation findStation()
	{
		Station<?> station = null;
		Bundle arguments = getPathNode() != null ? getPathNode().getArguments() : null;
		// A "stationId" argument comes first. An id that the station list does not know falls back
		// to the current station, and a station that is not a radio station gives null.
		if (arguments != null && arguments.getString("stationId") != null)
			station = model.stationsList.getStationById(arguments.getString("stationId"));
		if (station == null)
			station = model.currentStation.getValue();
		return station instanceof RadioStation ? (RadioStation) station : null;
	}

	private void showPlaylist()
	{
		// The view keeps what it shows and puts new songs on top, so the whole list is passed.
		List<Item> items = new ArrayList<Item>(_station.playlist.items.getValue());
		getView().setPlaylistItems(items);
		// The item on air is marked again after each list, so newly added rows show it too.
		getView().setCurrentItem(_station.playlist.current.getValue());
	}

	private void showFavourites()
	{
		// Favourites that are still null leave the view's marks as they are.
		if (model.user.favourites.getValue() != null)
			getView().setUserFavouriteItems(model.user.favourites.getValue());
	}
}

package pl.aldenex.views.itemRenderers;

import gartevo.signals.Signal;

import pl.aldenex.model.Song;

/**
 * A playlist row with its own song actions. In TOGGLE mode it offers adding or removing the song
 * from favourites as the song is or is not a favourite; in REMOVE_ONLY mode only removing.
 */
public interface IInteractivePlaylistItemView extends IPlaylistItemView
{
	enum FavouritesManagementMode
	{
		TOGGLE,
		REMOVE_ONLY
	}

	void setFavouritesManagementMode(FavouritesManagementMode mode);

	FavouritesManagementMode getFavouritesManagementMode();

	Signal<Song> getAddToFavouritesClicked();

	Signal<Song> getRemoveFavouritesClicked();

	Signal<Song> getShowSongTextClicked();

	Signal<Song> getShowArtistInfoClicked();
}

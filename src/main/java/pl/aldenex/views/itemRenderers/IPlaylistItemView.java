package pl.aldenex.views.itemRenderers;

/**
 * A playlist row: it also shows whether its item was played, is playing or is coming, and
 * whether it is among the user's favourites.
 */
public interface IPlaylistItemView extends IItemView
{
	enum PlaylistItemPosition
	{
		PAST,
		CURRENT,
		COMING,
		UNKNOWN
	}

	void setPosition(PlaylistItemPosition position);

	PlaylistItemPosition getPosition();

	void setItemIsFavourite(boolean value);

	boolean getItemIsFavourite();
}

package pl.aldenex.service.results;

import java.util.List;

import pl.aldenex.model.Song;

/**
 * Result of a favourites list request; the list is set when the status is OK.
 */
public class GetUserFavouritesListResult extends UserTaskResult {

	public List<Song> list;

}

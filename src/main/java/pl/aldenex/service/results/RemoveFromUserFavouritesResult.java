package pl.aldenex.service.results;

/**
 * Result of removing a song from the user's favourites. Error 1 means the song was not a
 * favourite.
 */
public class RemoveFromUserFavouritesResult extends UserTaskResult {

}

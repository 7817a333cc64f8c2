/*
 * Removes an item from the user's favourites, producing a RemoveFromUserFavouritesResult through
 * UserTask's status parsing.
 */
package pl.aldenex.service.tasks;

import pl.aldenex.service.results.RemoveFromUserFavouritesResult;

public class RemoveFromUserFavourites extends UserTask<RemoveFromUserFavouritesResult> {

    protected static final int NOT_A_USER_FAVOURITE = -1;

    public RemoveFromUserFavourites(String url) {
        super(url);
    }

    @Override
    protected int parseErrorCode(String errorCode) {
        try {
            // Server code -1 is reported as error 1, the same value as UserTask.OK. Any other
            // code, or a non-numeric one, falls back to the base mapping.
            if (Integer.parseInt(errorCode) == NOT_A_USER_FAVOURITE) {
                return 1;
            }
        } catch (Exception e) {
        }
        return super.parseErrorCode(errorCode);
    }

    @Override
    protected Class getResultClass() {
        return RemoveFromUserFavouritesResult.class;
    }
}

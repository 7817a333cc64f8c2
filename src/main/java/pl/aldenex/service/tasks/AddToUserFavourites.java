/*
 * Declares a task whose result is a UserTaskResult and which is built from a URL alone.
 */
package pl.aldenex.service.tasks;

import pl.aldenex.service.results.UserTaskResult;

public class AddToUserFavourites extends UserTask<UserTaskResult> {

    public AddToUserFavourites(final String url) {
        super(url);
    }

}

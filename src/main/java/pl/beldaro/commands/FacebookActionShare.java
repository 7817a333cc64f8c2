/*
 * Makes two Graph API POST requests in sequence. The second starts from the first one's callback,
 * using the id that the first response returned. Subclasses supply the object JSON, both paths and
 * the parameter name. A Facebook error reaches listeners through _failReason.
 */
package pl.beldaro.commands;

import android.content.res.Resources;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import javax.inject.Inject;

import pl.aldenex.commands.Command;

/**
 * Publishes an Open Graph action of the logged-in Facebook user: first the object (getObjectJson,
 * posted to getGraphObjectPath), then the action (posted to getGraphActionPath) naming the new
 * object under getObjectName. A failed request fails the command with Facebook's error.
 */
public abstract class FacebookActionShare<T> extends Command<Void, FacebookRequestError> {

    /**
     * Injected here for subclasses; FacebookShareListeningAction reads the app id from it.
     */
    @Inject
    Resources resources;

    public abstract FacebookActionShare<T> init(T object);

    protected abstract String getObjectJson();

    public abstract String getGraphObjectPath();

    public abstract String getGraphActionPath();

    protected abstract String getObjectName();

    @Override
    public void run() {
        super.run();

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a token, the command fails with no reason set.
        if (accessToken == null) {
            dispatchOnFailed();
            return;
        }

        Bundle parameters = new Bundle();
        parameters.putString("object", getObjectJson());
        new GraphRequest(accessToken, getGraphObjectPath(), parameters, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // A response with no JSON body also fails; in that case the stored reason is
                // whatever getError returns, possibly null.
                if (response.getError() != null || response.getJSONObject() == null) {
                    fail(response);
                    return;
                }
                // optString does not throw when "id" is absent, so the action is posted even
                // without an id.
                postAction(response.getJSONObject().optString("id"));
            }
        }).executeAsync();
    }

    private void postAction(String objectId) {
        Bundle parameters = new Bundle();
        parameters.putString(getObjectName(), objectId);
        // The current token is read again here instead of reusing the one checked in run.
        new GraphRequest(AccessToken.getCurrentAccessToken(), getGraphActionPath(), parameters, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    fail(response);
                }
                else {
                    dispatchOnComplete();
                }
            }
        }).executeAsync();
    }

    /**
     * The reason is stored before dispatching, so listeners can read it.
     */
    private void fail(GraphResponse response) {
        _failReason = response.getError();
        dispatchOnFailed();
    }
}

/*
 * Registers a callback on the shared LoginManager, then starts a login that asks for
 * publish_actions from the current activity. Each of the three outcomes unregisters the callback
 * first, so the next run starts from a clean registration. On success, the user's
 * facebookLoginStatus is set to LOGGED_IN before the command completes. Without a current
 * activity, the command fails at once.
 */
package pl.beldaro.commands;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.model.Model;
import pl.beldaro.model.User;
import pl.aldenex.commands.Command;
import pl.aldenex.model.LoginStatus;

/**
 * Logs the user in to Facebook from the current activity, asking for the permission to publish
 * (the shares need it). Completes when logged in; the result comes back through the
 * CallbackManager that boot.Facebook feeds with activity results.
 */
public class FacebookLogin extends Command<Void, Void> {

    @Inject Provider<FacebookLogin> cloneProvider;
    /**
     * This is the CallbackManager that receives activity results, so the registration below is
     * reached through it.
     */
    @Inject CallbackManager callbackManager;
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject Model model;

    @Override
    public void run() {
        super.run();

        // Checked before registering, so a failed attempt leaves no callback registered.
        if (applicationLifecycle.getCurrentActivity() == null) {
            dispatchOnFailed();
            return;
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                LoginManager.getInstance().unregisterCallback(callbackManager);
                ((User) model.user).facebookLoginStatus.setValue(LoginStatus.LOGGED_IN);
                dispatchOnComplete();
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().unregisterCallback(callbackManager);
                // A cancelled login is reported as cancelled, not as failed.
                dispatchOnCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                LoginManager.getInstance().unregisterCallback(callbackManager);
                dispatchOnFailed();
            }
        });
        // Started after the callback is registered, so the result always has a receiver.
        LoginManager.getInstance().logInWithPublishPermissions(applicationLifecycle.getCurrentActivity(), Arrays.asList("publish_actions"));
    }

    @Override
    public Command<Void, Void> clone() {
        // No state is copied, because the command has no input.
        return cloneProvider.get();
    }
}

/*
 * On attach, the view's description is bound to the user's Facebook login status with one label
 * per status, and the click is wired; detach unhooks the click. Login goes through a new
 * FacebookLogin command from the provider, while logout happens here and is written into the
 * status at once.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import com.facebook.login.LoginManager;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.FacebookLogin;
import pl.beldaro.lib.R;
import pl.beldaro.model.Model;
import pl.beldaro.model.User;
import pl.beldaro.views.setting.FacebookLink;
import pl.aldenex.model.LoginStatus;

/**
 * The Facebook row of the settings shows whether the app is connected to Facebook; clicking it
 * logs in, or out when connected.
 */
public class FacebookLoginButtonPresenter extends ViewPresenter<FacebookLink>
{
    @Inject Model model;
    @Inject Resources resources;
    @Inject Provider<FacebookLogin> facebookLogin;

    @Override
    protected void onAttachView(FacebookLink view)
    {
        super.onAttachView(view);

        // Only LOGGED_IN and LOGGED_OUT get labels, and both are read from resources each time a
        // view attaches.
        HashMap<LoginStatus, String> labels = new HashMap<LoginStatus, String>();
        labels.put(LoginStatus.LOGGED_IN, resources.getString(R.string.Settings_facebook_loggedIn));
        labels.put(LoginStatus.LOGGED_OUT, resources.getString(R.string.Settings_facebook_loggedOut));
        view.setDescription(((User) model.user).facebookLoginStatus, labels);

        view.getOnLinkClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                User user = (User) model.user;
                // Any other value, null included, takes the login branch.
                if (user.facebookLoginStatus.getValue() == LoginStatus.LOGGED_IN)
                {
                    LoginManager.getInstance().logOut();
                    // The status is set right after logOut, so the row shows logged out without
                    // waiting for the token tracker to report the change.
                    user.facebookLoginStatus.setValue(LoginStatus.LOGGED_OUT);
                }
                else
                {
                    facebookLogin.get().run();
                }
            }
        });
    }

    @Override
    protected void onDetachView(FacebookLink view)
    {
        super.onDetachView(view);

        view.getOnLinkClicked().removeAll(this);
    }
}

/*
 * Drives the login screen. When the view asks to log in, it builds an UpdateUserInfo command from
 * the entered credentials, runs it, and reacts to the outcome. On success it shows a welcome
 * message and navigates back one second later. On failure it waits two seconds, shows an error
 * chosen by the fail reason, and then clears the command and any pending task. Password recovery
 * and registration requests open URLs taken from string resources, and the soft keyboard is hidden
 * when the view detaches.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.model.LoginData;
import pl.aldenex.model.Model;
import pl.aldenex.views.Login;

public class LoginPresenter extends PathNodeViewPresenter<Login, PathNode>
{
    @Inject Context context;
    @Inject Resources resources;
    @Inject Handler handler;
    @Inject Model model;
    @Inject Provider<NavigateBack> navigateBackProvider;
    @Inject Provider<UpdateUserInfo> updateUserInfoProvider;
    @Inject Provider<NavigateToURL> navigateToURLProvider;

    /**
     * Holds the navigation posted on the handler, so clear can remove it before it runs.
     */
    private Runnable _goBackTask;
    /**
     * The view is held weakly so that remembering it does not keep a detached view alive. It is
     * only compared by identity with the current view.
     */
    private WeakReference<Login> _listenedView;
    /**
     * Holds the command now running, or null. clear removes this presenter's listeners from it,
     * cancels it and drops the reference.
     */
    UpdateUserInfo _updateUserInfoCommand;

    @Override
    protected void onResume()
    {
        super.onResume();

        // The view signals keep their listeners across pause and resume, so they are added once
        // per view.
        if (_listenedView != null && _listenedView.get() == getView())
            return;
        _listenedView = new WeakReference<Login>(getView());

        getView().onLoginRequest.add(new SignalListener<LoginData>()
        {
            @Override
            public void onSignal(LoginData loginData)
            {
                // Each login request replaces the stored command with a new one from the provider,
                // initialised with the entered login and password.
                _updateUserInfoCommand = updateUserInfoProvider.get().init(loginData.login, loginData.password);

                // The listener is created with this presenter as its owner, which lets clear
                // detach it through removeAllListeners(this).
                _updateUserInfoCommand.getOnComplete().add(new SignalListener<Command<Void, UpdateUserInfo.FailReason>>(LoginPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, UpdateUserInfo.FailReason> signal)
                    {
                        String message = resources.getString(R.string.Login_welcome);
                        // The [LOGIN] placeholder in the resource string is replaced with the
                        // user's login, read from the model after the command completes.
                        message = message.replace("[LOGIN]", model.user.login);

                        getView().showMessage(message, false);

                        _goBackTask = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                navigateBackProvider.get().run();
                            }
                        };
                        // The one-second delay keeps the welcome message visible before navigating
                        // back.
                        handler.postDelayed(_goBackTask, 1000);
                    }
                });

                _updateUserInfoCommand.getOnFailed().add(new SignalListener<Command<Void, UpdateUserInfo.FailReason>>(LoginPresenter.this)
                {
                    @Override
                    public void onSignal(final Command<Void, UpdateUserInfo.FailReason> command)
                    {
                        // A WRONG_USER_OR_PASSWORD reason shows the wrong-credentials text, and
                        // every other reason shows the connection-error text, both after a
                        // two-second delay.
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (command.getFailReason() == UpdateUserInfo.FailReason.WRONG_USER_OR_PASSWORD)
                                    getView().showError(resources.getString(R.string.Login_wrongLoginOrPassword));
                                else
                                    getView().showError(resources.getString(R.string.Login_connectionError));

                                // This runs after the error is shown, so the failed command is
                                // unregistered and cancelled and any pending back navigation is
                                // dropped.
                                clear();
                            }
                        }, 2000);
                    }
                });

                // Both listeners are registered before run, so an outcome signalled during run
                // still reaches them.
                _updateUserInfoCommand.run();
            }
        });

        getView().onPasswordRecoveryRequest.add(new SignalListener<Void>()
        {
            @Override
            public void onSignal(Void signal)
            {
                // Each request takes a command from the provider, initialises it with the recovery
                // URL string resource and runs it at once.
                navigateToURLProvider.get().init(resources.getString(R.string.Login_passwordRecoveryURL)).run();
            }
        });

        getView().onRegisterRequest.add(new SignalListener<Void>()
        {
            @Override
            public void onSignal(Void signal)
            {
                navigateToURLProvider.get().init(resources.getString(R.string.Login_registerURL)).run();
            }
        });
    }

    private void clear()
    {
        if (_updateUserInfoCommand != null)
        {
            _updateUserInfoCommand.removeAllListeners(this);
            _updateUserInfoCommand.cancel();
            _updateUserInfoCommand = null;
        }

        // Both null checks make clear a no-op when nothing is pending, so calling it twice does
        // nothing extra.
        if (handler != null && _goBackTask != null)
        {
            handler.removeCallbacks(_goBackTask);
            _goBackTask = null;
        }
    }

    @Override
    protected void onDetachView(Login view)
    {
        super.onDetachView(view);

        // Uses the detached view's window token to hide the soft keyboard for that window; flags 0
        // sets no extra conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Entry screen that decides where the app goes first and, when it stays, waits for a startup
 * command to load data. onCreate reads two welcome flags from shared preferences and either leaves
 * for the Welcome or ConnectionType screen or shows an animated layout. onResume jumps to Main
 * when the model already holds stations. Otherwise it runs one Startup command whose completion or
 * failure leads to Main or Error, but only while this activity is the current one. onStop
 * schedules cancelTask a second later and onResume removes it, so a short absence keeps the
 * command running.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;
import gartevo.utils.DisplayUtils;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.Startup;
import pl.aldenex.model.Model;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.NetworkUtils;

public class Preloader extends Activity
{
    // dependencies
    @Inject SettingsManager settingsManager;
    @Inject Model model;
    @Inject Provider<Startup> startupProvider;
    @Inject Provider<Exit> exitProvider;
    @Inject Provider<GoToActivity> goToActivity;
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject Handler handler;

    // private members
    Command<Void, Void> _startup;

    //--------------------------------------------------------------------------------------------------
    //
    //  Methods
    //
    //--------------------------------------------------------------------------------------------------

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // Orientation is requested before super.onCreate: portrait on smartphones, sensor-driven
        // landscape otherwise.
        if (Layout.getLayout() == Layout.SMARTPHONE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);

        SharedPreferences sp =  getSharedPreferences(
            getResources().getString(R.string.Welcome_sharedPreferences),
            Context.MODE_PRIVATE
        );
        boolean omitWelcomeScreen = sp.getBoolean(
            getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen),
            false
        );
        boolean omitWelcomeMessage = sp.getBoolean(
            getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeMessage),
            false
        );
        // Worked cases: with the welcome screen omitted, the layout is shown. With only the
        // welcome message omitted, the app goes to ConnectionType when online and otherwise shows
        // the layout. With neither flag set (both default to false), it goes to Welcome. The
        // navigating branches call finish() inside onCreate, so Android goes straight to onDestroy
        // and onResume never starts the startup command.
        if (omitWelcomeScreen)
        {
            animateLayout();
        }
        else if (omitWelcomeMessage)
        {
            if(isNetworkAvailable())
            {
                gotoConnectionActivity();
            }
            else
            {
                animateLayout();
            }
        }
        else
        {
            gotoWelcomeActivity();
        }

    }

    private boolean isNetworkAvailable()
    {
        // Both lists must be non-empty; for example, one local connection and no non-local
        // connection yields false.
        return
            NetworkUtils.listLocalInternetConnections().size() > 0 &&
            NetworkUtils.listNonLocalInternetConnections().size() > 0 ;
    }

    private void animateLayout()
    {
        setContentView(R.layout.preloader);

        View container = findViewById(R.id.container);
        // The container starts invisible and 100 dp lower, converted with the display density (200
        // px at density 2.0). It then slides up and fades in over 1000 ms with a decelerate factor
        // of 1.5.
        container.setAlpha(0f);
        container.setTranslationY(100 * DisplayUtils.getRealDensity(this));

        ViewPropertyAnimator animator = container.animate();
        animator.alpha(1f);
        animator.translationY(0f);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.start();
    }

    @Override protected void onResume()
    {
        super.onResume();

        // Cancels the delayed cancelTask posted by onStop, so returning within 1000 ms leaves a
        // running startup untouched; a non-null _startup means one is already in flight and none
        // is added.
        handler.removeCallbacks(cancelTask);

        if (model.stationsList.stations != null && model.stationsList.stations.size() != 0)
        {
            gotoMainActivity();
        }
        else if (_startup == null)
        {
            _startup = startupProvider.get();

            // The complete and failed listeners are registered with this activity as owner, the
            // same owner cancelTask passes to removeAll; the cancelled listener has no owner.
            _startup.getOnComplete().add(
                new SignalListener<Command<Void, Void>>(this)
                {
                    public void onSignal(Command<Void, Void> signal)
                    {
                        _startup = null;

                        // Navigates only while this activity is still in front; otherwise the
                        // result is dropped and the next onResume decides again.
                        if (applicationLifecycle.getCurrentActivity() == Preloader.this)
                        {
                            gotoMainActivity();
                        }
                    }
                }
            );

            _startup.getOnFailed().add(
                new SignalListener<Command<Void, Void>>(this)
                {
                    public void onSignal(Command<Void, Void> signal)
                    {
                        _startup = null;
                        if (applicationLifecycle.getCurrentActivity() == Preloader.this)
                        {
                            gotoErrorActivity();
                        }
                    }
                }
            );

            _startup.getOnCancelled().add(
                new SignalListener<Command<Void, Void>>()
                {
                    public void onSignal(Command<Void, Void> signal)
                    {
                        _startup = null;
                    }
                }
            );

            _startup.run();
        }

    }

    protected void gotoConnectionActivity()
    {
        // Each goto method takes a fresh command from the provider, starts the target and then
        // finishes this activity, so Back does not return here.
        goToActivity.get().init(
            ConnectionType.class,
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        ).run();

        finish();
    }
    protected void gotoWelcomeActivity()
    {
        goToActivity.get().init(
            Welcome.class,
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        ).run();

        finish();
    }

    protected void gotoMainActivity()
    {
        // Main is opened without FLAG_ACTIVITY_NO_ANIMATION, unlike the other targets.
        goToActivity.get().init(Main.class).run();

        finish();
    }

    protected void gotoErrorActivity()
    {
        goToActivity.get().init(
            Error.class,
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        ).run();

        finish();
    }

    Runnable cancelTask = new Runnable()
    {
        public void run()
        {
            if (_startup != null)
            {
                // Listeners are detached before cancel() so a late complete or failed signal
                // cannot navigate from a stopped preloader. The activity then finishes whether or
                // not a command was running.
                _startup.getOnComplete().removeAll(Preloader.this);
                _startup.getOnFailed().removeAll(Preloader.this);
                _startup.cancel();
                _startup = null;
            }

            finish();
        }
    };

    @Override protected void onStop()
    {
        super.onStop();

        // Example: if the activity is stopped and not resumed within 1000 ms, the startup is
        // cancelled and Preloader finishes.
        handler.postDelayed(cancelTask, 1000);
    }

    @Override public void onBackPressed()
    {
        // Back does not call super, so the default finish is replaced by an Exit command run with
        // false.
        exitProvider.get().init(false).run();
    }
}

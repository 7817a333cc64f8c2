/*
 * Prompts the user to rate the app and routes the answer. init hooks the activity lifecycle, the
 * app-wide lifecycle and the settings-screen build signal: each app start bumps a launch counter
 * until the app is marked rated, each start of Main checks shouldShowRateDialog, and the settings
 * screen gets a link that opens the dialog on demand. showRateDialog runs RateApp; a rating at or
 * above a resource threshold leads to the GoToGooglePlay dialog, a lower one to the feedback-mail
 * dialog, and each outcome is dispatched on a Named signal. The class also serves as a Dagger
 * module providing itself, its RateSetting and those signals, and init must run only after
 * injection.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import dagger.Module;
import dagger.Provides;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.commands.RateApp;
import pl.aldenex.commands.SendEmailMessage;
import pl.aldenex.commands.ShowGoToGooglePlayDialog;
import pl.aldenex.commands.ShowSendSuggestionDialog;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;
import pl.aldenex.settings.IntegerSetting;
import pl.aldenex.settings.RateSetting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.views.Settings;
import pl.aldenex.views.settings.Link;

@Module(
        complete = false,
        library = true,
        injects = RateThisApp.class
)
public class RateThisApp implements Extension {

    /**
     * Milliseconds in one day, 86,400,000. The int product stays below the int limit before it is
     * widened to long.
     */
    private static final long DAY = 1000 * 60 * 60 * 24;

    @Inject
    ApplicationLifecycle                   applicationLifecycle;
    @Inject
    SettingsManager                        settingsManager;
    @Inject
    Provider<RateApp>                      rateApp;
    @Inject
    Provider<ShowGoToGooglePlayDialog>     showGoToGooglePlayDialog;
    @Inject
    Provider<ShowSendSuggestionDialog>     showSendSuggestionDialog;
    @Inject
    Provider<GoToGooglePlay>               goToGooglePlay;
    /**
     * Resolved at each use rather than captured once at injection.
     */
    @Inject
    @Named("current") Provider<Activity>   currentActivity;
    @Inject
    RateSetting                            rateSetting;
    @Inject
    Provider<SendEmailMessage>             sendEmailMessage;
    /**
     * These signal providers resolve to the singleton bindings this class provides, so listeners
     * registered elsewhere on the same keys receive the dispatches made here.
     */
    @Inject @Named("RateThisApp_Rating")
    Provider<Signal<Float>>                ratingSignal;
    @Inject @Named("RateThisApp_SendFeedback")
    Provider<Signal<Void>>                 sendFeedbackSignal;
    @Inject @Named("RateThisApp_SendFeedback_NotNow")
    Provider<Signal<Void>>                 sendFeedbackNotNowSignal;
    @Inject @Named("RateThisApp_RateGP")
    Provider<Signal<Void>>                 rateGPSignal;
    @Inject @Named("RateThisApp_RateGP_NotNow")
    Provider<Signal<Void>>                 rateGPNotNowSignal;
    @Inject @Named("onSettingsBuilding")
    Signal<Settings>                       onSettingsBuilding;
    @Inject
    Resources                              resources;
    @Inject
    Application                            application;
    @Inject
    Model                                  model;

    /**
     * Counts app starts in the launch-count setting, but only while the app is not marked rated,
     * so once it is rated the count stops changing.
     */
    private ApplicationLifecycle.ApplicationLifecycleListener applicationLifecycleListener = new ApplicationLifecycle.ApplicationLifecycleListener() {
        @Override
        public void onStart() {
            if(!getRateSettings().getIsAppRatedSetting().getValue()) {
                // Example: a stored count of 4 becomes 5 on this start, and shouldShowRateDialog
                // then reads 5.
                getRateSettings().getAppLaunchCountSetting().setValue(  getRateSettings().getAppLaunchCountSetting().getValue() + 1);
            }
        }

        @Override
        public void onStop() {}

        @Override
        public void onActivityRegistered(Activity activity) {}

        @Override
        public void onActivityUnregistered(Activity activity) {}
    };

    /**
     * Runs a prompt check on every start of the Main activity, including returns to it. The
     * once-a-day rule in shouldShowRateDialog is what stops repeated starts on the same launch
     * count from prompting again.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            // Other activities are ignored, so the automatic prompt appears only over Main.
            if (activity instanceof Main) {
                if (shouldShowRateDialog()) {
                    showRateDialog();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    @Override
    public void init() {
        // All three hooks dereference injected fields, so init must be called after injection.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        applicationLifecycle.addApplicationLifecycleListener(applicationLifecycleListener);
        // The listener stays attached, so each Settings screen built afterwards gets the rate
        // section.
        onSettingsBuilding.add(new SignalListener<Settings>() {
            @Override
            public void onSignal(Settings signal) {
                onSettingsCreated(signal);
            }
        });
    }

    /**
     * Adds a header, then a link between two dividers. The link opens the same dialog as the
     * automatic prompt but bypasses shouldShowRateDialog, and through showRateDialog it also
     * resets the once-a-day timer.
     */
    private void onSettingsCreated(Settings signal) {
        signal.addHeader(resources.getString(R.string.Settings_rateApp));
        signal.addDivider();
        Link rateAppLink = signal.addLink(resources.getString(R.string.Settings_rateApp_label),
                resources.getString(R.string.Settings_rateApp_description));
        rateAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRateDialog();
            }
        });
        signal.addDivider();
    }

    private void showGoToGooglePlayDialog() {
        ShowGoToGooglePlayDialog cmd = showGoToGooglePlayDialog.get();
        // Both listeners are registered before run, so they are already in place if the command
        // reports its outcome while running.
        cmd.getOnComplete().addOnce(new SignalListener<Command<Void, Void>>() {
            @Override
            public void onSignal(Command<Void, Void> signal) {
                // On completion the RateGP signal fires and the app is marked rated, which freezes
                // the launch counter and ends automatic prompts outside debug mode. GoToGooglePlay
                // then runs with the current activity's package name.
                rateGPSignal.get().dispatch();
                rateSetting.getIsAppRatedSetting().setValue(true);
                goToGooglePlay.get().init(currentActivity.get().getPackageName()).run();
            }
        });
        cmd.getOnFailed().addOnce(new SignalListener<Command<Void, Void>>() {
            @Override
            public void onSignal(Command<Void, Void> signal) {
                // On failure only the NotNow signal fires. The app stays unrated, so automatic
                // prompts continue on later qualifying launches.
                rateGPNotNowSignal.get().dispatch();
            }
        });
        cmd.run();
    }

    private void showSendSuggestionDialog() {
        ShowSendSuggestionDialog cmd = showSendSuggestionDialog.get();
        cmd.getOnComplete().addOnce(new SignalListener<Command<Void, Void>>() {
            @Override
            public void onSignal(Command<Void, Void> signal) {
                sendFeedbackSignal.get().dispatch();
                String to = resources.getString(R.string.RateThisApp_feedbackEmail);
                // If the package lookup throws NameNotFoundException, the trace is printed and
                // myVersion stays null, and it is passed unchanged into the topic's format
                // arguments.
                String myVersion = null;
                try {
                    myVersion = currentActivity.get().getPackageManager().getPackageInfo(currentActivity.get().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String appName = resources.getString(R.string.app_name);
                // The topic is formatted with the app name and then the version, so the resource's
                // placeholders must take those two arguments in that order.
                String body = resources.getString(R.string.RateThisApp_feedbackTopic, appName, myVersion);
                sendEmailMessage.get().init(to, body, null).run();
            }
        });
        cmd.getOnFailed().addOnce(new SignalListener<Command<Void, Void>>() {
            @Override
            public void onSignal(Command<Void, Void> signal) {
                // Declining feedback fires only the NotNow signal and leaves the rated flag
                // untouched.
                sendFeedbackNotNowSignal.get().dispatch();
            }
        });
        cmd.run();
    }

    private boolean shouldShowGooglePlayDialogOrSuggestion(float value) {
        // The threshold is inclusive, and the int minimum is widened to float for the comparison.
        // With a minimum of 4, a rating of 4.0 leads to the GoToGooglePlay dialog and 3.5 to the
        // feedback dialog.
        return value >= getMinimalMarketRating();
    }

    private boolean shouldShowRateDialog() {
        AppSettings appSettings = model.appSettings.getValue();

        // A null AppSettings counts as disabled.
        boolean isRateThisAppEnabled = (appSettings != null) ? appSettings.rateThisAppEnabled : false;
        int appLaunchCount = getRateSettings().getAppLaunchCountSetting().getValue();

        // True whenever at least one launch has been counted, so a count of zero never leads to an
        // automatic prompt outside debug mode.
        boolean isFirstRun = (appLaunchCount != 0);
        boolean isTimeForFirstRateRequest = (appLaunchCount == getFirstRateRequestDelay());
        // The interval resource must be nonzero, because this modulo is computed before any early
        // return, debug mode included.
        boolean isTimeForRateRequest = (appLaunchCount % getRateRequestInterval() == 0);
        boolean isAppRated = getRateSettings().getIsAppRatedSetting().getValue();

        Calendar lastRatePromptDate = getRateSettings().getLastRatePrompt();

        // Debug mode skips every later check, including the rated flag and the daily limit.
        if(isDebug()) return true;
        if(!isRateThisAppEnabled) return false;
        if(isAppRated) return false;

        // Prompt at most once a day
        if(lastRatePromptDate != null) {
            long lastRatePromptTime = lastRatePromptDate.getTimeInMillis();
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: a prompt stored 23 hours ago gives a difference below 86,400,000 ms, so
            // this returns false; one stored 25 hours ago passes on.
            if((currentTime - lastRatePromptTime) < DAY) return false;
        }

        // Example with a first delay of 3 and an interval of 10: counts 3, 10, 20 and 30 prompt,
        // while 4 through 9 do not. A count of 0 is excluded by isFirstRun even though 0 % 10 is
        // 0.
        return isFirstRun && (isTimeForRateRequest || isTimeForFirstRateRequest);
    }

    private int getMinimalMarketRating() {
        return resources.getInteger(R.integer.RateThisApp_minimumRatingRedirectingToMarket);
    }

    private RateSetting getRateSettings() {
        // Reads the field on each call, so it reflects whatever settingsManager holds at that
        // moment.
        return settingsManager.rateThisApp;
    }

    private int getRateRequestInterval() {
        return resources.getInteger(R.integer.RateThisApp_sequentialRateRequestsInterval);
    }

    private int getFirstRateRequestDelay() {
        return resources.getInteger(R.integer.RateThisApp_firstRateRequestInterval);
    }

    private boolean isDebug() {
        return resources.getBoolean(R.bool.RateThisApp_debugMode);
    }

    @Provides
    public RateThisApp provideRateThisApp() {
        // Returning this lets the graph hand out the module instance as the RateThisApp binding.
        return this;
    }

    @Provides
    public RateSetting provideRateSettings() {
        // Requires settingsManager to be set on this instance when the graph calls it; while the
        // field is null, this read throws NullPointerException.
        return settingsManager.rateThisApp;
    }

    @Named("RateThisApp_Rating")
    @Singleton
    @Provides
    public Signal<Float> provideRatingSignal() {
        // Each call creates a new Signal. @Singleton makes the graph call it once and reuse the
        // result, which is what lets dispatches here reach listeners injected elsewhere.
        return new Signal<Float>();
    }

    @Named("RateThisApp_SendFeedback")
    @Singleton
    @Provides
    public Signal<Void> provideSendFeedbackSignal() {
        return new Signal<Void>();
    }

    @Named("RateThisApp_SendFeedback_NotNow")
    @Singleton
    @Provides
    public Signal<Void> provideSendFeedbackNotNowSignal() {
        return new Signal<Void>();
    }

    @Named("RateThisApp_RateGP")
    @Singleton
    @Provides
    public Signal<Void> provideRateGPSignal() {
        return new Signal<Void>();
    }

    @Named("RateThisApp_RateGP_NotNow")
    @Singleton
    @Provides
    public Signal<Void> provideRateGPNotNowSignal() {
        return new Signal<Void>();
    }

    public void showRateDialog() {
        // The prompt time is stored before the dialog runs, so even a dismissed or failed dialog
        // counts toward the once-a-day limit.
        getRateSettings().setLastRatePrompt(Calendar.getInstance());
        RateApp cmd = rateApp.get();
        cmd.getOnComplete().addOnce(new SignalListener<Command<Float, Void>>() {
            @Override
            public void onSignal(Command<Float, Void> signal) {
                // The rating is dispatched first, then compared with the threshold to choose the
                // follow-up dialog. Only completion has a listener, so a failed rating command
                // opens neither dialog.
                ratingSignal.get().dispatch(signal.getResult());
                if (shouldShowGooglePlayDialogOrSuggestion(signal.getResult())) {
                    showGoToGooglePlayDialog();
                } else {
                    showSendSuggestionDialog();
                }
            }
        });
        cmd.run();
    }
}

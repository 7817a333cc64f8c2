/*
 * Builds a RateThisApp and fills its injected fields for the Dagger object graph. The constructor
 * registers the provide key and the members key for the type. attach then asks the Linker for one
 * binding per injected field, and getDependencies reports those bindings so the graph can link
 * them. get and injectMembers read a value from each binding into the matching field. attach must
 * run before get or injectMembers, since until then every binding field is null; the eighteen
 * binding fields are the only state, and all four methods share them.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;

import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.commands.RateApp;
import pl.aldenex.commands.SendEmailMessage;
import pl.aldenex.commands.ShowGoToGooglePlayDialog;
import pl.aldenex.commands.ShowSendSuggestionDialog;
import pl.aldenex.model.Model;
import pl.aldenex.settings.RateSetting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.views.Settings;

/**
 * A {@code Binding<RateThisApp>} implementation which requests the injected
 * dependencies of {@link RateThisApp} and copies them into its fields.
 */
public final class RateThisApp$$InjectAdapter extends Binding<RateThisApp>
        implements
            Provider<RateThisApp>,
            MembersInjector<RateThisApp> {
    /**
     * Each field holds the binding resolved for the RateThisApp field of the same name, and its
     * type parameter mirrors that field's type. Provider-typed fields therefore get a binding that
     * yields a Provider rather than the value itself.
     */
    private Binding<ApplicationLifecycle> applicationLifecycle;
    private Binding<SettingsManager>      settingsManager;
    private Binding<Provider<RateApp>>    rateApp;
    private Binding<Provider<ShowGoToGooglePlayDialog>> showGoToGooglePlayDialog;
    private Binding<Provider<ShowSendSuggestionDialog>> showSendSuggestionDialog;
    private Binding<Provider<GoToGooglePlay>> goToGooglePlay;
    /**
     * Requested under the Named value current, so it can only resolve against a binding carrying
     * that qualifier, never a plain Activity binding.
     */
    private Binding<Provider<Activity>>      currentActivity;
    private Binding<RateSetting>             rateSetting;
    private Binding<Provider<SendEmailMessage>> sendEmailMessage;
    /**
     * The five signal keys requested in attach must match, character for character, the keys
     * RateThisApp$$ModuleAdapter contributes, inside the Provider wrapper. Otherwise the link step
     * will not connect them to those provide methods.
     */
    private Binding<Provider<Signal<Float>>> ratingSignal;
    private Binding<Provider<Signal<Void>>>  sendFeedbackSignal;
    private Binding<Provider<Signal<Void>>>  sendFeedbackNotNowSignal;
    private Binding<Provider<Signal<Void>>>  rateGPSignal;
    private Binding<Provider<Signal<Void>>>  rateGPNotNowSignal;
    /**
     * Unlike the other signals, this one is injected as the Signal itself rather than a Provider,
     * so the instance is fixed when injection runs.
     */
    private Binding<Signal<Settings>>        onSettingsBuilding;
    private Binding<Resources>               resources;
    private Binding<Application>             application;
    private Binding<Model>                   model;

    /**
     * The false argument marks this binding as not a singleton, so each get call builds a new
     * RateThisApp. The members key must equal the one listed in the module adapter's INJECTS
     * array.
     */
    public RateThisApp$$InjectAdapter() {
        super(
                "pl.aldenex.boot.RateThisApp",
                "members/pl.aldenex.boot.RateThisApp", false,
                RateThisApp.class);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This method is invoked by Dagger to retrieve references to other
     * bindings in the object graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Each request names RateThisApp.class as the type that requires the binding and passes
        // this class's loader, which the Linker uses to find adapter classes by name.
        applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding(
                "gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", RateThisApp.class,
                getClass().getClassLoader());
        settingsManager = (Binding<SettingsManager>) linker.requestBinding(
                "pl.aldenex.settings.SettingsManager", RateThisApp.class,
                getClass().getClassLoader());
        // Provider-wrapped keys let RateThisApp pull a command from the graph at each use instead
        // of holding one instance fixed at injection.
        rateApp = (Binding<Provider<RateApp>>) linker.requestBinding(
                "javax.inject.Provider<pl.aldenex.commands.RateApp>",
                RateThisApp.class, getClass().getClassLoader());
        showGoToGooglePlayDialog = (Binding<Provider<ShowGoToGooglePlayDialog>>) linker.requestBinding(
                "javax.inject.Provider<pl.aldenex.commands.ShowGoToGooglePlayDialog>",
                RateThisApp.class, getClass().getClassLoader());
        showSendSuggestionDialog = (Binding<Provider<ShowSendSuggestionDialog>>) linker.requestBinding(
                "javax.inject.Provider<pl.aldenex.commands.ShowSendSuggestionDialog>",
                RateThisApp.class, getClass().getClassLoader());
        goToGooglePlay = (Binding<Provider<GoToGooglePlay>>) linker.requestBinding(
                "javax.inject.Provider<pl.aldenex.commands.GoToGooglePlay>",
                RateThisApp.class, getClass().getClassLoader());
        currentActivity = (Binding<Provider<Activity>>) linker.requestBinding(
                "@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>",
                RateThisApp.class, getClass().getClassLoader());
        rateSetting = (Binding<RateSetting>) linker.requestBinding(
                "pl.aldenex.settings.RateSetting", RateThisApp.class,
                getClass().getClassLoader());
        sendEmailMessage = (Binding<Provider<SendEmailMessage>>) linker.requestBinding(
                "javax.inject.Provider<pl.aldenex.commands.SendEmailMessage>",
                RateThisApp.class, getClass().getClassLoader());
        // The Float type argument in this key is what separates the rating signal from the four
        // Void signals, which differ from each other only by their Named value.
        ratingSignal = (Binding<Provider<Signal<Float>>>) linker.requestBinding(
                "@javax.inject.Named(value=RateThisApp_Rating)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Float>>",
                RateThisApp.class, getClass().getClassLoader());
        sendFeedbackSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding(
                "@javax.inject.Named(value=RateThisApp_SendFeedback)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>",
                RateThisApp.class, getClass().getClassLoader());
        sendFeedbackNotNowSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding(
                "@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>",
                RateThisApp.class, getClass().getClassLoader());
        rateGPSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding(
                "@javax.inject.Named(value=RateThisApp_RateGP)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>",
                RateThisApp.class, getClass().getClassLoader());
        rateGPNotNowSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding(
                "@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>",
                RateThisApp.class, getClass().getClassLoader());
        onSettingsBuilding = (Binding<Signal<Settings>>) linker.requestBinding(
                "@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>",
                RateThisApp.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding(
                "android.content.res.Resources", RateThisApp.class,
                getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding(
                "android.app.Application", RateThisApp.class,
                getClass().getClassLoader());
        // The set of keys requested in attach must stay in step with the assignments in
        // injectMembers, because a binding left unrequested stays null there and its get call
        // throws.
        model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model",
                RateThisApp.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     *
     * <p>This method is invoked by Dagger to gather the complete collection of
     * bindings indexed by this binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because
        // RateThisApp is built with its no-argument constructor and receives all dependencies
        // through fields.
        injectMembersBindings.add(applicationLifecycle);
        injectMembersBindings.add(settingsManager);
        injectMembersBindings.add(rateApp);
        injectMembersBindings.add(showGoToGooglePlayDialog);
        injectMembersBindings.add(showSendSuggestionDialog);
        injectMembersBindings.add(goToGooglePlay);
        injectMembersBindings.add(currentActivity);
        injectMembersBindings.add(rateSetting);
        injectMembersBindings.add(sendEmailMessage);
        injectMembersBindings.add(ratingSignal);
        injectMembersBindings.add(sendFeedbackSignal);
        injectMembersBindings.add(sendFeedbackNotNowSignal);
        injectMembersBindings.add(rateGPSignal);
        injectMembersBindings.add(rateGPNotNowSignal);
        injectMembersBindings.add(onSettingsBuilding);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(application);
        injectMembersBindings.add(model);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This method is invoked by Dagger when a new instance is to be
     * injected. It simply instantiates the type.
     */
    @Override public RateThisApp get() {
        // Construction and injection are separate steps. The plain constructor leaves every
        // injected field null until injectMembers runs, so the instance is returned only after
        // that call.
        RateThisApp result = new RateThisApp();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This method is invoked by Dagger when the members of an instance
     * are to be injected. It simply copies values to that instance's fields.
     */
    @Override public void injectMembers(RateThisApp object) {
        // Fields are filled in declaration order. For Provider-typed fields the stored value is
        // the provider itself, so each later get on it resolves a value at that later moment.
        object.applicationLifecycle = applicationLifecycle.get();
        object.settingsManager = settingsManager.get();
        object.rateApp = rateApp.get();
        object.showGoToGooglePlayDialog = showGoToGooglePlayDialog.get();
        object.showSendSuggestionDialog = showSendSuggestionDialog.get();
        object.goToGooglePlay = goToGooglePlay.get();
        object.currentActivity = currentActivity.get();
        object.rateSetting = rateSetting.get();
        object.sendEmailMessage = sendEmailMessage.get();
        object.ratingSignal = ratingSignal.get();
        object.sendFeedbackSignal = sendFeedbackSignal.get();
        object.sendFeedbackNotNowSignal = sendFeedbackNotNowSignal.get();
        object.rateGPSignal = rateGPSignal.get();
        object.rateGPNotNowSignal = rateGPNotNowSignal.get();
        // onSettingsBuilding is read once here, and RateThisApp.init later attaches its listener
        // to exactly this instance.
        object.onSettingsBuilding = onSettingsBuilding.get();
        object.resources = resources.get();
        object.application = application.get();
        // After this last assignment the object is fully injected, which RateThisApp.init relies
        // on when it dereferences application, applicationLifecycle and onSettingsBuilding.
        object.model = model.get();
    }
}

/*
 * Describes RateThisApp as a Dagger module: which type it injects, how it is configured and which
 * provide methods it contributes. newModule yields a fresh module instance. getBindings registers
 * one ProvidesBinding per @Provides method of RateThisApp, each keyed by type and Named qualifier.
 * Every nested adapter keeps a reference to that module instance and, on get, forwards to the
 * matching provide method, so all seven bindings read the state of the same RateThisApp object.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.settings.RateSetting;

/**
 * A {@link ModuleAdapter} implementation for {@link RateThisApp}. This
 * type exists in order to provide a list of all {@code @Injects} and
 * {@code @Provides} in addition to its referenced {@code @Module} annotation.
 */
public final class RateThisApp$$ModuleAdapter extends ModuleAdapter<RateThisApp> {
    /**
     * Lists the members key for RateThisApp so the graph accepts injecting an existing instance.
     * It must equal the members key used by RateThisApp$$InjectAdapter.
     */
    private static final String[] INJECTS = { "members/pl.aldenex.boot.RateThisApp" };
    /**
     * Both arrays are empty: the module requests no static-field injection and includes no other
     * modules.
     */
    private static final Class<?>[] STATIC_INJECTIONS = {  };
    private static final Class<?>[] INCLUDES = {  };

    public RateThisApp$$ModuleAdapter() {
        // complete is false because RateThisApp depends on bindings such as SettingsManager,
        // Resources and Model that this module does not provide. library true lets its bindings go
        // unused without being reported.
        super(pl.aldenex.boot.RateThisApp.class, INJECTS, STATIC_INJECTIONS,
                false /*overrides*/,
                INCLUDES,
                false/*complete*/,
                true /*library*/);
    }

    /**
     * A module built here has none of its injected fields set. Provide methods that read
     * settingsManager depend on that field being set on the instance before a provider runs.
     */
    @Override
    public RateThisApp newModule() {
        return new RateThisApp();
    }

    @Override
    public void getBindings(BindingsGroup map, RateThisApp module) {
        // Seven bindings are contributed, one per provide method. Each key must match what
        // consumers request; for example, the RateThisApp_Rating key below is what the inject
        // adapter's Provider<Signal<Float>> request resolves through.
        map.contributeProvidesBinding("pl.aldenex.boot.RateThisApp", new ProvideRateThisAppProvidesAdapter(module));
        map.contributeProvidesBinding("pl.aldenex.settings.RateSetting", new ProvideRateSettingsProvidesAdapter(module));
        // The five signal keys differ only in the Named value and, for the rating signal, the
        // Float type argument. A change to either part registers a binding under a separate key.
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_Rating)/gartevo.signals.Signal<java.lang.Float>", new ProvideRatingSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_SendFeedback)/gartevo.signals.Signal<java.lang.Void>", new ProvideSendFeedbackSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/gartevo.signals.Signal<java.lang.Void>", new ProvideSendFeedbackNotNowSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_RateGP)/gartevo.signals.Signal<java.lang.Void>", new ProvideRateGPSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/gartevo.signals.Signal<java.lang.Void>", new ProvideRateGPNotNowSignalProvidesAdapter(module));
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideRateGPNotNowSignal()}.
     */
    public static final class ProvideRateGPNotNowSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements javax.inject.Provider<Signal<Void>> {
        /**
         * The module instance this binding reads from; getBindings passes the same object to all
         * seven adapters.
         */
        private final RateThisApp module;

        public ProvideRateGPNotNowSignalProvidesAdapter(RateThisApp module) {
            // The true argument marks the binding as a singleton, matching @Singleton on the
            // provide method, so the graph keeps the first Signal created and every injection of
            // this key shares it. The last two arguments name the module class and provide method.
            super("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideRateGPNotNowSignal");
            this.module = module;
            // Marking the binding as library keeps the graph from reporting it when nothing
            // injects it.
            setLibrary(true);
        }

        @Override
        public Signal<Void> get() {
            // get only forwards to the module, and provideRateGPNotNowSignal builds a new Signal
            // on every call. Sharing one instance therefore depends on the graph's singleton
            // handling, not on this method.
            return module.provideRateGPNotNowSignal();
        }
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideRateGPSignal()}.
     */
    public static final class ProvideRateGPSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements javax.inject.Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideRateGPSignalProvidesAdapter(RateThisApp module) {
            // Same pattern as the adapter above, singleton as well. RateThisApp dispatches this
            // signal when the GoToGooglePlay dialog completes.
            super("@javax.inject.Named(value=RateThisApp_RateGP)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideRateGPSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Signal<Void> get() {
            return module.provideRateGPSignal();
        }
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideSendFeedbackNotNowSignal()}.
     */
    public static final class ProvideSendFeedbackNotNowSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements javax.inject.Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideSendFeedbackNotNowSignalProvidesAdapter(RateThisApp module) {
            // Singleton binding for the signal RateThisApp dispatches when the feedback dialog
            // reports failure.
            super("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideSendFeedbackNotNowSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Signal<Void> get() {
            return module.provideSendFeedbackNotNowSignal();
        }
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideSendFeedbackSignal()}.
     */
    public static final class ProvideSendFeedbackSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements javax.inject.Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideSendFeedbackSignalProvidesAdapter(RateThisApp module) {
            // Singleton binding for the signal RateThisApp dispatches when the feedback dialog
            // completes, before the mail is composed.
            super("@javax.inject.Named(value=RateThisApp_SendFeedback)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideSendFeedbackSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Signal<Void> get() {
            return module.provideSendFeedbackSignal();
        }
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideRatingSignal()}.
     */
    public static final class ProvideRatingSignalProvidesAdapter extends ProvidesBinding<Signal<Float>> implements javax.inject.Provider<Signal<Float>> {
        private final RateThisApp module;

        public ProvideRatingSignalProvidesAdapter(RateThisApp module) {
            // The only singleton signal that carries a Float; RateThisApp dispatches the chosen
            // rating value through it.
            super("@javax.inject.Named(value=RateThisApp_Rating)/gartevo.signals.Signal<java.lang.Float>", true, "pl.aldenex.boot.RateThisApp", "provideRatingSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Signal<Float> get() {
            return module.provideRatingSignal();
        }
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideRateSettings()}.
     */
    public static final class ProvideRateSettingsProvidesAdapter extends ProvidesBinding<RateSetting> implements javax.inject.Provider<RateSetting> {
        private final RateThisApp module;

        public ProvideRateSettingsProvidesAdapter(RateThisApp module) {
            // false here means RateSetting is not singleton-scoped. Each resolution calls
            // provideRateSettings again, which returns whatever settingsManager.rateThisApp holds
            // at that moment.
            super("pl.aldenex.settings.RateSetting", false, "pl.aldenex.boot.RateThisApp", "provideRateSettings");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public RateSetting get() {
            return module.provideRateSettings();
        }
    }

    /**
     * A {@link dagger.internal.ProvidesBinding} which implements {@link javax.inject.Provider}.
     * It provides the implementation for {@link RateThisApp#provideRateThisApp()}.
     */
    public static final class ProvideRateThisAppProvidesAdapter extends ProvidesBinding<RateThisApp> implements javax.inject.Provider<RateThisApp> {
        private final RateThisApp module;

        public ProvideRateThisAppProvidesAdapter(RateThisApp module) {
            // Also not a singleton, but provideRateThisApp returns the module instance itself, so
            // each injection through this binding yields that same object.
            super("pl.aldenex.boot.RateThisApp", false, "pl.aldenex.boot.RateThisApp", "provideRateThisApp");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public RateThisApp get() {
            return module.provideRateThisApp();
        }
    }
}

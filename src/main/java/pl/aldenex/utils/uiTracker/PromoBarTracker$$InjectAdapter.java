package pl.aldenex.utils.uiTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NavigationTracker;

/**
 * A {@code Binding<PromoBarTracker>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting PromoBarTracker's members marked with {@code @Inject}.
 * </ul>
 */
public final class PromoBarTracker$$InjectAdapter extends Binding<PromoBarTracker> implements Provider<PromoBarTracker>, MembersInjector<PromoBarTracker> {
    private Binding<NavigationTracker> navigationTracker;
    private Binding<SettingsManager> settingsManager;
    /**
     * Binding for ViewTracker's members, so any fields injected there are filled in as well.
     */
    private Binding<ViewTracker> supertype;

    public PromoBarTracker$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so every get() builds a new
        // tracker.
        super("pl.aldenex.utils.uiTracker.PromoBarTracker", "members/pl.aldenex.utils.uiTracker.PromoBarTracker", false, PromoBarTracker.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.  This method is public only
     * because it's an implementation of {@link Binding#attach}, but
     * code should never call this method directly.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        navigationTracker = (Binding<NavigationTracker>) linker.requestBinding("pl.aldenex.utils.NavigationTracker", PromoBarTracker.class, getClass().getClassLoader());
        settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", PromoBarTracker.class, getClass().getClassLoader());
        // The supertype may have no injections and is looked up as a library binding, so a
        // ViewTracker without @Inject fields still links.
        supertype = (Binding<ViewTracker>) linker.requestBinding("members/pl.aldenex.utils.uiTracker.ViewTracker", PromoBarTracker.class, getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are members-injection dependencies, not get() dependencies, because the
        // constructor takes no arguments.
        injectMembersBindings.add(navigationTracker);
        injectMembersBindings.add(settingsManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of PromoBarTracker.
     */
    @Override
    public PromoBarTracker get() {
        // attach must have run first, otherwise the bindings used in injectMembers are still null.
        PromoBarTracker result = new PromoBarTracker();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the dependencies of {@code PromoBarTracker}.
     */
    @Override
    public void injectMembers(PromoBarTracker object) {
        object.navigationTracker = navigationTracker.get();
        object.settingsManager = settingsManager.get();
        // Superclass members are injected last, after this class's own fields.
        supertype.injectMembers(object);
    }
}

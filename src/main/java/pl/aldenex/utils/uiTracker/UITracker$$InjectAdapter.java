package pl.aldenex.utils.uiTracker;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * A {@code Binding<UITracker>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Constructing instances of UITracker using its
 *     {@code @Inject}-annotated constructor.
 * </ul>
 */
public final class UITracker$$InjectAdapter extends Binding<UITracker> implements Provider<UITracker> {
    private Binding<ObjectGraph> injector;
    private Binding<ViewHierarchyObserver> viewHierarchyObserver;

    public UITracker$$InjectAdapter() {
        // The true flag marks UITracker as a singleton, matching its @Singleton annotation.
        super("pl.aldenex.utils.uiTracker.UITracker", "members/pl.aldenex.utils.uiTracker.UITracker", true, UITracker.class);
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
        viewHierarchyObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", UITracker.class, getClass().getClassLoader());
        // The key carries the Named qualifier, so only the graph bound as "root" satisfies it.
        injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", UITracker.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are constructor arguments, so they are get() dependencies; no member injection
        // runs.
        getBindings.add(viewHierarchyObserver);
        getBindings.add(injector);
    }

    /**
     * Returns a fully-injected instance of UITracker.
     */
    @Override
    public UITracker get() {
        // attach must have run first, otherwise both bindings are still null.
        UITracker result = new UITracker(viewHierarchyObserver.get(), injector.get());
        return result;
    }
}

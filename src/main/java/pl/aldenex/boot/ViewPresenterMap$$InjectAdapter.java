/*
 * Builds the boot ViewPresenterMap extension for the Dagger 1 object graph and fills its single
 * injected field. The linker calls attach first, which resolves the binding for the gartevo
 * library's ViewPresenterMap type. get then constructs the extension and hands it to
 * injectMembers, which reads that binding, so attach must have run before either call.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates {@link ViewPresenterMap} and injects its members.
 */
public final class ViewPresenterMap$$InjectAdapter extends Binding<ViewPresenterMap>
        implements Provider<ViewPresenterMap>, MembersInjector<ViewPresenterMap> {

    private Binding<gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap> viewPresenterMap;

    public ViewPresenterMap$$InjectAdapter() {
        super("pl.aldenex.boot.ViewPresenterMap", "members/pl.aldenex.boot.ViewPresenterMap", false, ViewPresenterMap.class);
    }

    @Override public void attach(Linker linker) {
        viewPresenterMap = (Binding<gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", ViewPresenterMap.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The binding is listed only as a members-injection dependency: the constructor takes no
        // arguments, and the field is set after construction.
        injectMembersBindings.add(viewPresenterMap);
    }

    @Override public ViewPresenterMap get() {
        ViewPresenterMap result = new ViewPresenterMap();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ViewPresenterMap object) {
        object.viewPresenterMap = viewPresenterMap.get();
    }

}

package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;

import pl.aldenex.utils.VolumeController;

/**
 * A {@link Binding} representation of the constructor and fields of a class.
 * <p/>
 * <p>The InjectAdapter for a class does its best to populate the bindings of its
 * constructor and its fields.
 */
public final class VolumeBarPresenter$$InjectAdapter extends Binding<VolumeBarPresenter> implements Provider<VolumeBarPresenter>, MembersInjector<VolumeBarPresenter> {
    /**
     * Bindings for the injected volumeController field and for the superclass's members.
     */
    private Binding<VolumeController> volumeController;
    private Binding<ViewPresenter> supertype;

    public VolumeBarPresenter$$InjectAdapter() {
        // Not a singleton: every get() returns a new VolumeBarPresenter.
        super("pl.aldenex.presenters.VolumeBarPresenter", "members/pl.aldenex.presenters.VolumeBarPresenter", false, pl.aldenex.presenters.VolumeBarPresenter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        volumeController = (Binding<VolumeController>) linker.requestBinding("pl.aldenex.utils.VolumeController", pl.aldenex.presenters.VolumeBarPresenter.class, getClass().getClassLoader());
        // Members-only binding for ViewPresenter, so its own @Inject fields are filled in as well.
        // The flags allow it to have none.
        supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", pl.aldenex.presenters.VolumeBarPresenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to acquire dependencies at run time.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are member dependencies. There are no constructor dependencies to add to
        // getBindings.
        injectMembersBindings.add(volumeController);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully-provisioned instance described by this {@link Binding}.
     */
    @Override
    public VolumeBarPresenter get() {
        VolumeBarPresenter result = new VolumeBarPresenter();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@literal @}{@code Inject} members on {@code object}.
     */
    @Override
    public void injectMembers(VolumeBarPresenter object) {
        // The field is written directly, so it must stay package-visible to this class in the same
        // package.
        object.volumeController = volumeController.get();
        supertype.injectMembers(object);
    }

}

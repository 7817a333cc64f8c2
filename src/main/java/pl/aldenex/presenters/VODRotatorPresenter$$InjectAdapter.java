package pl.aldenex.presenters;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.service.DataService;

/**
 * A {@link Binding} representation of the constructor and fields of a class.
 * <p/>
 * <p>The InjectAdapter for a class does its best to populate the bindings of its
 * constructor and its fields.
 */
public final class VODRotatorPresenter$$InjectAdapter extends Binding<VODRotatorPresenter> implements Provider<VODRotatorPresenter>, MembersInjector<VODRotatorPresenter> {
	/**
	 * One binding per injected field of VODRotatorPresenter. All are set in attach().
	 */
	private Binding<DataService> dataService;
	private Binding<Provider<NavigateTo>> navigateTo;
	private Binding<Provider<NavigateToURL>> navigateToURL;
	private Binding<Handler> handler;
	private Binding<PathNodeViewPresenter> supertype;

	public VODRotatorPresenter$$InjectAdapter() {
		// Provide key, members key, and false for not a singleton, so each get() builds a new
		// presenter.
		super("pl.aldenex.presenters.VODRotatorPresenter", "members/pl.aldenex.presenters.VODRotatorPresenter", false, pl.aldenex.presenters.VODRotatorPresenter.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Each key string must match the field's declared type exactly, generics included, or
		// linking fails.
		dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", pl.aldenex.presenters.VODRotatorPresenter.class, getClass().getClassLoader());
		navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.presenters.VODRotatorPresenter.class, getClass().getClassLoader());
		navigateToURL = (Binding<Provider<NavigateToURL>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToURL>", pl.aldenex.presenters.VODRotatorPresenter.class, getClass().getClassLoader());
		handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", pl.aldenex.presenters.VODRotatorPresenter.class, getClass().getClassLoader());
		// The "members/" key injects the superclass's own fields. The last two flags let linking
		// succeed even when that class declares no injections.
		supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", pl.aldenex.presenters.VODRotatorPresenter.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to acquire dependencies at run time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All bindings go to the members set because the presenter takes no constructor arguments.
		// getBindings is left empty.
		injectMembersBindings.add(dataService);
		injectMembersBindings.add(navigateTo);
		injectMembersBindings.add(navigateToURL);
		injectMembersBindings.add(handler);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully-provisioned instance described by this {@link Binding}.
	 */
	@Override
	public VODRotatorPresenter get() {
		// Fields stay null until injectMembers runs, so callers must use get() rather than the
		// constructor.
		VODRotatorPresenter result = new VODRotatorPresenter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@literal @}{@code Inject} members on {@code object}.
	 */
	@Override
	public void injectMembers(VODRotatorPresenter object) {
		object.dataService = dataService.get();
		// Stores a Provider, not a command, so each navigation gets its own NavigateTo.
		object.navigateTo = navigateTo.get();
		object.navigateToURL = navigateToURL.get();
		object.handler = handler.get();
		// Superclass fields are set after this class's fields.
		supertype.injectMembers(object);
	}

}

package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateBack;

/**
 * A {@link Binding} representation of the constructor and fields of a class.
 * <p/>
 * <p>The InjectAdapter for a class does its best to populate the bindings of its
 * constructor and its fields.
 */
public final class WebViewPresenter$$InjectAdapter extends Binding<WebViewPresenter> implements Provider<WebViewPresenter>, MembersInjector<WebViewPresenter> {
	/**
	 * Holds a Provider binding, so a new NavigateBack can be taken on every back click.
	 */
	private Binding<Provider<NavigateBack>> navigateBack;
	private Binding<PathNodeViewPresenter> supertype;

	public WebViewPresenter$$InjectAdapter() {
		// Not a singleton: every get() builds a new WebViewPresenter.
		super("pl.aldenex.presenters.WebViewPresenter", "members/pl.aldenex.presenters.WebViewPresenter", false, pl.aldenex.presenters.WebViewPresenter.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		navigateBack = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", pl.aldenex.presenters.WebViewPresenter.class, getClass().getClassLoader());
		// Injects the superclass's own fields through its members key. The flags allow that class
		// to declare none.
		supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", pl.aldenex.presenters.WebViewPresenter.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to acquire dependencies at run time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only member bindings are listed. The no-arg constructor needs nothing in getBindings.
		injectMembersBindings.add(navigateBack);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully-provisioned instance described by this {@link Binding}.
	 */
	@Override
	public WebViewPresenter get() {
		WebViewPresenter result = new WebViewPresenter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@literal @}{@code Inject} members on {@code object}.
	 */
	@Override
	public void injectMembers(WebViewPresenter object) {
		// Subclass field first, then the superclass fields.
		object.navigateBack = navigateBack.get();
		supertype.injectMembers(object);
	}

}

/*
 * Dagger adapter that builds a Preloader and fills its seven injected fields. attach() must run
 * first: it asks the Linker for one binding per dependency, keyed by type name. Provider-typed
 * fields are keyed as javax.inject.Provider<...>, so the activity receives a provider rather than
 * an instance. getDependencies() reports those bindings for graph validation, and injectMembers()
 * copies each binding's get() result into the matching field.
 */
package pl.aldenex.activities;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.Startup;
import pl.aldenex.model.Model;
import pl.aldenex.settings.SettingsManager;

/**
 * A binding which injects the values of an object's injectable members.
 */
public final class Preloader$$InjectAdapter extends Binding<Preloader>
	implements Provider<Preloader>, MembersInjector<Preloader>
{
	private Binding<SettingsManager> settingsManager;
	private Binding<Model> model;
	private Binding<Provider<Startup>> startupProvider;
	private Binding<Provider<Exit>> exitProvider;
	private Binding<Provider<GoToActivity>> goToActivity;
	private Binding<ApplicationLifecycle> applicationLifecycle;
	private Binding<Handler> handler;

	/**
	 * The provision key is the class name and the members key carries the members/ prefix; false
	 * marks the binding as not a singleton, and Preloader.class is recorded as the requester.
	 */
	public Preloader$$InjectAdapter()
	{
		super("pl.aldenex.activities.Preloader", "members/pl.aldenex.activities.Preloader", false,
			Preloader.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time according to
	 * their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker)
	{
		// Every binding field stays null until this runs, so calling injectMembers or get() before
		// attach would throw a NullPointerException.
		settingsManager = (Binding<SettingsManager>) linker.requestBinding(
			"pl.aldenex.settings.SettingsManager", Preloader.class, getClass().getClassLoader());
		model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Preloader.class,
			getClass().getClassLoader());
		startupProvider = (Binding<Provider<Startup>>) linker.requestBinding(
			"javax.inject.Provider<pl.aldenex.commands.Startup>", Preloader.class, getClass().getClassLoader());
		exitProvider = (Binding<Provider<Exit>>) linker.requestBinding(
			"javax.inject.Provider<pl.aldenex.commands.Exit>", Preloader.class, getClass().getClassLoader());
		goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding(
			"javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Preloader.class, getClass().getClassLoader());
		applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding(
			"gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Preloader.class, getClass().getClassLoader());
		handler = (Binding<Handler>) linker.requestBinding(
			"android.os.Handler", Preloader.class, getClass().getClassLoader());
	}

	/**
	 * Adds the bindings needed to inject the members to the given set.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All seven go into the members-injection set because they are field injections; get()
		// builds Preloader with its no-argument constructor, so there are no constructor bindings
		// to add to getBindings.
		injectMembersBindings.add(settingsManager);
		injectMembersBindings.add(model);
		injectMembersBindings.add(startupProvider);
		injectMembersBindings.add(exitProvider);
		injectMembersBindings.add(goToActivity);
		injectMembersBindings.add(applicationLifecycle);
		injectMembersBindings.add(handler);
	}

	/**
	 * Returns a new instance with its members injected.
	 */
	@Override public Preloader get()
	{
		// Used when the graph itself must create a Preloader; an instance created elsewhere only
		// needs injectMembers.
		Preloader result = new Preloader();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance.
	 */
	@Override public void injectMembers(Preloader object)
	{
		// These direct writes compile only because the adapter shares Preloader's package and the
		// fields are package-private.
		object.settingsManager = settingsManager.get();
		object.model = model.get();
		object.startupProvider = startupProvider.get();
		object.exitProvider = exitProvider.get();
		object.goToActivity = goToActivity.get();
		object.applicationLifecycle = applicationLifecycle.get();
		object.handler = handler.get();
	}
}

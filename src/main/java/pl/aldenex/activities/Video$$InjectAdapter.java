/*
 * Dagger adapter that creates a Video activity and fills its ten injected fields. attach()
 * requests one binding per field from the Linker. Qualified fields use keys of the form
 * @javax.inject.Named(value=name)/type, so each named signal is resolved apart from other signals
 * of the same type. getDependencies() lists the bindings for validation, and injectMembers()
 * assigns each binding's value.
 */
package pl.aldenex.activities;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.model.Model;
import pl.aldenex.model.StreamType;
import pl.aldenex.presenters.HideNavigationBar;

/**
 * A binding which injects the values of an object's injectable members.
 */
public final class Video$$InjectAdapter extends Binding<Video>
	implements Provider<Video>, MembersInjector<Video>
{
	/**
	 * The three player signals are bound as Providers, so Video calls get() at each dispatch;
	 * onNetworkResponse is bound directly to a Signal.
	 */
	private Binding<Provider<Signal<StreamType>>> onPlayerLoaded;
	private Binding<Provider<Signal<Void>>> onPlayerPlaybackStopped;
	private Binding<Provider<Signal<Void>>> onPlayerPlaybackResumed;
	private Binding<Application> application;
	private Binding<Model> model;
	private Binding<Handler> handler;
	private Binding<Resources> resources;
	private Binding<Signal<NetworkResponse>> onNetworkResponse;
	private Binding<Provider<GoToActivity>> goToActivity;
	private Binding<Provider<HideNavigationBar>> hideNavigationBar;

	public Video$$InjectAdapter()
	{
		// The provision key is the class name and the members key carries the members/ prefix;
		// false means the binding is not a singleton.
		super("pl.aldenex.activities.Video", "members/pl.aldenex.activities.Video", false, Video.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time according to
	 * their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker)
	{
		// Key strings must equal those the providing module declares, including the Named value
		// and the full generic type.
		onPlayerLoaded = (Binding<Provider<Signal<StreamType>>>) linker.requestBinding(
			"@javax.inject.Named(value=onPlayerLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.StreamType>>",
			Video.class, getClass().getClassLoader());
		onPlayerPlaybackStopped = (Binding<Provider<Signal<Void>>>) linker.requestBinding(
			"@javax.inject.Named(value=onPlayerPlaybackStopped)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>",
			Video.class, getClass().getClassLoader());
		onPlayerPlaybackResumed = (Binding<Provider<Signal<Void>>>) linker.requestBinding(
			"@javax.inject.Named(value=onPlayerPlaybackResumed)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>",
			Video.class, getClass().getClassLoader());
		application = (Binding<Application>) linker.requestBinding("android.app.Application",
			Video.class, getClass().getClassLoader());
		model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Video.class,
			getClass().getClassLoader());
		handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Video.class,
			getClass().getClassLoader());
		resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources",
			Video.class, getClass().getClassLoader());
		// Unlike the player signals, this key has no Provider wrapper, so the injected field holds
		// the Signal itself.
		onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding(
			"@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>",
			Video.class, getClass().getClassLoader());
		goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding(
			"javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Video.class,
			getClass().getClassLoader());
		hideNavigationBar = (Binding<Provider<HideNavigationBar>>) linker.requestBinding(
			"javax.inject.Provider<pl.aldenex.presenters.HideNavigationBar>", Video.class,
			getClass().getClassLoader());
	}

	/**
	 * Adds the bindings needed to inject the members to the given set.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All ten are field injections, so they go into the members set; the no-argument
		// constructor used by get() needs nothing in getBindings.
		injectMembersBindings.add(onPlayerLoaded);
		injectMembersBindings.add(onPlayerPlaybackStopped);
		injectMembersBindings.add(onPlayerPlaybackResumed);
		injectMembersBindings.add(application);
		injectMembersBindings.add(model);
		injectMembersBindings.add(handler);
		injectMembersBindings.add(resources);
		injectMembersBindings.add(onNetworkResponse);
		injectMembersBindings.add(goToActivity);
		injectMembersBindings.add(hideNavigationBar);
	}

	/**
	 * Returns a new instance with its members injected.
	 */
	@Override public Video get()
	{
		// Builds through the public no-argument constructor and then injects, the same path
		// injectMembers gives an instance created elsewhere.
		Video result = new Video();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance.
	 */
	@Override public void injectMembers(Video object)
	{
		// Requires attach() to have run; until then every binding field is null and each get()
		// here would throw.
		object.onPlayerLoaded = onPlayerLoaded.get();
		object.onPlayerPlaybackStopped = onPlayerPlaybackStopped.get();
		object.onPlayerPlaybackResumed = onPlayerPlaybackResumed.get();
		object.application = application.get();
		object.model = model.get();
		object.handler = handler.get();
		object.resources = resources.get();
		object.onNetworkResponse = onNetworkResponse.get();
		object.goToActivity = goToActivity.get();
		object.hideNavigationBar = hideNavigationBar.get();
	}
}

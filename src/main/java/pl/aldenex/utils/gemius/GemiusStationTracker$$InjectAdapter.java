/*
 * Dagger binding that builds GemiusStationTracker and fills its ten injected fields. The linker
 * first calls attach to resolve one binding per field by key. getDependencies then reports those
 * bindings as members-injection dependencies. get or injectMembers pulls a value from each binding
 * and writes it straight into the tracker's package-private fields, so attach must run before
 * either of them.
 */
package pl.aldenex.utils.gemius;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.player.Player;

/**
 * A <code>dagger.internal.Binding</code> implementation which injects the annotated fields
 * of the <code>pl.aldenex.utils.gemius.GemiusStationTracker</code> class.
 */
public final class GemiusStationTracker$$InjectAdapter
	extends Binding<GemiusStationTracker>
	implements Provider<GemiusStationTracker>, MembersInjector<GemiusStationTracker> {
	/**
	 * One binding per injected tracker field, null until attach runs; each generic type mirrors
	 * the field it feeds, including the Provider wrappers.
	 */
	private Binding<Signal<Void>> onRadioAutorun;
	private Binding<Resources> res;
	private Binding<Player> player;
	private Binding<Context> context;
	private Binding<Provider<Signal<List<PlayerPlaylistItem>>>> onPlayerPlaylistLoaded;
	private Binding<Provider<Signal<PlayerPlaylistItem>>> onPlayerPlaylistItemloaded;
	private Binding<Provider<Signal<Void>>> onPlayerPlaybackStopped;
	private Binding<Provider<Signal<Void>>> onPlayerPlaybackPaused;
	private Binding<Provider<Signal<Void>>> onPlayerPlaybackResumed;
	private Binding<Model> model;

	/**
	 * Creates a new <code>GemiusStationTracker</code> binding.
	 */
	public GemiusStationTracker$$InjectAdapter() {
		// Passes the provide key, the members key prefixed with members/, a true singleton flag
		// matching the tracker's @Singleton annotation, and the tracker class as the object
		// requiring these bindings.
		super("pl.aldenex.utils.gemius.GemiusStationTracker", "members/pl.aldenex.utils.gemius.GemiusStationTracker", true, GemiusStationTracker.class);
	}

	/**
	 * Requests from the linker the bindings of the injected fields.
	 *
	 * @see #getDependencies
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Each key is the fully qualified type, prefixed by the @Named qualifier where the field
		// carries one; it has to match the key a module provides, or linking fails for that field.
		onRadioAutorun = (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", GemiusStationTracker.class, getClass().getClassLoader());
		res = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", GemiusStationTracker.class, getClass().getClassLoader());
		player = (Binding<Player>)linker.requestBinding("pl.aldenex.player.Player", GemiusStationTracker.class, getClass().getClassLoader());
		context = (Binding<Context>)linker.requestBinding("android.content.Context", GemiusStationTracker.class, getClass().getClassLoader());
		onPlayerPlaylistLoaded = (Binding<Provider<Signal<List<PlayerPlaylistItem>>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistLoaded)/javax.inject.Provider<gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>>", GemiusStationTracker.class, getClass().getClassLoader());
		// The key uses onPlayerPlaylistItemLoaded, the value of the field's @Named annotation, not
		// the field's own spelling.
		onPlayerPlaylistItemloaded = (Binding<Provider<Signal<PlayerPlaylistItem>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>>", GemiusStationTracker.class, getClass().getClassLoader());
		onPlayerPlaybackStopped = (Binding<Provider<Signal<Void>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", GemiusStationTracker.class, getClass().getClassLoader());
		onPlayerPlaybackPaused = (Binding<Provider<Signal<Void>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackPaused)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", GemiusStationTracker.class, getClass().getClassLoader());
		onPlayerPlaybackResumed = (Binding<Provider<Signal<Void>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", GemiusStationTracker.class, getClass().getClassLoader());
		model = (Binding<Model>)linker.requestBinding("pl.aldenex.model.Model", GemiusStationTracker.class, getClass().getClassLoader());
	}

	/**
	 * Adds the bindings of the injected fields to the members injection dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only members bindings are reported: the tracker is built with its no-argument
		// constructor, so getBindings receives nothing.
		injectMembersBindings.add(onRadioAutorun);
		injectMembersBindings.add(res);
		injectMembersBindings.add(player);
		injectMembersBindings.add(context);
		injectMembersBindings.add(onPlayerPlaylistLoaded);
		injectMembersBindings.add(onPlayerPlaylistItemloaded);
		injectMembersBindings.add(onPlayerPlaybackStopped);
		injectMembersBindings.add(onPlayerPlaybackPaused);
		injectMembersBindings.add(onPlayerPlaybackResumed);
		injectMembersBindings.add(model);
	}

	/**
	 * Returns a fully injected instance of {@code GemiusStationTracker}.
	 *
	 * @return a fully injected instance.
	 */
	@Override
	public GemiusStationTracker get() {
		// No constructor injection: an empty instance is created and then filled, so the tracker
		// has to keep a no-argument constructor.
		GemiusStationTracker result = new GemiusStationTracker();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the {@code @Inject} annotated fields of the given instance.
	 *
	 * @param object An object to inject fields into.
	 */
	@Override
	public void injectMembers(GemiusStationTracker object) {
		// Each get call resolves a value now, so the signal fields receive Provider objects while
		// the others receive direct instances.
		object.onRadioAutorun = onRadioAutorun.get();
		object.res = res.get();
		object.player = player.get();
		object.context = context.get();
		object.onPlayerPlaylistLoaded = onPlayerPlaylistLoaded.get();
		object.onPlayerPlaylistItemloaded = onPlayerPlaylistItemloaded.get();
		object.onPlayerPlaybackStopped = onPlayerPlaybackStopped.get();
		object.onPlayerPlaybackPaused = onPlayerPlaybackPaused.get();
		object.onPlayerPlaybackResumed = onPlayerPlaybackResumed.get();
		object.model = model.get();
	}

}

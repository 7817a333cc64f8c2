/*
 * Builds KeyboardStateManager objects and fills their five injected fields. attach() requests a
 * Context, a Path<PathNode>, a Provider<Activity> qualified @Named("current"), and providers for
 * the ShowKeyboard and HideKeyboard commands. getDependencies() reports these for validation, and
 * get() and injectMembers() copy the resolved values in. attach() has to run first.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

import pl.aldenex.commands.HideKeyboard;
import pl.aldenex.commands.ShowKeyboard;

public final class KeyboardStateManager$$InjectAdapter extends Binding<KeyboardStateManager> implements Provider<KeyboardStateManager>, MembersInjector<KeyboardStateManager>
{
	private Binding<Context> context;
	private Binding<Path<PathNode>> path;
	private Binding<Provider<Activity>> currentActivity;
	private Binding<Provider<ShowKeyboard>> showKeyboard;
	private Binding<Provider<HideKeyboard>> hideKeyboard;

	public KeyboardStateManager$$InjectAdapter()
	{
		// Unscoped, so each get() creates and injects a new KeyboardStateManager.
		super("pl.aldenex.boot.KeyboardStateManager", "members/pl.aldenex.boot.KeyboardStateManager", false, KeyboardStateManager.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		context = (Binding<Context>)linker.requestBinding("android.content.Context", KeyboardStateManager.class, getClass().getClassLoader());
		path = (Binding<Path<PathNode>>)linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", KeyboardStateManager.class, getClass().getClassLoader());
		// Requesting the Provider type rather than Activity itself means the field holds a
		// provider, and each later get() on it asks the graph again instead of reusing one value
		// fixed at injection time.
		currentActivity = (Binding<Provider<Activity>>)linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", KeyboardStateManager.class, getClass().getClassLoader());
		// The same holds for the two commands: the manager can obtain a command object each time
		// it needs one.
		showKeyboard = (Binding<Provider<ShowKeyboard>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowKeyboard>", KeyboardStateManager.class, getClass().getClassLoader());
		hideKeyboard = (Binding<Provider<HideKeyboard>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HideKeyboard>", KeyboardStateManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(context);
		injectMembersBindings.add(path);
		injectMembersBindings.add(currentActivity);
		injectMembersBindings.add(showKeyboard);
		injectMembersBindings.add(hideKeyboard);
	}

	@Override
	public KeyboardStateManager get()
	{
		KeyboardStateManager result = new KeyboardStateManager();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(KeyboardStateManager object)
	{
		// These are direct writes to package-private fields, so those fields must not become
		// private.
		object.context = context.get();
		object.path = path.get();
		object.currentActivity = currentActivity.get();
		object.showKeyboard = showKeyboard.get();
		object.hideKeyboard = hideKeyboard.get();
	}
}

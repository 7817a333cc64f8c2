/*
 * Builds IntentsHandling objects for the dependency graph and fills their four injected fields.
 * attach() resolves each field's key through the Linker, and getDependencies() reports those
 * bindings so the graph can be checked. get() or injectMembers() then copy the resolved values in.
 * attach() must run before the other methods, because until then the binding fields are null.
 */
package pl.aldenex.boot;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class IntentsHandling$$InjectAdapter extends Binding<IntentsHandling> implements Provider<IntentsHandling>, MembersInjector<IntentsHandling>
{
	private Binding<Context> context;
	private Binding<Resources> resources;
	private Binding<ApplicationLifecycle> applicationLifecycle;
	private Binding<Handler> handler;

	public IntentsHandling$$InjectAdapter()
	{
		// The false flag leaves this binding unscoped, so get() builds a new IntentsHandling on
		// every call.
		super("pl.aldenex.boot.IntentsHandling", "members/pl.aldenex.boot.IntentsHandling", false, pl.aldenex.boot.IntentsHandling.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		context = (Binding<Context>)linker.requestBinding("android.content.Context", pl.aldenex.boot.IntentsHandling.class, getClass().getClassLoader());
		resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", pl.aldenex.boot.IntentsHandling.class, getClass().getClassLoader());
		applicationLifecycle = (Binding<ApplicationLifecycle>)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.boot.IntentsHandling.class, getClass().getClassLoader());
		handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", pl.aldenex.boot.IntentsHandling.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All four bindings go into the members-injection set and none into getBindings, because
		// the no-argument constructor takes nothing from the graph.
		injectMembersBindings.add(context);
		injectMembersBindings.add(resources);
		injectMembersBindings.add(applicationLifecycle);
		injectMembersBindings.add(handler);
	}

	@Override
	public IntentsHandling get()
	{
		pl.aldenex.boot.IntentsHandling result = new pl.aldenex.boot.IntentsHandling();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(IntentsHandling object)
	{
		// These writes reach the target's package-private fields directly, which is why the
		// adapter sits in the same package; making any of those fields private would break them.
		object.context = context.get();
		object.resources = resources.get();
		object.applicationLifecycle = applicationLifecycle.get();
		object.handler = handler.get();
	}
}

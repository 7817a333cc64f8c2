/*
 * Builds InventoryTracking objects and fills their six injected fields: an analytics helper,
 * Resources and four Signal<Void> instances. attach() asks the Linker for each key, four of them
 * qualified by @Named, and getDependencies() reports the bindings for graph validation. get() or
 * injectMembers() then copy the resolved values in. attach() must come first, because the binding
 * fields stay null until it runs.
 */
package pl.aldenex.boot;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.utils.GoogleAnalyticsUtils;

public final class InventoryTracking$$InjectAdapter extends Binding<InventoryTracking> implements Provider<InventoryTracking>, MembersInjector<InventoryTracking>
{
	private Binding<GoogleAnalyticsUtils> analyticsUtils;
	private Binding<Resources> resources;
	private Binding<Signal<Void>> onVideoAdsAvailable;
	private Binding<Signal<Void>> onAudioAdsChecking;
	private Binding<Signal<Void>> onAudioAdsAvailable;
	private Binding<Signal<Void>> onVideoAdsChecking;

	public InventoryTracking$$InjectAdapter()
	{
		// The false flag leaves the binding unscoped, so each get() yields a new, separately
		// injected InventoryTracking.
		super("pl.aldenex.boot.InventoryTracking", "members/pl.aldenex.boot.InventoryTracking", false, InventoryTracking.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		analyticsUtils = (Binding<GoogleAnalyticsUtils>)linker.requestBinding("pl.aldenex.utils.GoogleAnalyticsUtils", InventoryTracking.class, getClass().getClassLoader());
		resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", InventoryTracking.class, getClass().getClassLoader());
		// The qualifier is part of the key, so each of the four Signal fields binds to a different
		// named signal even though their types are identical; dropping the @Named part would ask
		// for an unqualified Signal<Void>.
		onVideoAdsAvailable = (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", InventoryTracking.class, getClass().getClassLoader());
		onAudioAdsChecking = (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", InventoryTracking.class, getClass().getClassLoader());
		onAudioAdsAvailable = (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", InventoryTracking.class, getClass().getClassLoader());
		onVideoAdsChecking = (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onVideoAdsChecking)/gartevo.signals.Signal<java.lang.Void>", InventoryTracking.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Only the members-injection set is filled, because the no-argument constructor needs
		// nothing from the graph.
		injectMembersBindings.add(analyticsUtils);
		injectMembersBindings.add(resources);
		injectMembersBindings.add(onVideoAdsAvailable);
		injectMembersBindings.add(onAudioAdsChecking);
		injectMembersBindings.add(onAudioAdsAvailable);
		injectMembersBindings.add(onVideoAdsChecking);
	}

	@Override
	public InventoryTracking get()
	{
		InventoryTracking result = new InventoryTracking();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(InventoryTracking object)
	{
		// Assignments go straight to package-private fields, so those fields must stay visible to
		// this package; the assignment order differs from attach() and does not matter.
		object.analyticsUtils = analyticsUtils.get();
		object.resources = resources.get();
		object.onVideoAdsAvailable = onVideoAdsAvailable.get();
		object.onAudioAdsChecking = onAudioAdsChecking.get();
		object.onAudioAdsAvailable = onAudioAdsAvailable.get();
		object.onVideoAdsChecking = onVideoAdsChecking.get();
	}
}

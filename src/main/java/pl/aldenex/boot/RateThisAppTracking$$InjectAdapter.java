/*
 * Resolves the seven field dependencies of RateThisAppTracking from the linker by string key and
 * reports them as members-injection dependencies. On get it builds an instance with the
 * no-argument constructor and assigns each field. attach must run before get or injectMembers,
 * since every binding field is null until then. Named signals are matched by a key that joins the
 * @Named value with the full generic type.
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

/**
 * Binding of {@code RateThisAppTracking}: it is made with its no-argument constructor, then its injected fields are set.
 */
public final class RateThisAppTracking$$InjectAdapter extends Binding<RateThisAppTracking> implements Provider<RateThisAppTracking>, MembersInjector<RateThisAppTracking> {
  /**
   * Each of these stays null until attach resolves it.
   */
  private Binding<GoogleAnalyticsUtils> analyticsUtils;
  private Binding<Resources> resources;
  private Binding<Signal<Float>> ratingSignal;
  private Binding<Signal<Void>> sendFeedbackSignal;
  private Binding<Signal<Void>> sendFeedbackNotNowSignal;
  private Binding<Signal<Void>> rateGPSignal;
  private Binding<Signal<Void>> rateGPNotNowSignal;

  public RateThisAppTracking$$InjectAdapter() {
    // First the provide key, then the members key; false marks the binding as not a singleton, so
    // every get builds a new instance.
    super("pl.aldenex.boot.RateThisAppTracking", "members/pl.aldenex.boot.RateThisAppTracking", false, RateThisAppTracking.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analyticsUtils = (Binding<GoogleAnalyticsUtils>) linker.requestBinding("pl.aldenex.utils.GoogleAnalyticsUtils", RateThisAppTracking.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RateThisAppTracking.class, getClass().getClassLoader());
    // The key must match the @Named value and type written on the field exactly; any other
    // spelling resolves to a different binding.
    ratingSignal = (Binding<Signal<Float>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_Rating)/gartevo.signals.Signal<java.lang.Float>", RateThisAppTracking.class, getClass().getClassLoader());
    sendFeedbackSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_SendFeedback)/gartevo.signals.Signal<java.lang.Void>", RateThisAppTracking.class, getClass().getClassLoader());
    sendFeedbackNotNowSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/gartevo.signals.Signal<java.lang.Void>", RateThisAppTracking.class, getClass().getClassLoader());
    rateGPSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_RateGP)/gartevo.signals.Signal<java.lang.Void>", RateThisAppTracking.class, getClass().getClassLoader());
    rateGPNotNowSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/gartevo.signals.Signal<java.lang.Void>", RateThisAppTracking.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members-injection set rather than the get set, because they are fields
    // set after construction, not constructor arguments.
    injectMembersBindings.add(analyticsUtils);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(ratingSignal);
    injectMembersBindings.add(sendFeedbackSignal);
    injectMembersBindings.add(sendFeedbackNotNowSignal);
    injectMembersBindings.add(rateGPSignal);
    injectMembersBindings.add(rateGPNotNowSignal);
  }

  @Override
  public RateThisAppTracking get() {
    // Only construction and field injection happen here; the extension's init() is not called.
    RateThisAppTracking result = new RateThisAppTracking();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RateThisAppTracking object) {
    // Fields are assigned directly, so they must stay accessible from this package in
    // RateThisAppTracking.
    object.analyticsUtils = analyticsUtils.get();
    object.resources = resources.get();
    object.ratingSignal = ratingSignal.get();
    object.sendFeedbackSignal = sendFeedbackSignal.get();
    object.sendFeedbackNotNowSignal = sendFeedbackNotNowSignal.get();
    object.rateGPSignal = rateGPSignal.get();
    object.rateGPNotNowSignal = rateGPNotNowSignal.get();
  }
}

/*
 * Supplies SmartAdUtils instances to Dagger's linker. attach looks up a binding for each of the
 * six constructor arguments and the two named signal fields, and getDependencies reports them in
 * two groups. get builds the object and then fills its fields. attach must run before get or
 * injectMembers, since all eight binding fields stay null until it does.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.commands.DownloadData;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.service.DataService;

public final class SmartAdUtils$$InjectAdapter extends Binding<SmartAdUtils> implements Provider<SmartAdUtils>, MembersInjector<SmartAdUtils> {
  private Binding<Application> parameter_app;
  private Binding<DataService> parameter_dataService;
  private Binding<Handler> parameter_handler;
  private Binding<Player> parameter_player;
  private Binding<Model> parameter_model;
  private Binding<Provider<DownloadData>> parameter_downloadDataProvider;
  private Binding<Signal<Void>> field_onAudioAdsChecking;
  private Binding<Signal<Void>> field_onAudioAdsAvailable;

  public SmartAdUtils$$InjectAdapter() {
    // The arguments are the key the object is provided under, the key for members-only injection,
    // a true flag that makes the binding a singleton as the class's @Singleton asks, and the class
    // that requires it.
    super("pl.aldenex.utils.SmartAdUtils", "members/pl.aldenex.utils.SmartAdUtils", true, SmartAdUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    parameter_app = (Binding<Application>) linker.requestBinding("android.app.Application", SmartAdUtils.class, getClass().getClassLoader());
    parameter_dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", SmartAdUtils.class, getClass().getClassLoader());
    parameter_handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", SmartAdUtils.class, getClass().getClassLoader());
    parameter_player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", SmartAdUtils.class, getClass().getClassLoader());
    parameter_model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", SmartAdUtils.class, getClass().getClassLoader());
    parameter_downloadDataProvider = (Binding<Provider<DownloadData>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.DownloadData>", SmartAdUtils.class, getClass().getClassLoader());
    // Keys for the two fields put the @Named qualifier before the type, so each resolves only to
    // the signal registered under exactly that name, although both have the same type.
    field_onAudioAdsChecking = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", SmartAdUtils.class, getClass().getClassLoader());
    field_onAudioAdsAvailable = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", SmartAdUtils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_app);
    getBindings.add(parameter_dataService);
    getBindings.add(parameter_handler);
    getBindings.add(parameter_player);
    getBindings.add(parameter_model);
    getBindings.add(parameter_downloadDataProvider);
    // Constructor arguments go into the first set and field bindings into the second, matching
    // which ones get and injectMembers read.
    injectMembersBindings.add(field_onAudioAdsChecking);
    injectMembersBindings.add(field_onAudioAdsAvailable);
  }

  @Override
  public SmartAdUtils get() {
    SmartAdUtils result = new SmartAdUtils(parameter_app.get(), parameter_dataService.get(), parameter_handler.get(), parameter_player.get(), parameter_model.get(), parameter_downloadDataProvider.get());
    // Fields are set only after the constructor returns, so both signals are still null while the
    // SmartAdUtils constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SmartAdUtils object) {
    object.onAudioAdsChecking = field_onAudioAdsChecking.get();
    object.onAudioAdsAvailable = field_onAudioAdsAvailable.get();
  }
}

/*
 * Dagger binding that creates AlarmPresenter instances and fills their injected fields. The Linker
 * first calls attach, which resolves one binding per dependency from its key string.
 * getDependencies then reports those bindings so the graph can link them. Only after that may get
 * or injectMembers run, because both read through the resolved bindings. get builds the presenter
 * with its no-argument constructor and passes it to injectMembers, which assigns the eight fields
 * and then hands the object to the PathNodeViewPresenter members binding.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.GetAlarmTime;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.StopAlarmSound;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.VolumeController;

/**
 * It serves as both provider and members injector, so one field-filling routine covers new
 * instances and instances created elsewhere.
 */
public final class AlarmPresenter$$InjectAdapter extends Binding<AlarmPresenter> implements Provider<AlarmPresenter>, MembersInjector<AlarmPresenter> {
  private Binding<Context> context;
  private Binding<Resources> resources;
  private Binding<Provider<PlayAlarmSound>> playAlarmSound;
  private Binding<Provider<GetAlarmTime>> getAlarmTime;
  private Binding<AlarmSetting> preferences;
  private Binding<Provider<StopAlarmSound>> stopAlarmSound;
  private Binding<VolumeController> volumeController;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<PathNodeViewPresenter> supertype;

  /**
   * The provide key is the class name and the members key adds the "members/" prefix;
   * NOT_SINGLETON makes every get call return a new presenter.
   */
  public AlarmPresenter$$InjectAdapter() {
    super("pl.aldenex.presenters.AlarmPresenter", "members/pl.aldenex.presenters.AlarmPresenter", NOT_SINGLETON, AlarmPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string must exactly match a key some module provides, or linking fails with a
    // missing binding. The requesting class is passed so that such errors name the dependent.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AlarmPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", AlarmPresenter.class, getClass().getClassLoader());
    // Requesting Provider<PlayAlarmSound> instead of PlayAlarmSound lets the presenter take a
    // fresh command on each get, rather than one instance fixed at injection time.
    playAlarmSound = (Binding<Provider<PlayAlarmSound>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayAlarmSound>", AlarmPresenter.class, getClass().getClassLoader());
    getAlarmTime = (Binding<Provider<GetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetAlarmTime>", AlarmPresenter.class, getClass().getClassLoader());
    preferences = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmPresenter.class, getClass().getClassLoader());
    stopAlarmSound = (Binding<Provider<StopAlarmSound>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StopAlarmSound>", AlarmPresenter.class, getClass().getClassLoader());
    volumeController = (Binding<VolumeController>) linker.requestBinding("pl.aldenex.utils.VolumeController", AlarmPresenter.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", AlarmPresenter.class, getClass().getClassLoader());
    // Requests the superclass's members-injection binding so its own injected fields are filled
    // too; the trailing false and true flags go to the Linker unchanged.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", AlarmPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, because the presenter has no constructor parameters and
    // getBindings has nothing to receive.
    injectMembersBindings.add(context);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(playAlarmSound);
    injectMembersBindings.add(getAlarmTime);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(stopAlarmSound);
    injectMembersBindings.add(volumeController);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlarmPresenter get() {
    // All dependencies arrive through injectMembers, not through the constructor.
    AlarmPresenter result = new AlarmPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlarmPresenter object) {
    // Direct assignment needs these AlarmPresenter fields to be non-private and in this package.
    object.context = context.get();
    object.resources = resources.get();
    object.playAlarmSound = playAlarmSound.get();
    object.getAlarmTime = getAlarmTime.get();
    object.preferences = preferences.get();
    object.stopAlarmSound = stopAlarmSound.get();
    object.volumeController = volumeController.get();
    object.applicationLifecycle = applicationLifecycle.get();
    // The inherited fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }
}

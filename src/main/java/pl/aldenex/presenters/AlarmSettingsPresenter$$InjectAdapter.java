/*
 * Dagger binding that creates AlarmSettingsPresenter objects and injects their fields. attach asks
 * the Linker for one binding per dependency, keyed by fully qualified type name; the seven command
 * types are requested wrapped in Provider. getDependencies reports every binding as a
 * members-injection dependency, and get or injectMembers may only run once linking has finished.
 * get builds the presenter with its no-argument constructor and routes it through injectMembers.
 * That sets the eleven fields from their bindings and ends by letting the PathNodeViewPresenter
 * members binding fill the inherited fields.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.IsAlarmPlayerPlaying;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.commands.SetAlarmVolume;
import pl.aldenex.commands.ShowAlarmSetToast;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.VolumeController;

/**
 * Implementing both Provider and MembersInjector lets the graph either create a presenter or
 * inject one that was built elsewhere.
 */
public final class AlarmSettingsPresenter$$InjectAdapter extends Binding<AlarmSettingsPresenter> implements Provider<AlarmSettingsPresenter>, MembersInjector<AlarmSettingsPresenter> {
  /**
   * Each binding field stays null until attach runs, so calling get or injectMembers before
   * linking dereferences null.
   */
  private Binding<AlarmPreferences> alarmPreferences;
  private Binding<AlarmSetting> alarmSetting;
  private Binding<VolumeController> volumeController;
  /**
   * The field keeps the presenter's field name, showAlarmSetToastProvider, rather than the type
   * name; injectMembers assigns it to the field of the same name.
   */
  private Binding<Provider<ShowAlarmSetToast>> showAlarmSetToastProvider;
  private Binding<Provider<PlayAlarmSound>> playAlarmSound;
  private Binding<Provider<IsAlarmPlayerPlaying>> isAlarmPlayerPlaying;
  private Binding<Provider<SetAlarmEnabled>> setAlarmEnabled;
  private Binding<Provider<SetAlarmRepeating>> setAlarmRepeating;
  private Binding<Provider<SetAlarmTime>> setAlarmTime;
  private Binding<Provider<SetAlarmVolume>> setAlarmVolume;
  private Binding<Handler> handler;
  private Binding<PathNodeViewPresenter> supertype;

  public AlarmSettingsPresenter$$InjectAdapter() {
    // With NOT_SINGLETON, each request produces a separate presenter with its own listeners,
    // Runnable and player UUID.
    super("pl.aldenex.presenters.AlarmSettingsPresenter", "members/pl.aldenex.presenters.AlarmSettingsPresenter", NOT_SINGLETON, AlarmSettingsPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key must equal the one the providing module declares, or linking reports a missing
    // binding for AlarmSettingsPresenter.
    alarmPreferences = (Binding<AlarmPreferences>) linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", AlarmSettingsPresenter.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmSettingsPresenter.class, getClass().getClassLoader());
    volumeController = (Binding<VolumeController>) linker.requestBinding("pl.aldenex.utils.VolumeController", AlarmSettingsPresenter.class, getClass().getClassLoader());
    // Command types are requested as Provider<...> so that each listener call in the presenter can
    // obtain a new command instance before init and run.
    showAlarmSetToastProvider = (Binding<Provider<ShowAlarmSetToast>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAlarmSetToast>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    playAlarmSound = (Binding<Provider<PlayAlarmSound>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayAlarmSound>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    isAlarmPlayerPlaying = (Binding<Provider<IsAlarmPlayerPlaying>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.IsAlarmPlayerPlaying>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmEnabled = (Binding<Provider<SetAlarmEnabled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmEnabled>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmRepeating = (Binding<Provider<SetAlarmRepeating>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmRepeating>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmTime = (Binding<Provider<SetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmTime>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmVolume = (Binding<Provider<SetAlarmVolume>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmVolume>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    // The single injected Handler is what the presenter uses to schedule and cancel its delayed
    // demo playback.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", AlarmSettingsPresenter.class, getClass().getClassLoader());
    // The members/ prefix asks only for field injection of the superclass, not for constructing a
    // PathNodeViewPresenter; the false and true flags are passed through as given.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", AlarmSettingsPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only injectMembersBindings is filled, because construction takes no arguments and
    // getBindings has nothing to receive.
    injectMembersBindings.add(alarmPreferences);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(volumeController);
    injectMembersBindings.add(showAlarmSetToastProvider);
    injectMembersBindings.add(playAlarmSound);
    injectMembersBindings.add(isAlarmPlayerPlaying);
    injectMembersBindings.add(setAlarmEnabled);
    injectMembersBindings.add(setAlarmRepeating);
    injectMembersBindings.add(setAlarmTime);
    injectMembersBindings.add(setAlarmVolume);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlarmSettingsPresenter get() {
    // The no-argument constructor runs the presenter's field initializers, the Runnable and the
    // listeners, before injection. Those only touch injected fields later, when they are invoked.
    AlarmSettingsPresenter result = new AlarmSettingsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlarmSettingsPresenter object) {
    // Direct field assignment requires these fields to be non-private and in this package.
    object.alarmPreferences = alarmPreferences.get();
    object.alarmSetting = alarmSetting.get();
    object.volumeController = volumeController.get();
    object.showAlarmSetToastProvider = showAlarmSetToastProvider.get();
    object.playAlarmSound = playAlarmSound.get();
    object.isAlarmPlayerPlaying = isAlarmPlayerPlaying.get();
    object.setAlarmEnabled = setAlarmEnabled.get();
    object.setAlarmRepeating = setAlarmRepeating.get();
    object.setAlarmTime = setAlarmTime.get();
    object.setAlarmVolume = setAlarmVolume.get();
    object.handler = handler.get();
    // The inherited fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}

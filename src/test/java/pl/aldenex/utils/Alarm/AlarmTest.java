package pl.aldenex.utils.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import dagger.ObjectGraph;
import gartevo.droidLegs.DroidLegs;

import pl.aldenex.AldeNex;
import pl.aldenex.activities.AlarmActivity;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmTime;

/**
 * Switching the alarm on arms a wake-up alarm at its time; when it goes off, the receiver starts
 * AlarmService, which opens AlarmActivity with the alarm time.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	@Test
	public void enabledAlarmIsArmedAndRingsInAlarmActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Field droidLegs = AldeNex.class.getDeclaredField("_droidLegs");
		droidLegs.setAccessible(true);
		ObjectGraph graph = ((DroidLegs) droidLegs.get(app)).getObjectGraph();

		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, 2);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		AlarmPreferences preferences = graph.get(AlarmPreferences.class);
		// As on the alarm settings screen, the stored time is read before a new one is set.
		preferences.alarmSetting.getAlarmTime();
		graph.get(SetAlarmTime.class).init(time).run();
		graph.get(SetAlarmEnabled.class).init(true).run();

		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarmManager.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());

		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		new AlarmReceiver().onReceive(app, fired);

		// Services of other packages (Play services' advertising id) may be asked for first.
		Intent serviceIntent = shadowOf(app).getNextStartedService();
		while (serviceIntent.getComponent() == null)
			serviceIntent = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), serviceIntent.getComponent().getClassName());
		Robolectric.buildService(AlarmService.class, serviceIntent).create().get().onHandleIntent(serviceIntent);

		Intent activityIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), activityIntent.getComponent().getClassName());
		assertNotNull(fired.getStringExtra(AlarmPreferences.ALARM_TIME));
		assertEquals(fired.getStringExtra(AlarmPreferences.ALARM_TIME), activityIntent.getStringExtra(AlarmPreferences.ALARM_TIME));
	}
}

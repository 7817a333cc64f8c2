/*
 * Screen shown for an alarm. Its providers are filled by StaticInjector in the constructor.
 * onCreate then locks the orientation to suit the device layout and runs the wakelock command.
 * Pressing back runs the Exit command.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.utils.Layout;

public class AlarmActivity extends Activity {

	@Inject
	Provider<RequestWakelock> wakelockProvider;
	@Inject
	Provider<Exit> exitProvider;

	/**
	 * The system creates activities itself, so injection happens here to make the providers ready
	 * before onCreate uses them.
	 */
	public AlarmActivity() {
		StaticInjector.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);

		// Smartphones stay in portrait; every other layout uses landscape that follows the sensor.
		if (Layout.getLayout() == Layout.SMARTPHONE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		wakelockProvider.get().run();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, with init(false) configuring the Exit command
		// before run.
		exitProvider.get().init(false).run();
	}

}

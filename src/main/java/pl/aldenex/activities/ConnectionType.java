/*
 * Onboarding screen that asks which internet connections to use. The select writes 1 or 2 into
 * settingsManager.internetConnectionType, and the setting's onChanged signal pushes the value back
 * into the select and refreshes the Next button. Next marks the welcome screen as omitted and
 * opens Preloader. Any other way of leaving resets the setting to 0. Listeners are registered with
 * this activity as owner and removed in onStop.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.Pair;
import gartevo.data.ValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.signals.SignalListener;
import gartevo.utils.DisplayUtils;

import pl.aldenex.R;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.Setting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StringUtils;
import pl.aldenex.views.Settings;
import pl.aldenex.views.settings.Select;

public class ConnectionType extends Activity {

	@Inject SettingsManager settingsManager;
	@Inject Provider<Exit> exitProvider;
	@Inject Provider<OmitWelcomeScreen> omitWelcomeScreenProvider;
	@Inject Provider<GoToActivity> goToActivity;
	@Inject ViewPresenterMap viewPresenterMap;

	private Select _connectionTypeSelect;
	private View _nextButton;
	/**
	 * Set only by the Next click; onStop reads it to decide whether to keep the chosen value.
	 */
	private boolean _goingToMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view-presenter map is turned off only while this layout is inflated and turned back
		// on right after.
		viewPresenterMap.setEnabled(false);
		setContentView(R.layout.connection_type);
		viewPresenterMap.setEnabled(true);

		prepareMessageView();
		prepareConnectionTypeSelectView();
		prepareNextButtonView();

		View container = findViewById(R.id.container);
		// The entrance animation starts fully transparent and 100 density-scaled pixels lower (200
		// px at density 2.0). It then fades in and slides up over 1000 ms.
		container.setAlpha(0f);
		container.setTranslationY(100 * DisplayUtils.getRealDensity(this));
		ViewPropertyAnimator animator = container.animate();
		animator.alpha(1f);
		animator.translationY(0f);
		animator.setDuration(1000L);
		animator.setInterpolator(new DecelerateInterpolator(1.5f));
		animator.start();
	}

	private void prepareMessageView() {
		TextView textView = (TextView)findViewById(R.id.message);
		textView.setText(Html.fromHtml(getResources().getString(R.string.ConnectionType_message)));
	}

	private void prepareConnectionTypeSelectView() {
		Settings settings = (Settings)findViewById(R.id.settings);
		settings.addDivider();

		LinkedList<Pair<Object, String>> connectionTypes = new LinkedList<Pair<Object, String>>();
		// The Integer keys 1 and 2 are what the setting stores. 0 means no choice, and no option
		// uses it.
		connectionTypes.add(new Pair<Object, String>(Integer.valueOf(1), StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "Tylko ", false)));
		connectionTypes.add(new Pair<Object, String>(Integer.valueOf(2), StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", true)));
		_connectionTypeSelect = settings.addSelect("Sposób łączenia z internetem", connectionTypes, "Nie wybrano");
		// The value can be cast to Integer because every option key above is an Integer. The
		// activity is passed as owner so onStop can remove this listener.
		_connectionTypeSelect.getSettingValue().addListener(new ValueChangeListener<Object>() {
			@Override
			public void onChange(Object value) {
				settingsManager.internetConnectionType.setValue((Integer)value);
			}
		}, this);
		settings.addDivider();
	}

	private void prepareNextButtonView() {
		_nextButton = findViewById(R.id.nextButton);
		_nextButton.setEnabled(false);
		_nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before navigating so the onStop that follows keeps the chosen value instead
				// of resetting it.
				_goingToMain = true;
				omitWelcomeScreenProvider.get().run();
				goToActivity.get().init(Preloader.class).run();
				overridePendingTransition(R.anim.short_fade_in, R.anim.hold);
			}
		});
		updateNextButton();
	}

	private void updateNextButton() {
		// Both null and 0 count as no choice, so Next stays disabled until option 1 or 2 is
		// stored.
		boolean hasConnectionType = settingsManager.internetConnectionType.getValue() != null &&
				settingsManager.internetConnectionType.getValue() != 0;
		_nextButton.setEnabled(hasConnectionType);
	}

	protected void onStart() {
		super.onStart();
		settingsManager.internetConnectionType.onChanged.add(new SignalListener<Setting<Integer>>(this) {
			@Override
			public void onSignal(Setting<Integer> setting) {
				// Keeps the select in step with changes that come from outside it.
				if (_connectionTypeSelect != null) {
					_connectionTypeSelect.getSettingValue().setValue(setting.getValue());
				}

				updateNextButton();
			}
		});

		// Refreshes the button in case the setting changed while the activity was stopped.
		updateNextButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The screen finishes as soon as it loses focus, so it is never resumed; onStop still runs
		// afterwards.
		finish();
	}
	
	protected void onStop() {
		super.onStop();
		// Relies on onCreate having built the select. Both removals use this activity as the owner
		// key.
		_connectionTypeSelect.getSettingValue().removeAllListeners(this);
		settingsManager.internetConnectionType.onChanged.removeAll(this);

		// Leaving by any route other than Next clears the choice back to 0.
		if (!_goingToMain) {
			settingsManager.internetConnectionType.setValue(0);
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the choice before exiting; onStop will also store 0, because _goingToMain is
		// still false.
		settingsManager.internetConnectionType.setValue(0);
		exitProvider.get().init(false).run();
	}

}

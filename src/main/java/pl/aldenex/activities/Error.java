/*
 * Screen shown when a network connection problem stops the app: it shows a message naming the
 * allowed connection types and lets the user change the connection-type setting. onCreate inflates
 * the layout, fills the message, builds the select and wires the retry button, then fades and
 * slides the content in. Retry fades the content out and opens Preloader once the fade ends. The
 * activity finishes itself on pause, and back runs the Exit command.
 */
package pl.aldenex.activities;

import android.animation.Animator;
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
import gartevo.utils.DisplayUtils;

import pl.aldenex.R;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StringUtils;
import pl.aldenex.views.Settings;
import pl.aldenex.views.settings.Select;

public class Error extends Activity {

	/*
	 * Dependencies
	*/
	
	@Inject	SettingsManager						settingsManager;
	@Inject	Provider<Exit>						exitProvider;
	@Inject	ViewPresenterMap					viewPresenterMap;
	@Inject	Provider<GoToActivity>				goToActivity;
	@Inject Provider<OmitWelcomeScreen>			omitWelcomeScreenProvider;
	
	/*
	 * Other members
	*/
	private Select _connectionTypeSelect;
	/**
	 * Kept as a field so the click handler can disable it and block a second tap during the fade.
	 */
	private View _retryButton;

	/*
	 * Implementation
	*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// view presenters are disabled while this layout is inflated
		viewPresenterMap.setEnabled(false);
		setContentView(R.layout.error);
		viewPresenterMap.setEnabled(true);
		
		prepareMessageView();
		
		prepareConnectionTypeSelectView();
		
		prepareNextButtonView();
		
		View view = findViewById(R.id.container);
		
		view.setAlpha(0f);
		// The content starts 100 density-scaled units below its place, so on a screen with density
		// 2 it starts 200 pixels lower before sliding up over 1000 ms.
		view.setTranslationY(100*DisplayUtils.getRealDensity(this));
		
		ViewPropertyAnimator a = view.animate();
		
		a.alpha(1f);
		a.translationY(0f);

		a.setDuration(1000);
		a.setInterpolator(new DecelerateInterpolator(1.5f));
		a.start();
	}

	private void prepareMessageView() {
		
		String errorMessage = getString(R.string.Error_internectConnectionError);
		
		// The same placeholder is filled either way, with all connection names when non-local
		// connections are allowed or only the local ones otherwise.
		if (NetworkUtils.isNonLocalInternetConnectionAllowed()) {
			errorMessage = errorMessage.replace(
				"[INTERNET_CONNECTIONS]", 
				StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", false)
			);
		} else {
			errorMessage = errorMessage.replace(
				"[INTERNET_CONNECTIONS]", 
				StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "", false)
			);			
		}
		
		TextView errorMessageTextView = (TextView)findViewById(R.id.message); 
		// Html.fromHtml is used so the message resource can contain markup.
		errorMessageTextView.setText(Html.fromHtml(errorMessage));
		
	}
	
	private void prepareConnectionTypeSelectView() {
		
		Settings settings = (Settings)findViewById(R.id.settings);
		
		settings.addDivider();
		
		LinkedList<Pair<Object, String>> connectionTypes = new LinkedList<Pair<Object, String>>();
		
		// Option value 1 stands for the local-only choice and 2 for all connections; the listener
		// below casts these Integers straight into the setting.
		connectionTypes.add(new Pair<Object, String>(
			Integer.valueOf(1),			
			StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "Tylko ", false)
		));		
		
		connectionTypes.add(new Pair<Object, String>(
			Integer.valueOf(2),			
			StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", true)
		));

		_connectionTypeSelect = settings.addSelect("Sposób łączenia z internetem", connectionTypes, "Nie wybrano");
		
		// Each change in the select is written to settingsManager.internetConnectionType; a
		// non-Integer option value would fail the cast.
		_connectionTypeSelect.getSettingValue().addListener(new ValueChangeListener<Object>() {
			
			@Override
			public void onChange(Object newValue) {
				settingsManager.internetConnectionType.setValue((Integer)newValue);
			}
			
		}, this);
		
		// Loads the saved choice into the select so the screen opens showing the current setting.
		_connectionTypeSelect.getSettingValue().setValue(settingsManager.internetConnectionType.getValue());
		
		settings.addDivider();
	}
	
	private void prepareNextButtonView() {
				
		_retryButton = findViewById(R.id.retryButton);		
		
		_retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Disabling first stops a second tap from starting another fade and a second trip
				// to Preloader.
				_retryButton.setEnabled(false);
				
				final View container = findViewById(R.id.container);
											
				ViewPropertyAnimator a = container.animate();
				
				a.alpha(0f);
				a.setDuration(300);
				a.setInterpolator(new DecelerateInterpolator(1.5f));
							
				a.setListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {						
						// Navigation waits for the end of the 300 ms fade, and the transition
						// override must follow the start of the new activity to take effect.
						goToActivity.get().init(Preloader.class).run();
						Error.this.overridePendingTransition(R.anim.short_fade_in, R.anim.hold);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						
					}
				});
				
				a.start();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause keeps this screen off the back stack once the user leaves it.
		finish();
	}

	@Override
	public void onBackPressed() {	
    	// Back leaves through the Exit command with false; Main passes true in its own exit path.
    	exitProvider.get().init(false)
    	.run();
	}
	

}

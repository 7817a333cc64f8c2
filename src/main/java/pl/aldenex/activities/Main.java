/*
 * Main screen. It locks the orientation to the layout type and sends the user to Preloader when no
 * stations are loaded. Otherwise it inflates the main view, connects PathView to its containers,
 * handles the launching intent, falls back to the default screen when the path is still empty, and
 * may show the what's-new dialog. Back presses go through the shared BackButton, whose listener is
 * registered only between onStart and onStop and exits the app when NavigateBack fails. New
 * intents go to HandleIncomingIntent, and activity results are sent out on the injected signal.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.app.ActivityResult;
import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.HandleIncomingIntent;
import pl.aldenex.commands.HandleLaunchingIntent;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToDefault;
import pl.aldenex.commands.ShowWhatsNewDialog;
import pl.aldenex.model.Model;
import pl.aldenex.path.PathView;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.settings.WhatsNewSetting;
import pl.aldenex.utils.Layout;

public class Main extends Activity {
		
	/*
	 * Dependencies
	*/
	
	@Inject Path<PathNode> path;
	@Inject PathView pathView;
	@Inject BackButton backButton;
	
	@Inject Provider<Exit> exitProvider;
	@Inject Provider<NavigateBack> navigateBackProvider;
	@Inject Provider<NavigateToDefault> navigateToDefaultProvider;
	@Inject Provider<HandleIncomingIntent> handleIncomingIntent;
	@Inject Provider<HandleLaunchingIntent> handleLaunchingIntent;
	@Inject Provider<GoToActivity> goToActivity;
	@Inject Provider<ShowWhatsNewDialog> showWhatsNewDialog;
	@Inject Signal<ActivityResult> onActivityResult;
	@Inject Model model;
	@Inject SettingsManager settingsManager;
	
	/*
	 * Implementation
	*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Lock orientation depending on layout
		if (Layout.getLayout() == Layout.SMARTPHONE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
				
		super.onCreate(savedInstanceState);
		
		// A null or empty station list leaves the layout uninflated and hands over to Preloader.
		if (model.stationsList.stations == null || model.stationsList.stations.size() == 0) {
			goToPreloader();
		} else {
			setContentView(R.layout.main);
			initView();
			
			// The launching intent runs first, so the default screen is opened only when that
			// intent has not put anything on the path.
			handleLaunchingIntent.get().init().run();
			
			if (path.size() == 0) {
				navigateToDefaultProvider.get().run();
			}
			showWhatsNew();
		}
	}

	/**
	 * Shows what's new once per app version: again when Main next opens until the user closes it
	 * with its button.
	 */
	protected void showWhatsNew() {
		final WhatsNewSetting whatsNew = settingsManager.whatsNewSetting;
		int version;
		try {
			// The current versionCode is read from the package info; if it cannot be found, the
			// dialog is skipped.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		// The dialog is skipped only when it was last shown for this same version and the user
		// closed it; with last shown 12, current 12 and not closed, it shows again.
		if (whatsNew.lastDisplayedWhatsNewVersion() == version && whatsNew.wasDialogClosedByUser())
			return;

		// The version is recorded and the closed flag cleared before running, so leaving without
		// closing the dialog brings it back next time.
		whatsNew.setLastDisplayedWhatsNewVersion(version);
		whatsNew.dialogClosedByUser(false);
		ShowWhatsNewDialog dialog = showWhatsNewDialog.get();
		// The closed flag is set only when the dialog's completion signal fires, and addOnce
		// removes the listener after that first signal.
		dialog.getOnComplete().addOnce(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> command) {
				whatsNew.dialogClosedByUser(true);
			}
		});
		dialog.run();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The listener is active only while the activity is started, and onStop removes it.
		backButton.registerOnBackPressedListener(onBackPressedListener);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		backButton.unregisterOnBackPressedListener(onBackPressedListener);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// super is not called, so the view hierarchy state is not restored
	}
	
	protected void initView() {
		pl.aldenex.views.Main mainView = (pl.aldenex.views.Main)findViewById(R.id.mainView);
		
		pathView.setContainer(mainView.getContainer());
		pathView.setOverlayContainer(mainView.getOverlayContainer());
		
		// If pathView already has a path from an earlier init, only its node views are rebuilt in
		// the new containers.
		if (pathView.getPath() == null) {
			pathView.init(path);
		} else {
			pathView.createPathNodeViews();
		}
	}
	
	
	/*
	 * Handling new Intents
	*/
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// This makes getIntent return the newest intent, not the one that first launched the
		// activity.
		setIntent(intent);
		
		handleIncomingIntent
			.get()
			.init(intent)
			.run();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
		
		// Every result is wrapped and dispatched, whatever its request code, and listeners pick
		// out their own.
		onActivityResult.dispatch(
			new ActivityResult(requestCode, resultCode, data)
		);
	}

	// BACK BUTTON HANDLING
	
	@Override
	public void onBackPressed() {
		backButton.onPressed();
	}

	protected BackButton.OnPressedListener onBackPressedListener = new BackButton.OnPressedListener() {
		
		@Override
		public boolean onPressed() {
			NavigateBack navigateBack = navigateBackProvider.get();
			
			// A new NavigateBack is created on each press, so the failure listener is added only
			// to that one command.
			navigateBack.getOnFailed().add(new SignalListener<Command<Void, Void>>() {
				@Override
				public void onSignal(Command<Void, Void> call) {
					exitProvider.get()
						.init(true)
						.run();
				}
			});
			
			navigateBack.run();
			// Returning true marks the press as handled, including when the app then exits.
			return true;
		}
		
	};
	
	
	/*
	 * Additional methods related to going to other activities
	*/
	
	protected void goToPreloader() {
		// The activity finishes before Preloader starts, and FLAG_ACTIVITY_CLEAR_TOP is passed
		// with it.
		finish();
		
		goToActivity
			.get()
			.init(Preloader.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)
			.run();
	}
	
}

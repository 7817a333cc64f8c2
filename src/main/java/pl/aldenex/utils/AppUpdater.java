/*
 * Offers the user an update when a newer build fits the device. The constructor records the
 * installed versionCode and, unless a boolean resource turns the feature off, subscribes to the
 * model's app settings. Each non-null settings value that carries a version list picks the newest
 * entry the device SDK allows; if that entry beats the installed code, a dialog is requested. The
 * dialog appears only over the Main activity and only once per instance, and its positive button
 * runs a GoToGooglePlay command taken fresh from the provider.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.os.Build;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.AppVersion;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataServiceRequest;

@Singleton
public class AppUpdater
{
	@Inject
	public AppUpdater(ApplicationLifecycle applicationLifecycle, Application app, Model model, Provider<GoToGooglePlay> goToGooglePlayCommandProvider)
	{
	    _applicationLifecycle = applicationLifecycle;
	    _application = app;
		_goToGooglePlayProvider = goToGooglePlayCommandProvider;
		_model = model;

		try
		{
			// Any exception here is swallowed and leaves _currentVersion at 0, so any selected
			// version above 0 then counts as newer.
			_currentVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
		}
		
		boolean enabled = app.getResources().getBoolean(R.bool.AppUpdater_enabled);
		if (!enabled)
		{
			// Returning here skips the listener, so _latestAvailableVersion stays -1 and the
			// dialog can never show; getCurrentVersion() still returns the installed code.
			return;
		}
		
		_sdkVersion = Build.VERSION.SDK_INT;
		_promptMinInterval = app.getResources().getInteger(R.integer.AppUpdater_showUpdateDialogMinInterval);

		model.appSettings.addListener(new IValueChangeListener<AppSettings>() {

			public void onChange(AppSettings newValue)
            {
	            if (newValue != null)
	            {
		            if (newValue.appVersions != null)
		            {
		                updateLatestAvailableVersion(newValue.appVersions);
			            if (_currentVersion < _latestAvailableVersion)
			            {
			                showUpdateDialog();
			            }
		            }
	            }
            }
		
		});
	}
	
	public int getLatestAvailableVersion()
	{
		return _latestAvailableVersion;
	}
	
	public int getCurrentVersion()
	{
		return _currentVersion;
	}
	
	/**
	 * Keeps the version of the entry with the highest minSDK that is not above the device SDK, and
	 * because of <= a later entry wins a tie. For example, SDK 19 with entries (minSDK 9, v10),
	 * (14, v12) and (21, v15) gives v12. If no entry fits, the previous value stays.
	 */
	private void updateLatestAvailableVersion(ArrayList<AppVersion> appVersions)
	{
		int satisfiedMinVersion = 0;
		for (AppVersion appVersion : appVersions)
		{
			if (_sdkVersion >= appVersion.minSDK)
			{
				if (satisfiedMinVersion <= appVersion.minSDK)
				{
					satisfiedMinVersion = appVersion.minSDK;
					_latestAvailableVersion = appVersion.version;
				}
			}
		}
	}
	
	private void showUpdateDialog()
	{
		// _promptShowed is never cleared, so the dialog shows at most once per AppUpdater, even
		// after it has been closed.
		if (!_promptShowed)
		{
			Activity activity = _applicationLifecycle.getCurrentActivity();
			// The interval is compared with a millisecond difference, and with
			// _lastPromptTimestamp at 0 the first check passes. If the current activity is not
			// Main, nothing happens until the next settings change.
			if (System.currentTimeMillis() - _lastPromptTimestamp >= _promptMinInterval && activity instanceof Main)
			{
				_prompt = new AlertDialog.Builder(_applicationLifecycle.getCurrentActivity()).create();
				_prompt.setMessage(_application.getResources().getString(R.string.Update_prompt));
				_prompt.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					
					@Override
					public void onCancel(DialogInterface dialog)
					{
						hideUpdateDialog();
					}
				});
				_prompt.setButton(DialogInterface.BUTTON_POSITIVE, "Tak", new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						hideUpdateDialog();
						
						GoToGooglePlay goToGooglePlayCommand = _goToGooglePlayProvider.get();
						goToGooglePlayCommand.run();
					}
				});
				_prompt.setButton(DialogInterface.BUTTON_NEGATIVE, "Nie", new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						hideUpdateDialog();
					}
				});
				_prompt.setIcon(null);
				_prompt.show();
				_lastPromptTimestamp = System.currentTimeMillis();
				_promptShowed = true;
			}
		}
	}
	
	private void hideUpdateDialog()
	{
		// The null check lets several close paths call this in turn, and only the first call
		// dismisses.
		if (_prompt != null)
		{
			_prompt.dismiss();
			_prompt = null;
		}
	}
	
	private int _latestAvailableVersion = -1;
	private int _currentVersion;
	private int _sdkVersion;
	private AlertDialog _prompt;
	private boolean _promptShowed = false;
	private long _lastPromptTimestamp = 0;
	private int _promptMinInterval = 0;

    private ApplicationLifecycle _applicationLifecycle;
    private Application _application;
	private Model _model;
	private Provider<GoToGooglePlay> _goToGooglePlayProvider;
	private DataServiceRequest<ArrayList<AppVersion>> _getVersionsListRequest;
}

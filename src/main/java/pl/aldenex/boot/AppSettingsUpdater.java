package pl.aldenex.boot;

import android.os.Handler;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.SignalListener;

import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Keeps {@link Model#appSettings} up to date: loads the application settings at once and then
 * every {@link #UPDATE_INTERVAL} milliseconds, until {@link #stopUpdates()}. One instance per
 * graph; updates start when it is first injected (boot.Utils injects it at application start).
 */
@Module(
	complete = false,
	library = true,
	injects = {
		AppSettingsUpdater.class
	}
)
@Singleton
public class AppSettingsUpdater implements Extension
{
	/**
	 * One hour.
	 */
	private static final int UPDATE_INTERVAL = 60 * 60 * 1000;

	private DataService _dataService;
	private Model _model;
	private Handler _handler;

	private boolean _running = false;
	private DataServiceRequest<AppSettings> _request;

	private Runnable _update = new Runnable()
	{
		@Override
		public void run()
		{
			update();
		}
	};

	@Inject
	public AppSettingsUpdater(DataService dataService, Model model, Handler handler)
	{
		_dataService = dataService;
		_model = model;
		_handler = handler;

		// Posted, so the first request goes out after the graph has been built.
		_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				startUpdates();
			}
		});
	}

	@Override
	public void init()
	{
		startUpdates();
	}

	/**
	 * Does nothing while updates are running.
	 */
	public void startUpdates()
	{
		if (!_running)
		{
			_running = true;
			update();
		}
	}

	public void stopUpdates()
	{
		_running = false;
		_handler.removeCallbacks(_update);

		if (_request != null)
		{
			_request.removeAllListeners(this);
			_dataService.cancelRequest(_request);
			_request = null;
		}
	}

	private void update()
	{
		if (!_running || _request != null) return;

		_request = _dataService.getAppSettings();

		_request.getOnComplete().add(new SignalListener<DataServiceRequest<AppSettings>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<AppSettings> request)
			{
				_request.removeAllListeners(AppSettingsUpdater.this);
				_request = null;
				_model.appSettings.setValue(request.getResult().getValue());
				_handler.postDelayed(_update, UPDATE_INTERVAL);
			}
		});

		_request.getOnFailed().add(new SignalListener<DataServiceRequest<AppSettings>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<AppSettings> request)
			{
				_request.removeAllListeners(AppSettingsUpdater.this);
				_request = null;
				_handler.postDelayed(_update, UPDATE_INTERVAL);
			}
		});
	}
}

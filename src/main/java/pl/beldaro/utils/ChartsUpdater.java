/*
 * Keeps a fixed list of charts fresh by scheduling a refresh command through CommandScheduler. The
 * singleton takes its timing from resources and starts, skips or stops as the Main activity
 * appears or the application stops. needsUpdate checks whether any chart in the model is missing,
 * empty or older than the configured lifetime. Each UpdateCharts run fetches the charts one after
 * another from DataService and writes them into the model. It signals completion after the last
 * chart, or failure on the first bad response.
 */
package pl.beldaro.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.service.DataServiceRequest;

@Singleton
public class ChartsUpdater extends CommandScheduler<Void, Void> {

	private Model _model;
	private Resources _resources;
	private List<ChartDescription> _chartDescriptions;

	@Inject
	public ChartsUpdater(
			UpdateCharts commandPrototype,
			Resources resources,
			Model model,
			ApplicationLifecycle applicationLifecycle,
			List<ChartDescription> chartDescriptions
			) {

		super(commandPrototype);

		_resources = resources;
		_model = model;
		_chartDescriptions = chartDescriptions;

		setRetryEnabled(resources.getBoolean(R.bool.Charts_retryEnabled));
		setAutoRefresh(resources.getBoolean(R.bool.Charts_autoRefresh));
		setInterval(resources.getInteger(R.integer.Charts_lifeTime));
		setRetryDelay(resources.getInteger(R.integer.Charts_retryDelay));

		applicationLifecycle.addApplicationLifecycleListener(
			new ApplicationLifecycle.ApplicationLifecycleListener() {
				
				@Override public void onStop() { stop(); }
				@Override public void onStart() {};
								
				@Override public void onActivityUnregistered(Activity activity) { }
				@Override public void onActivityRegistered(Activity activity) {
					if (activity instanceof Main) {
						long lifetime = _resources.getInteger(R.integer.Charts_lifeTime);
						if (needsUpdate()) {
							skip(true);
						}
						else {
							ValueObject<Chart> anyChart = _model.charts.get(_chartDescriptions.get(0).chartId);
							// Waits out the first described chart's remaining lifetime, clamped to
							// 0..lifetime. With a 60000 ms lifetime, a chart set 20000 ms ago
							// gives 40000, one set 70000 ms ago gives 0, and a future timestamp
							// gives 60000.
							start(Math.max(Math.min(anyChart.recentSetTimestamp() + lifetime - System.currentTimeMillis(), lifetime), 0));
						}						
					}
				}
			}
		);
		
		// Starts at once if Main is already the current activity when the singleton is created,
		// independently of the listener above.
		if (applicationLifecycle.getCurrentActivity() instanceof Main) start();
	}

	public boolean needsUpdate() {

		long lifetime = _resources.getInteger(R.integer.Charts_lifeTime);
		boolean needsUpdate = false;

		for (ChartDescription chartDescription : _chartDescriptions) {

			ValueObject<Chart> chart = _model.charts.get(chartDescription.chartId);

			// One chart with no value, no item list, no items, or a set time older than the
			// lifetime is enough, and the loop stops there. An empty description list yields
			// false.
			if (chart.getValue() == null ||
				chart.getValue().items == null ||
				chart.getValue().items.size() == 0 ||
				System.currentTimeMillis() - chart.recentSetTimestamp() > lifetime) {
				
				needsUpdate = true;
				break;
			}
		}

		return needsUpdate;
	}
	
	public static class UpdateCharts extends Command<Void, Void> {

		@Inject List<ChartDescription> chartDescriptions;
		@Inject Provider<UpdateCharts> cloneProvider;
		@Inject DataService dataService;
		@Inject Handler handler;
		@Inject Model model;
		@Inject Resources resources;

		private DataServiceRequest<Chart> _request;
		private List<ChartDescription> _chartsToUpdate;

		@Override
		public void run() {

			super.run();

			// Works on a copy so that removing finished charts never alters the injected list. The
			// copy must be non-empty, since updateNextChart reads element 0.
			_chartsToUpdate = new ArrayList<ChartDescription>();
			for (ChartDescription chartDescription : chartDescriptions) _chartsToUpdate.add(chartDescription);

			updateNextChart();
		}

		private void updateNextChart()
		{
			// The head of _chartsToUpdate is the chart in flight. It is removed only after a good
			// response, so a failure leaves it at the front.
			_request = dataService.getChart(_chartsToUpdate.get(0).url, true);

			_request.getOnComplete().add(
				new SignalListener<DataServiceRequest<Chart>>() {
					@Override
					public void onSignal(DataServiceRequest<Chart> signal) {

						_request = null;

						ValueObject<Chart> chart = model.charts.get(_chartsToUpdate.get(0).chartId);

						Chart freshChart = signal.getResult().getValue();
						if (freshChart != null) freshChart.chartId = _chartsToUpdate.get(0).chartId;

						// A missing chart, or one without items, fails the whole run; the charts
						// still queued are not fetched.
						if (freshChart == null || freshChart.items == null || freshChart.items.size() <= 0) {

							dispatchOnFailed();
						}
						else {
							
							// A different chart id replaces the stored value; with the same id the
							// existing Chart object is kept, but setValue is still called on it.
							if (chart.getValue() == null || !chart.getValue().id.equals(freshChart.id)) {
								chart.setValue(freshChart);
							}
							else {
								// same chart: set the current value again
								chart.setValue(chart.getValue());
							}

							_chartsToUpdate.remove(0);
							if (_chartsToUpdate.size() > 0) updateNextChart();
							else dispatchOnComplete();
						}
					}
				});

			_request.getOnFailed().add(
				new SignalListener<DataServiceRequest<Chart>>() {
					@Override public void onSignal(DataServiceRequest<Chart> signal) {

						_request = null;

						dispatchOnFailed();
					}
				});
		}

		@Override
		public void cancel() {

			super.cancel();

			if (_request != null) {
				_request.removeAllListeners(this);
				dataService.cancelRequest(_request);
			}
		}

		@Override
		public Command<Void, Void> clone() {
			
			// The clone is a new instance from the injected provider and shares no state with this
			// command; it builds its own queue when run() is called.
			final UpdateCharts clone = cloneProvider.get();
			return clone;
		}
	}

}

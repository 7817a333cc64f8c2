/*
 * Presents the full TV schedule screen and keeps its data fresh while the screen is active. On
 * resume it subscribes to the view's navigation, retry, station and program signals and starts
 * updates. On pause it unsubscribes and stops them. Updates run through the updateEPG runnable,
 * which fetches the station list with a new GetTVStationsSchedule command and reposts itself on
 * the handler after each non-empty load. _getScheduleTask marks a fetch in progress, and
 * _lastUpdateTimestamp records the last good load, which decides whether a start keeps the shown
 * data or clears it and reloads.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.GetTVStationsSchedule;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVSchedule;

public class TVSchedulePresenter extends PathNodeViewPresenter<TVSchedule, PathNode>
{
	/**
	 * Fields are package-private so the injection adapter in the same package can assign them.
	 */
	@Inject
	Resources resources;
	
	@Inject
	Handler handler;

	@Inject
	Provider<NavigateTo> navigateTo;
	
	@Inject
	Provider<GetTVStationsSchedule> getScheduleProvider;

	@Inject
	ViewPresenterLifecycleController lifecycleController;
	
	/**
	 * Zero means there is no valid data. It is reset on detach, after an empty result and after a
	 * failure, which forces a full reload on the next start.
	 */
	private long _lastUpdateTimestamp = 0;
	private GetTVStationsSchedule _getScheduleTask;
	
	public TVSchedulePresenter()
	{
		setPathNodeClientIdPrefix("tvSchedulePresenter");
	}
	
	@Override
	protected void onPostConstruct()
	{
		super.onPostConstruct();
		
		// When the TV schedule screen is a subscreen, the presenter starts out paused under the
		// subscreen presenter id.
		if (ScreenDescription.valueOf(ScreenType.TV_SCHEDULE).isSubscreen())
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
	}
	
	@Override
	protected void onAttachView(TVSchedule view)
	{
		super.onAttachView(view);
		
		view.init(handler);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		
		// Every listener is owned by this presenter, so onPause can drop all of them with
		// removeAll(this).
		getView().getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType s)
			{
				navigateTo.get().init(s).run();
			}
		});
		
		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void s)
			{
				startUpdates();
			}
		});
		
		getView().getOnTVStationClicked().add(new SignalListener<TVStation>(this)
				{
					@Override
					public void onSignal(TVStation station)
					{
						Bundle bundle = new Bundle();
						bundle.putSerializable("stationId", station.id);
						navigateTo.get().init(ScreenType.TV_STATION_SCHEDULE, bundle).run();
					}
				});
		
		getView().getOnTVProgramClicked().add(new SignalListener<EPGProgram>(this)
				{
					@Override
					public void onSignal(EPGProgram tvProgram)
					{
						Bundle bundle = new Bundle();
						bundle.putSerializable("tvProgram", tvProgram);
						navigateTo.get().init(ScreenType.TV_PROGRAM, bundle).run();
					}
				});
		
		getView().resume();
		startUpdates();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		getView().pause();
		
		getView().getOnGoToScreenClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);
		getView().getOnTVStationClicked().removeAll(this);
		getView().getOnTVProgramClicked().removeAll(this);
		
		stopUpdates();
	}
	
	@Override
	protected void onDetachView(TVSchedule view)
	{
		super.onDetachView(view);
		
		_lastUpdateTimestamp = 0;
	}
	
	private void startUpdates()
	{
		// A fetch is already in progress, and its completion or failure handler decides what
		// happens next.
		if(_getScheduleTask != null) {
			return;
		}
		
		int updateInterval = resources.getInteger(R.integer.EPG_fullEPG_updateInterval);
		int lifeTime = resources.getInteger(R.integer.EPG_fullEPG_lifeTime);
		
		// Example: lifeTime 300000 ms, updateInterval 60000 ms, last load 20000 ms ago. The data
		// counts as fresh and the next fetch is posted 40000 ms later. A zero timestamp makes the
		// elapsed time the whole epoch time, so the view is cleared and reloaded at once. If the
		// elapsed time is past updateInterval but within lifeTime, the delay is negative, and the
		// Handler runs it without waiting.
		if((System.currentTimeMillis() - _lastUpdateTimestamp) > lifeTime) {
			getView().showPreloader();
			getView().setSchedule(null);
			updateEPG.run();
		} else {
			// Removing pending runs first keeps this call from adding a second queued updateEPG.
			handler.removeCallbacks(updateEPG);
			handler.postDelayed(updateEPG, updateInterval - (System.currentTimeMillis() - _lastUpdateTimestamp));
		}
	}
	
	private void stopUpdates()
	{
		handler.removeCallbacks(updateEPG);
		
		// The task is stripped of listeners, cancelled and dropped, which reopens the guard in
		// startUpdates.
		if (_getScheduleTask != null) {
			_getScheduleTask.removeAllListeners();
			_getScheduleTask.cancel();
			_getScheduleTask = null;
		}
	}
	
	private Runnable updateEPG = new Runnable()
	{
		@Override
		public void run()
		{
			_getScheduleTask = getScheduleProvider.get();
			_getScheduleTask.getOnComplete().add(new SignalListener<Command<List<TVStation>, Void>>() {
				public void onSignal(Command<List<TVStation>, Void> s) {
					// Clearing the task first reopens startUpdates, so Try Again works after
					// either outcome.
					_getScheduleTask = null;
					
					// A null or empty list counts as unavailable. The timestamp is zeroed so the
					// next start clears the view and reloads, and no further refresh is scheduled.
					if(s.getResult() != null && s.getResult().size() > 0) {
						_lastUpdateTimestamp = System.currentTimeMillis();
						getView().setSchedule(s.getResult());
						getView().showContent();
						
						// Only a non-empty load schedules the next periodic refresh.
						handler.postDelayed(updateEPG, resources.getInteger(R.integer.EPG_fullEPG_updateInterval));
					} else {
						_lastUpdateTimestamp = 0;
						getView().showError(resources.getString(R.string.TV_schedule_unavailable));
					}
				}
			});
			
			_getScheduleTask.getOnFailed().add(new SignalListener<Command<List<TVStation>, Void>>() {
				public void onSignal(Command<List<TVStation>, Void> s) {
					_getScheduleTask = null;
					// A failure also ends periodic refresh until Try Again or the next resume
					// calls startUpdates.
					_lastUpdateTimestamp = 0;
					getView().showError();
				}
			});
			
			_getScheduleTask.run();
		}
	};
}

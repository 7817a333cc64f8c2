/*
 * Presents the schedule of a single TV station, chosen by the stationId argument of the path node.
 * On resume it looks up the station in the model if none is held yet, and hands it to the view
 * when the view shows none or a different one. It then subscribes to retry and program clicks and
 * refreshes the schedule when it is missing or older than the configured minimum interval. At most
 * one UpdateTVStationSchedule command runs at a time, held in _updateSchedule. Success stamps
 * _lastUpdateTimestamp, which onDetachView zeroes so a reattached view refreshes again. onPause
 * unsubscribes and cancels any running update.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.UpdateTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.TVStation;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVStationSchedule;

public class TVStationSchedulePresenter extends PathNodeViewPresenter<TVStationSchedule, PathNode>
{
	@Inject
	Resources resources;
	
	@Inject
	Handler handler;
	
	@Inject
	Model model;
	
	@Inject
	Provider<NavigateTo> navigateTo;
	
	@Inject
	Provider<UpdateTVStationSchedule> updateScheduleProvider;
	
	/**
	 * Time of the last successful update. Zero makes the age test pass on the next resume.
	 */
	private long _lastUpdateTimestamp = 0;
	private UpdateTVStationSchedule _updateSchedule;
	/**
	 * Null until resolveStation finds a TVStation. It stays null if the id is unknown or names
	 * another kind of station.
	 */
	private TVStation _station;
	
	@Override
	protected void onAttachView(TVStationSchedule view)
	{
		super.onAttachView(view);
		view.init(handler);
	}
	
	@Override
	protected void onDetachView(TVStationSchedule view)
	{
		super.onDetachView(view);

		_lastUpdateTimestamp = 0;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (_station == null) {
			resolveStation();
		}
		
		// The view's station is replaced only when the view has none or a resolved station's id
		// differs, so a view already showing this station is left as is.
		if (getView().getStation() == null || (_station != null && _station.id != null && !_station.id.equals(getView().getStation().id))) {
			getView().setStation(_station);
		}
		
		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void s)
			{
				updateStationSchedule();
			}
		});
		
		getView().getOnProgramClicked().add(new SignalListener<EPGProgram>(this)
		{
			@Override
			public void onSignal(EPGProgram s)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("tvProgram", s);
				bundle.putSerializable("stationId", _station.id);
				navigateTo.get().init(ScreenType.TV_PROGRAM, bundle).run();
			}
		});
		
		// Example: with a minimum interval of 60000 ms, resuming 30000 ms after a successful
		// update with a non-empty schedule skips the refresh. A zero timestamp makes the age test
		// pass.
		if (_station != null && (_station.schedule == null || _station.schedule.size() == 0 || (System.currentTimeMillis() - _lastUpdateTimestamp > resources.getInteger(R.integer.EPG_stationEPG_minUpdateInterval)))) {
			updateStationSchedule();
		}
		
		getView().resume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		getView().pause();
		
		getView().getOnTryAgainClicked().removeAll(this);
		getView().getOnProgramClicked().removeAll(this);
		
		cancelUpdateStationSchedule();
	}
	
	private void updateStationSchedule()
	{	
		// The preloader is shown even when an update is already running. The guard below only
		// prevents a second command.
		getView().showPreloader();
		
		if(_updateSchedule == null) {
			_updateSchedule = updateScheduleProvider.get().init(_station);
			_updateSchedule.getOnComplete().add(new SignalListener<Command<Void, Void>>() {
				@Override
				public void onSignal(Command<Void, Void> signal)
				{
					_updateSchedule = null;
					// Only success records the time. A failure leaves the previous timestamp in
					// place.
					_lastUpdateTimestamp = System.currentTimeMillis();
					getView().showContent();
				}
			});
			
			_updateSchedule.getOnFailed().add(new SignalListener<Command<Void, Void>>() {
				@Override
				public void onSignal(Command<Void, Void> signal)
				{
					_updateSchedule = null;
					getView().showError();
				}
			});
			
			_updateSchedule.run();
		}
	}
	
	private void cancelUpdateStationSchedule()
	{
		if(_updateSchedule != null) {
			// Nulling lets the next resume or retry start a fresh update.
			_updateSchedule.cancel();
			_updateSchedule = null;
		}
	}
	
	private void resolveStation()
	{
		// The key matches the one TVSchedulePresenter puts in its bundle when navigating to this
		// screen.
		String stationId = getPathNode().getArguments().getString("stationId");
		Station<?> station = model.stationsList.getStationById(stationId);
		
		if(station != null && station instanceof TVStation) {
			_station = (TVStation)station;
		}
	}
}

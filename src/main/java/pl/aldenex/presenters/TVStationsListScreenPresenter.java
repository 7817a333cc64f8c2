/*
 * Shows one flat list of TV stations and turns clicks in the view into navigation commands.
 * onResume adds listeners to the view's two click signals and to the updater's completion signal,
 * each owned by this presenter, and onPause removes them again, so they act only while the
 * presenter is resumed. showStations reads the model's TV groups again on every call, so resuming
 * and each finished update both redraw the list from the current model.
 */
package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVStationsListScreen;

/**
 * Lists the stations of every TV group, in group order, and opens the schedule of the station
 * clicked. The list is shown again after each stations list update.
 */
public class TVStationsListScreenPresenter extends PathNodeViewPresenter<TVStationsListScreen, PathNode>
{
	@Inject Handler handler;
	@Inject Model model;
	@Inject StationsUpdater stationsUpdater;
	@Inject Provider<NavigateTo> navigateTo;
	@Inject ViewPresenterLifecycleController lifecycleController;

	public TVStationsListScreenPresenter()
	{
		setPathNodeClientIdPrefix("tvStationsListScreenPresenter");
	}

	@Override
	protected void onPostConstruct()
	{
		super.onPostConstruct();

		// As a subscreen it waits paused until its pager shows it.
		if (ScreenDescription.valueOf(ScreenType.TV_STATIONS_LIST) != null && ScreenDescription.valueOf(ScreenType.TV_STATIONS_LIST).isSubscreen())
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
	}

	@Override
	protected void onAttachView(TVStationsListScreen view)
	{
		super.onAttachView(view);

		view.init(handler);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Each listener is added with this presenter as owner, so onPause can drop exactly these
		// with removeAll(this).
		getView().getOnStationClicked().add(new SignalListener<Station<?>>(this)
		{
			@Override
			public void onSignal(Station<?> station)
			{
				Bundle bundle = new Bundle();
				// Only the station's id goes to the schedule screen, under the key "stationId".
				bundle.putString("stationId", station.id);
				navigateTo.get().init(ScreenType.TV_STATION_SCHEDULE, bundle).run();
			}
		});

		getView().getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType screenType)
			{
				navigateTo.get().init(screenType).run();
			}
		});

		stationsUpdater.onStationsListUpdateComplete.add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				showStations();
			}
		});

		// Draws the list from the model right away, instead of waiting for the next update to
		// finish.
		showStations();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnStationClicked().removeAll(this);
		getView().getOnGoToScreenClicked().removeAll(this);
		// Without this the updater would keep calling showStations on a paused presenter.
		stationsUpdater.onStationsListUpdateComplete.removeAll(this);
	}

	private void showStations()
	{
		List<Station<?>> stations = new ArrayList<Station<?>>();
		// Groups are joined in order, and a null group list or a group with null stations adds
		// nothing; for example, groups [A: s1, s2], [B: null], [C: s3] give s1, s2, s3.
		if (model.stationsList.tvGroups != null)
		{
			for (StationsGroup group : model.stationsList.tvGroups)
			{
				if (group.stations != null)
					stations.addAll(group.stations);
			}
		}
		// The view always gets a list here, which is empty when there are no groups, and never
		// null.
		getView().setStations(stations);
	}
}

/*
 * Keeps a list view of radio station groups in step with the model and turns a group click into
 * navigation. Attaching the view registers two listeners owned by the presenter, one on the view's
 * click signal and one on the updater's completion signal, then fills the list once; detaching
 * removes both by owner. showGroups reads the model's group list anew on each call.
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
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Model;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.ScreenType;

/**
 * Lists the radio station groups and opens the stations of the group clicked. The list is shown
 * again after each stations list update.
 */
public class RadioStationGroupsListPresenter extends PathNodeViewPresenter<RadioStationGroupsList, PathNode>
{
	@Inject Handler handler;
	@Inject Model model;
	@Inject StationsUpdater stationsUpdater;
	@Inject Provider<NavigateTo> navigateTo;

	public RadioStationGroupsListPresenter()
	{
		setPathNodeClientIdPrefix("radioStationGroupsListPresenter");
	}

	@Override
	protected void onAttachView(RadioStationGroupsList view)
	{
		super.onAttachView(view);

		view.init(handler);

		// The listener is given this presenter as owner, which is what lets removeAll(this) in
		// onDetachView drop it.
		view.getOnStationsGroupClicked().add(new SignalListener<StationsGroup>(this)
		{
			@Override
			public void onSignal(StationsGroup group)
			{
				Bundle arguments = new Bundle();
				// The stations list screen receives the clicked group only by its id, under the
				// key "stationsGroupId".
				arguments.putString("stationsGroupId", group.id);
				navigateTo.get().init(ScreenType.RADIO_STATIONS_LIST, arguments).run();
			}
		});

		stationsUpdater.onStationsListUpdateComplete.add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				showGroups();
			}
		});

		// The completion listener covers only later updates, so the list is filled here from the
		// data already in the model.
		showGroups();
	}

	@Override
	protected void onDetachView(RadioStationGroupsList view)
	{
		super.onDetachView(view);

		view.getOnStationsGroupClicked().removeAll(this);
		stationsUpdater.onStationsListUpdateComplete.removeAll(this);
	}

	private void showGroups()
	{
		// A null group list becomes an empty one; otherwise the view gets a new ArrayList holding
		// the same groups.
		List<StationsGroup> groups = model.stationsList.radioGroups != null
				? new ArrayList<StationsGroup>(model.stationsList.radioGroups)
				: new ArrayList<StationsGroup>();
		getView().setStationGroups(groups);
	}
}

/*
 * Keeps the toolbar's station in step with model.currentStation and runs NavigateBack when close
 * is clicked. Both listeners are added in onAttachView under this presenter and removed in
 * onDetachView, so they stay active for as long as the view is attached, not only while the
 * presenter is resumed.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.views.RadioPlayerToolbar;

/**
 * Presenter of the radio player's toolbar: it names the current radio station and closes the
 * player screen.
 */
public class RadioPlayerToolbarPresenter extends PathNodeViewPresenter<RadioPlayerToolbar, PathNode>
{
	@Inject Model model;
	@Inject Provider<NavigateBack> navigateBack;

	@Override
	protected void onAttachView(RadioPlayerToolbar view)
	{
		super.onAttachView(view);

		view.getOnCloseClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				navigateBack.get().run();
			}
		});

		model.currentStation.addListener(new IValueChangeListener<Station<?>>()
		{
			@Override
			public void onChange(Station<?> station)
			{
				showStation(station);
			}
		}, this);

		// Shows the station that is current when the view is attached, without waiting for a
		// change.
		showStation(model.currentStation.getValue());
	}

	@Override
	protected void onDetachView(RadioPlayerToolbar view)
	{
		super.onDetachView(view);

		view.getOnCloseClicked().removeAll(this);
		// The listener was added with this presenter as its second argument, which is what this
		// removal matches.
		model.currentStation.removeAllListeners(this);
	}

	private void showStation(Station<?> station)
	{
		// Only radio stations are named; any other station clears the texts.
		getView().setStation(station instanceof RadioStation ? (RadioStation) station : null);
	}
}

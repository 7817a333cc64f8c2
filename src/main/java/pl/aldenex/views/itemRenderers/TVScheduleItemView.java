package pl.aldenex.views.itemRenderers;

import android.os.Handler;
import android.view.ViewParent;

import gartevo.signals.Signal;

import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;

/**
 * A TV schedule row: one station and its programmes, kept up to date with the handler while
 * resumed. Its view state can be taken out and put back for the same station.
 */
public interface TVScheduleItemView
{
	void init(Handler handler);

	void setStation(TVStation station);

	TVStation getStation();

	void resume();

	void pause();

	Object getState();

	void restoreState(TVStation station, Object state);

	Signal<TVStation> getOnTVStationClicked();

	Signal<EPGProgram> getOnTVProgramClicked();

	/**
	 * The row's parent view, null while it is not in a list.
	 */
	ViewParent getParent();
}

package pl.aldenex.views;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;

/**
 * A view of one radio stations group: it lists the group's stations, marks the one in
 * currentStation and reports the station clicked.
 */
public interface RadioStationsGroup
{
	void init(ValueObject<Station<?>> currentStation);

	void setStationsGroup(StationsGroup stationsGroup);

	Signal<Station<?>> getOnStationClicked();
}

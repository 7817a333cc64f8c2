/*
 * Contract for a station list item, which gets the shared current-station value through init and
 * then its stations through setStation.
 */
package pl.aldenex.views.itemRenderers;

import gartevo.data.ValueObject;

import pl.aldenex.model.Station;

public interface StationView
{
	public void init(ValueObject<Station<?>> currentStation);
	public void setStation(Station<?> station);
	public Station<?> getStation();
	void clear();
}

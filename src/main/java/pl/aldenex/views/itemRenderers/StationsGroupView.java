/*
 * Contract for a view that shows one stations group and returns it.
 */
package pl.aldenex.views.itemRenderers;

import pl.aldenex.model.StationsGroup;

public interface StationsGroupView
{
	public void setStationsGroup(StationsGroup stationsGroup);
	public StationsGroup getStationsGroup();
}

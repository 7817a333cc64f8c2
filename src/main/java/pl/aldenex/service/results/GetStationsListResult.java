package pl.aldenex.service.results;

import java.util.ArrayList;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;

/**
 * Parsed stations list: every station and the radio and TV groups.
 */
public class GetStationsListResult {

	public ArrayList<Station<?>> stations = new ArrayList<Station<?>>();

	public ArrayList<StationsGroup> radioGroups = new ArrayList<StationsGroup>();

	public ArrayList<StationsGroup> tvGroups = new ArrayList<StationsGroup>();

}

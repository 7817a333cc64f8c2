/*
 * Parses Station children into TVStation objects, each with an id and a schedule of one daily
 * entry that gathers all its programs. Stations without an id are dropped.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;

public class EPGStationsXMLParser {

	public static List<TVStation> parse(XML epg) {
		List<TVStation> result = null;
		List<XML> nodes = epg.getChildren("Station");
		if(nodes != null) {
			result = new ArrayList<TVStation>();
			for(XML node : nodes) {
				TVStation tvStationSchedule = parseStation(node);
				if(tvStationSchedule != null){
					result.add(tvStationSchedule);
				}
			}
		}
		// Returns null only when getChildren gives null.
		return result;
	}
	private static TVStation parseStation(XML scheduleXML) {
		TVStation station = null;
		
		XML data = scheduleXML.getChild("id");
		if(data != null) {
			station = new TVStation();
			station.id = data.getText();
			station.schedule = new ArrayList<DailyTVStationSchedule>();
			data = scheduleXML.getChild("scheduleTV");
			if(data != null) {
				List<XML> nodesList = data.getChildren("Program");
				for (XML programXML : nodesList) {
					// The single daily entry is created on the first Program node, so a station
					// with no Program nodes ends up with an empty schedule list.
					if (station.schedule.size() == 0) {
						DailyTVStationSchedule daily = new DailyTVStationSchedule();
						station.schedule.add(daily);
					}
					EPGProgram program = EPGProgramXMLParser.parse(programXML);
					if (program != null) {
						// A program that carried its own station keeps it; otherwise it points
						// back to the station being built.
						if (program.station == null) {
							program.station = station;
						}
						station.schedule.get(0).programs.add(program);
					}
				}
				
			}
		}
		return station;
	}
}

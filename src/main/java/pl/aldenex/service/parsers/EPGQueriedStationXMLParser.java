/*
 * Turns a station's Schedule children into DailyTVStationSchedule objects, each holding its parsed
 * programs. A schedule gets one only when its days/Day text parses as a yyyy-MM-dd date in the
 * Warsaw zone.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;

public class EPGQueriedStationXMLParser {

	public static List<DailyTVStationSchedule> parse(XML station) {
		List<XML> schedules = station.getChildren("Schedule");
		// No Schedule children, or an empty list of them, yields null rather than an empty list.
		if (schedules == null || schedules.size() <= 0) {
			return null;
		}
		List<DailyTVStationSchedule> result = new ArrayList<DailyTVStationSchedule>();
		DailyTVStationSchedule dailySchedule = null;
		SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("pl"));
		dayDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));

		for (XML schedule : schedules) {
			dailySchedule = null;
			XML data = schedule.getChild("days");
			if (data != null) {
				data = data.getChild("Day");
				if (data != null) {
					try {
						dayDateFormat.parse(data.getText());
						dailySchedule = new DailyTVStationSchedule();
						// After parse, the formatter's calendar holds the day. That calendar is
						// reused on the next parse, so it is cloned here.
						dailySchedule.day = (Calendar) dayDateFormat.getCalendar().clone();
					} catch (Exception e) {
						continue;
					}
				}
			}

			// Schedules with no Day node or with an unparseable date are skipped.
			if (dailySchedule == null) {
				continue;
			}

			data = schedule.getChild("programs");
			if (data != null) {
				List<XML> programs = data.getChildren("Program");
				// A programs node with no Program children drops the day. A schedule with no
				// programs node at all is kept, with an empty list.
				if (programs.size() <= 0) {
					continue;
				} else {
					for (XML program : programs) {
						EPGProgram epgProgram = EPGProgramXMLParser.parse(program);
						dailySchedule.programs.add(epgProgram);
					}
				}
			}

			result.add(dailySchedule);
		}

		return result;
	}
}

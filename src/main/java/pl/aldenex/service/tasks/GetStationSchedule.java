package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import pl.aldenex.model.DailyStationSchedule;
import pl.aldenex.model.RadioProgram;

/**
 * Requests a station's daily schedule from the server and returns a list of 
 * {@link DailyStationSchedule} corresponding to the schedule.
 */
public class GetStationSchedule extends DataServiceTask<LinkedList<DailyStationSchedule>>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 */
	public GetStationSchedule(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationSchedule(final String url, final DiscCacheAware cache,
							  final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected LinkedList<DailyStationSchedule> parseData(final String data) {

		// Null only when the XML cannot be built or parsing throws; otherwise the list may be
		// empty when no Schedule is valid.
		LinkedList<DailyStationSchedule> result = null;

		try {
			XML xxml = new XML(data);
			result = new LinkedList<DailyStationSchedule>();

			List<XML> emissions = xxml.getChildren("Schedule");

			for (XML xml : emissions) {
				DailyStationSchedule stationSchedule = null;

				/* XML structure:
     				<Schedule>
         				<days>
            				<Day>2</Day>
        				</days>
         			<programs>
	            			<Program>
	                			<beginTime>14:00</beginTime>
                              	<name>Program name</name>
                    			<djs>
                        			<Dj>DJ name</Dj>
                   				</djs>
            				</Program>
         			</programs>
     				</Schedule>
				 */

				// days
				XML daysXML = xml.getChild("days");
				if (daysXML != null) {
					stationSchedule = new DailyStationSchedule();
					List<XML> daysChildren = daysXML.getChildren("Day");
					for (XML dayXML : daysChildren) {
						try {
							// A Day that is not an integer is skipped, and the Schedule is not
							// failed.
							int day = dayXML.getTextAsInt();
							stationSchedule.days.add(day);
						} catch (Exception ignored) {
						}
					}

					// A Schedule is kept only with at least one valid day and at least one valid
					// program; an invalid one is dropped without affecting the others.
					if (stationSchedule.days.size() == 0) { // invalid (?)
						continue;
					}
				} else {
					continue;
				}

				// programs
				XML programsXML = xml.getChild("programs");
				if (programsXML != null) {
					List<XML> programsArrXML = programsXML.getChildren("Program");
					for (XML programXML : programsArrXML) {
						// Programs with no name or with a beginTime that cannot be parsed are left
						// out.
						RadioProgram radioProgram = parseRadioProgramm(programXML);
						if (radioProgram != null)
							stationSchedule.programs.add(radioProgram);
					}
					if (stationSchedule.programs.size() == 0) { // invalid (?)
						continue;
					}
				} else {
					continue;
				}

				result.add(stationSchedule);
			}
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * Parsing a single <Program/> node
	 *
	 * @param programXML 		XML tag containing the program data
	 * @return					The program object
	 */
	private RadioProgram parseRadioProgramm(final XML programXML) {
		RadioProgram result = new RadioProgram();
		XML child;

		// name
		child = programXML.getChild("name");
		if ((child != null) && !"".equals(child.getText())) {
			result.name = child.getText();
		} else {
			return null;
		}

		// beginTime
		child = programXML.getChild("beginTime");
		// A missing or empty beginTime is allowed and leaves the field at its default.
		if ((child != null) && !"".equals(child.getText())) {
			// Only the time of day is parsed, so the date falls on 1 Jan 1970 in Warsaw time. For
			// example, "14:00" CET is 13:00 UTC, which gives 46,800,000 ms.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm",
					new Locale("pl"));
			format.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			try {
				Date date = format.parse(child.getText());
				result.beginTime = date.getTime();
			} catch (Exception e) {
				return null;
			}
		}

		// djs
		child = programXML.getChild("djs");
		if (child != null) {
			List<XML> djsArrChildren = child.getChildren("Dj");
			for (XML djChild : djsArrChildren) {
				// Empty Dj entries are skipped.
				if (!"".equals(djChild.getText())) {
					result.djs.add(djChild.getText());
				}
			}
		}

		return result;
	}
}

package pl.aldenex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * TV programs of one station on one day.
 */
public class DailyTVStationSchedule implements Serializable
{
	/**
	 * The day; null when the schedule is not bound to a day.
	 */
	public Calendar day;

	/**
	 * Programs of the day.
	 */
	public List<EPGProgram> programs = new ArrayList<EPGProgram>();
}

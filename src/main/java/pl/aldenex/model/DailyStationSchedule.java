package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio station programs for the given days of the week.
 */
public class DailyStationSchedule
{
	/**
	 * Days of the week this schedule applies to.
	 */
	public List<Integer> days = new ArrayList<Integer>();

	/**
	 * Programs, in order of their begin time.
	 */
	public List<RadioProgram> programs = new ArrayList<RadioProgram>();
}

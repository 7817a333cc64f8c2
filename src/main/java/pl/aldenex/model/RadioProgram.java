package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio program of a station schedule.
 */
public class RadioProgram
{
	/**
	 * Program name.
	 */
	public String name;

	/**
	 * Begin time of day, in milliseconds.
	 */
	public long beginTime;

	/**
	 * Names of the program's DJs.
	 */
	public List<String> djs = new ArrayList<String>();
}

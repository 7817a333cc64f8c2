/*
 * Plain data for an action button: its action, an availability window given as two calendars, and
 * a background colour.
 */
package pl.beldaro.model;

import java.util.Calendar;

import pl.aldenex.model.Action;
import pl.aldenex.model.Item;

public class ActionButtonDescription extends Item {
	public Action action;
	public Calendar availableFrom;
	public Calendar availableTo;
	public int backgroundColor;
}

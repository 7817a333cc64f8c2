package pl.aldenex.model;

import java.util.Calendar;

/**
 * Content of the promo bar: text, colours, validity and the action taken on click.
 */
public class PromoBarDescription extends Item
{
	public int priority;

	/**
	 * Validity range; null means no limit.
	 */
	public Calendar validFrom;
	public Calendar validTo;

	/**
	 * Colours; 0 means the default.
	 */
	public int barColor;
	public int ctaColor;
	public int fontColor;

	public String text;

	/**
	 * Call-to-action button text.
	 */
	public String ctaText;

	public Action action;
}

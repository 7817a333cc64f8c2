package pl.aldenex.model;

/**
 * A news entry.
 */
public class News
{
	public String id;

	/**
	 * Promoted news stay on top.
	 */
	public boolean sticky;

	public String title;

	public String lead;

	public String content;

	public String imageURL;
}

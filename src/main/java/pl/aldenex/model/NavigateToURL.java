package pl.aldenex.model;

/**
 * Action: open a web page.
 */
public class NavigateToURL extends Action
{
	/**
	 * Address of the page to open.
	 */
	public String url;
}

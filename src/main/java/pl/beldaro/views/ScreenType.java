/*
 * Adds screen types for the blog and chart screens to the base set, each a public constant built
 * from its own name.
 */
package pl.beldaro.views;

public class ScreenType extends pl.aldenex.views.ScreenType {
	
	public static final ScreenType G20 = new ScreenType("G20");
	public static final ScreenType G20_CURRENT_CHART = new ScreenType("G20_CURRENT_CHART");
	public static final ScreenType G20_CANDIDATES = new ScreenType("G20_CANDIDATES");
	public static final ScreenType BLOG_ENTRIES_LIST = new ScreenType("BLOG_ENTRIES_LIST");
	public static final ScreenType BLOG_ENTRY = new ScreenType("BLOG_ENTRY");
	public static final ScreenType CURRENT_BLOG_ENTRY = new ScreenType("CURRENT_BLOG_ENTRY");
	public static final ScreenType BLOG_ENTRY_CONTENT_IMAGE = new ScreenType("BLOG_ENTRY_CONTENT_IMAGE");
	
	/**
	 * The constructor is public, so further screen types can be made beyond these constants.
	 */
	public ScreenType(String name) {
		super(name);
	}
}

package pl.aldenex.views.widget;

/**
 * A scrolling view that reports its scrolling and keeps an empty band (the spacer) above its
 * content, e.g. under a toolbar that hides on scroll.
 */
public interface Scrollable
{
	/**
	 * Told the scroll change (dx, dy) and the new scroll position (x, y), spacer included.
	 */
	interface OnScrollChangedListener
	{
		void onScrollChanged(int dx, int dy, int x, int y);
	}

	void addOnScrollChangedListener(OnScrollChangedListener listener);

	void removeOnScrollChangedListener(OnScrollChangedListener listener);

	void setSpacer(int height);

	int getSpacer();
}

package pl.aldenex.views.widget;

import gartevo.data.ValueObject;

/**
 * A view that holds the Scrollable its screen scrolls with; the value changes when that view does.
 */
public interface ScrollableContainer
{
	ValueObject<Scrollable> getScrollable();
}

package pl.aldenex.views.widget;

/**
 * A view that holds the screen's toolbar.
 */
public interface ToolbarContainer
{
	Toolbar getToolbar();
}

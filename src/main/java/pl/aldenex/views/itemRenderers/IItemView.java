package pl.aldenex.views.itemRenderers;

import pl.aldenex.model.Item;

/**
 * A list row that shows one item. Its view state (e.g. how far it is slid open) can be taken out
 * and put back, so a recycled row can show an item as it was left.
 */
public interface IItemView
{
	void setItem(Item item);

	Item getItem();

	Object getState();

	void setState(Object stateObject);
}

/*
 * Stand-in for com.plattysoft.ui.GridItemClickListener, which no package registry serves: told
 * when a cell of a ListAsGridBaseAdapter grid is clicked.
 */
package com.plattysoft.ui;

import android.view.View;

public interface GridItemClickListener {

	/**
	 * item is the clicked cell view, position the item's index (not the row's), id getItemId of it.
	 */
	void onGridItemClicked(View item, int position, long id);
}

/*
 * Stand-in for com.plattysoft.ui.ListAsGridBaseAdapter, which no package registry serves. Written
 * from its callers (pl.aldenex.views.Movie, MoviesList, Season): a ListAdapter for a ListView that
 * lays the subclass's items out in rows of getNumColumns() equal-width cells, with
 * setDividerWidth() pixels between the cells of a row, and reports a click on a cell to the
 * GridItemClickListener.
 */
package com.plattysoft.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class ListAsGridBaseAdapter extends BaseAdapter {

	private final Context context;
	private int numColumns = 1;
	private int dividerWidth;
	private GridItemClickListener onGridClickListener;

	public ListAsGridBaseAdapter(Context context) {
		this.context = context;
	}

	/** Number of items (not rows). */
	public abstract int getItemCount();

	/** The view of the item at this item index; cellView is an earlier cell to reuse, or null. */
	protected abstract View getItemView(int position, View cellView, ViewGroup parent);

	public void setNumColumns(int numColumns) {
		this.numColumns = Math.max(1, numColumns);
	}

	public int getNumColumns() {
		return numColumns;
	}

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public void setOnGridClickListener(GridItemClickListener listener) {
		onGridClickListener = listener;
	}

	/** Rows: the last one may be partly filled. */
	@Override
	public int getCount() {
		return (getItemCount() + numColumns - 1) / numColumns;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowView;
		View[] oldCells = new View[numColumns];
		if (convertView instanceof LinearLayout) {
			rowView = (LinearLayout) convertView;
			// Earlier item cells are handed back to getItemView in their columns; spacers are not.
			for (int i = 0; i < rowView.getChildCount() && i < numColumns; i++) {
				View cell = rowView.getChildAt(i);
				if (!(cell instanceof Spacer)) {
					oldCells[i] = cell;
				}
			}
			rowView.removeAllViews();
		} else {
			rowView = new LinearLayout(context);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
		}

		int itemCount = getItemCount();
		for (int column = 0; column < numColumns; column++) {
			final int position = row * numColumns + column;
			View cell;
			if (position < itemCount) {
				cell = getItemView(position, oldCells[column], rowView);
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (onGridClickListener != null) {
							onGridClickListener.onGridItemClicked(view, position, getItemId(position));
						}
					}
				});
			} else {
				// An empty place in the last row keeps the other cells at their width.
				cell = new Spacer(context);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			if (column < numColumns - 1) {
				params.rightMargin = dividerWidth;
			}
			rowView.addView(cell, params);
		}
		return rowView;
	}

	/** The empty place after the last item of a partly filled row. */
	private static class Spacer extends View {
		Spacer(Context context) {
			super(context);
		}
	}
}

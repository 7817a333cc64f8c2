package pl.aldenex.views.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * What the app's list and grid views share: item clicks reported with the list itself, spacing
 * between items, header rows and positioning from the start of the list (spacer included).
 */
public interface IListView extends Scrollable
{
	interface OnItemClickListener
	{
		void onItemClick(IListView parent, View view, int position, long id);
	}

	void setOnItemClickListener(OnItemClickListener listener);

	void setSpacing(int spacing);

	int getSpacing();

	void setSelectionFromStart(int index, int offset);

	int getViewOffsetFromStart(View view);

	View getViewForPosition(int position);

	void addHeaderView(View view);

	void setAdapter(ListAdapter adapter);

	void setRecyclerListener(AbsListView.RecyclerListener listener);

	View getSelectedView();
}

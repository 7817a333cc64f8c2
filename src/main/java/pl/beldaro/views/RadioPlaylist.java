/*
 * Extends the base playlist with voting through an adapter subclass that enables or disables each
 * row's vote button and labels it from the charts the song belongs to. setVotes records the ids
 * already voted for, and setChart stores a chart under a chart id along with the song ids of its
 * entries. Both then refresh the rows in use, and getView refreshes each row it returns. Vote taps
 * on rows are relayed out through onVoteClicked.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.views.itemRenderers.PlaylistItemView;
import pl.aldenex.model.Item;
import pl.aldenex.utils.ActionBarUtils;
import pl.aldenex.utils.Layout;

public class RadioPlaylist extends pl.aldenex.views.RadioPlaylist {

	/**
	 * Ids of items already voted for; a row whose item id is listed here gets its vote button
	 * disabled.
	 */
	private ArrayList<String> _votes;
	private HashMap<String, pl.beldaro.model.Chart> _charts;
	/**
	 * For each chart id, the song ids of that chart's entries.
	 */
	private HashMap<String, ArrayList<String>> _chartItemIds; 
	
	private Signal<Item> _onVoteClicked = new Signal<Item>();

	public RadioPlaylist(Context context) {
		super(context);

		_votes = new ArrayList<String>();
		_charts = new HashMap<String, pl.beldaro.model.Chart>();
		_chartItemIds = new HashMap<String, ArrayList<String>>();
	}

	public RadioPlaylist(Context context, AttributeSet attrs) {
		super(context, attrs);

		_votes = new ArrayList<String>();
		_charts = new HashMap<String, pl.beldaro.model.Chart>();
		_chartItemIds = new HashMap<String, ArrayList<String>>();
	}

	public RadioPlaylist(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		_votes = new ArrayList<String>();
		_charts = new HashMap<String, pl.beldaro.model.Chart>();
		_chartItemIds = new HashMap<String, ArrayList<String>>();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			_listViewAdapater = new RadioPlaylist.ListViewAdapter();
			_listView.setAdapter(_listViewAdapater);
		}
	}
	
	@Override
	protected int getOffsetTop() {
		// On layouts other than SMARTPHONE the list is offset by the action bar height; on
		// SMARTPHONE the offset is 0.
		return Layout.getLayout() != Layout.SMARTPHONE ? ActionBarUtils.getActionBarSize(getContext()) : 0;
	}
	
	public void setChart(String chartId, pl.beldaro.model.Chart chart) {
		// A null chart drops both map entries for the id, and rows are not refreshed in this
		// branch.
		if (chart == null) {
			_charts.remove(chartId);
			_chartItemIds.remove(chartId);
		} else {
			// The id list is rebuilt only when no chart is stored or the stored chart's id
			// differs. A chart with the same id only refreshes rows. An existing id list is
			// cleared and reused.
			if (_charts.get(chartId) == null || (chart != null && !chart.id.equals(_charts.get(chartId).id))) {
				_charts.put(chartId, chart);
				ArrayList<String> chartItemIdsList = _chartItemIds.get(chartId);
				if (chartItemIdsList == null) {
					chartItemIdsList = new ArrayList<String>();
					_chartItemIds.put(chartId, chartItemIdsList);
				} else {
					chartItemIdsList.clear();
				}
				for (ChartEntry entry : chart.items) {
					chartItemIdsList.add(entry.song.id);
				}
			}

			((RadioPlaylist.ListViewAdapter) _listViewAdapater).updateVoting();
		}
	}

	public void setVotes(List<String> votes) {
		_votes.clear();
		// votes must not be null, because addAll reads it.
		_votes.addAll(votes);
		
		((RadioPlaylist.ListViewAdapter) _listViewAdapater).updateVoting();
	}
	
	public Signal<Item> getOnVoteClicked() {
		return _onVoteClicked;
	}
	
	protected class ListViewAdapter extends pl.aldenex.views.RadioPlaylist.ListViewAdapter {

		/**
		 * Created with the adapter as its argument, the same object clear passes to removeAll to
		 * detach it from every row.
		 */
		private SignalListener<Item> onVoteClicked = new SignalListener<Item>(this) {

			@Override
			public void onSignal(Item item) {
				_onVoteClicked.dispatch(item);
			}
		};

		protected ListViewAdapter() {
			super();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			if (view instanceof PlaylistItemView) {
				updateVoting((PlaylistItemView) view);
				((PlaylistItemView) view).getOnVoteClicked().add(onVoteClicked);
			}
			return view;
		}

		public void updateVoting() {
			for (Object itemView : _viewsInUse) {
				if (itemView instanceof PlaylistItemView) {
					updateVoting((PlaylistItemView) itemView);
				}
			}
		}

		protected void updateVoting(PlaylistItemView itemView) {
			if (itemView == null || itemView.getItem() == null || itemView.getItem().id == null)
				return;

			itemView.setVoteButtonEnabled(_votes.indexOf(itemView.getItem().id) == -1);

			// The label comes from ChartDescription.valueOf(chartId) for each chart containing the
			// song. If several charts contain it, the last in HashMap order wins, and that order
			// is unspecified.
			for (String chartId : _charts.keySet()) {
				ArrayList<String> itemsList = _chartItemIds.get(chartId);
				if (itemsList == null || itemsList.indexOf(itemView.getItem().id) == -1) 
					continue;
				else {
					itemView.setVoteButtonLabel(ChartDescription.valueOf(chartId).radioPlaylistVoteLabel);
				}
			}
		}

		@Override
		public void clear() {
			for (Object itemView : _viewsInUse) {
				if (itemView instanceof PlaylistItemView)
					((PlaylistItemView) itemView).getOnVoteClicked().removeAll(this);
			}

			super.clear();
		}
	}
}

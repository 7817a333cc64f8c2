/*
 * Shows a chart's entries as a scrolling list, with an image header and an optional footer,
 * refilled from whatever chart object is set. setChart swaps the data and takes the header and
 * footer from the ChartDescription looked up by the chart id. It then replaces the preloader,
 * shown since inflation, with the list. The inner adapter builds item views from the current
 * renderer layout and tracks which views are bound. It saves their states across data refreshes so
 * a surviving entry reappears in the same state. Clicks in item views are forwarded through this
 * view's own signals, and favourite and vote flags are pushed into bound views without rebuilding
 * the list.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.widget.ImageView;

import pl.beldaro.lib.R;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.views.itemRenderers.ChartEntryView;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.views.RemoteContent;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class Chart extends RemoteContent implements ScrollableContainer {

    private ImageView                   _header;
    private View                        _footer;
    /**
     * Holds the list view once inflation finishes and is exposed for the ScrollableContainer
     * contract through getScrollable; it stays empty in edit mode.
     */
    private ValueObject<Scrollable>     _scrollable = new ValueObject<Scrollable>();
    private ListView                    _listView;
    private pl.beldaro.model.Chart         _chart;
    private ListViewAdapter             _listViewAdapter;
    private LayoutInflater              _inflater;
    /**
     * Ids of the user's favourite songs, rebuilt from scratch on each setUserFavouriteItems call
     * and matched against item ids with equals through indexOf.
     */
    private List<String>                _userFavouriteItemIds = new ArrayList<String>();
    /**
     * Song ids the user has voted for, replaced by reference in setVotes; a null list is read by
     * the adapter as no votes.
     */
    private List<String>                _votes = new ArrayList<String>();
    /**
     * Layout resource used for new item views; getView rejects a recycled view inflated from any
     * other layout by comparing the tag stored on it.
     */
    private int                         _itemLayoutId;

    /**
     * Outward signals: the adapter's listeners forward each item view click into them, so outside
     * code subscribes here rather than to individual rows.
     */
    private Signal<Song>              _onAddToFavouritesClicked      = new Signal<Song>();
    private Signal<Song>              _onRemoveFromFavouritesClicked = new Signal<Song>();
    private Signal<Song>              _onListenClicked               = new Signal<Song>();
    private Signal<ChartEntry>          _onVoteUpClicked               = new Signal<ChartEntry>();

    //----------------------------------------------------------------
    //
    //  Constructor
    //
    //----------------------------------------------------------------

    public Chart(Context context)
    {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    //----------------------------------------------------------------
    //
    //  Overrides
    //
    //----------------------------------------------------------------

    @SuppressLint("InflateParams")
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Nothing below runs in edit mode, so in a layout preview the list, header and adapter
        // fields stay null and the public setters cannot be used.
        if (isInEditMode() == false)
        {
            _inflater = LayoutInflater.from(getContext());
            _header = new ImageView(getContext());
            _listView = (ListView) findViewById(R.id.listView);
            // The header is added before setAdapter, the order older ListView versions require for
            // header views.
            _listView.addHeaderView(_header);
            // The adapter constructor registers itself as the list's recycler listener, so
            // _listView must already be assigned here.
            _listViewAdapter = new ListViewAdapter();
            _listView.setAdapter(_listViewAdapter);
            _scrollable.setValue(_listView);
            // Default renderer; it can be changed before setChart so that getView inflates rows
            // from another layout.
            setItemRenderer(R.layout.g20_current_chart_item_renderer);
            showPreloader();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Dropping the chart on detach makes getCount return 0 and unbinds every tracked item
        // view, with no states saved.
        clear();
    }

    @Override
    protected View getContentView()
    {
        return _listView;
    }

    //----------------------------------------------------------------
    //
    //  Public methods
    //
    //----------------------------------------------------------------

    public void setHeader(Drawable header)
    {
        _header.setImageDrawable(header);
    }

    public void setFooter(View view)
    {
        // Passing the current footer again does nothing, so one view is never added to the list
        // twice.
        if (_footer != view)
        {
            if (_footer != null)
            {
                // The old footer is removed before the new one is added, so this method keeps at
                // most one footer in the list; null just removes it.
                _listView.removeFooterView(_footer);
                _footer = null;
            }
            _footer = view;
            if (_footer != null)
                _listView.addFooterView(_footer);
        }
    }

    public void setChart(pl.beldaro.model.Chart chart)
    {
        // Setting the chart already shown does nothing, leaving scroll position, header, footer
        // and view states untouched.
        if (_chart != chart)
        {
            _chart = chart;
            // Called after _chart is replaced, so the adapter saves states only for views whose
            // entry also appears in the new chart's items.
            _listViewAdapter.notifyDataSetChanged();
            // Scrolls back to the first position, flush with the top, over 200 ms.
            _listView.smoothScrollToPositionFromTop(0, 0, 200);

            ChartDescription chartDescription = ChartDescription.valueOf(chart.chartId);
            // A header or footer id of zero or less means none: the header image is cleared, and
            // any earlier footer is removed.
            if (chartDescription.header > 0)
            {
                setHeader(getResources().getDrawable(chartDescription.header));
            }
            else
            {
                setHeader(null);
            }

            if (chartDescription.footer > 0)
            {
                // A fresh footer view is inflated on every chart change, so setFooter always sees
                // a different view and replaces the old footer.
                View view = LayoutInflater.from(getContext()).inflate(chartDescription.footer, null, false);
                setFooter(view);
            }
            else
            {
                setFooter(null);
            }

            showContent();
        }
    }

    public pl.beldaro.model.Chart getChart()
    {
        return _chart;
    }

    /**
     * Only views currently bound are refreshed here; other rows read the new list when getView
     * binds them.
     */
    public void setVotes(List<String> votes)
    {
        _votes = votes;
        _listViewAdapter.updateVoteAvailability();
    }

    /**
     * Only item ids are kept; favourite flags on bound views are updated in place without a data
     * set refresh.
     */
    public void setUserFavouriteItems(List<Song> items)
    {
        _userFavouriteItemIds.clear();
        for (Item item : items)
            _userFavouriteItemIds.add(item.id);
        _listViewAdapter.updateFavouriteItems();
    }

    @Override
    public ValueObject<Scrollable> getScrollable()
    {
        return _scrollable;
    }

    /**
     * Takes effect as getView runs: rows whose recycled view carries another layout tag are
     * inflated anew from this id.
     */
    public void setItemRenderer(int layoutResourceId)
    {
        _itemLayoutId = layoutResourceId;
    }

    public int getItemRenderer()
    {
        return _itemLayoutId;
    }

    //----------------------------------------------------------------
    //
    //  Protected methods
    //
    //----------------------------------------------------------------

    protected void clear()
    {
        clearItems();
    }

    protected void clearItems()
    {
        // With the chart null, getCount returns 0, and the refresh saves no view states because no
        // entry can be found in a chart.
        _chart =null;
        _listViewAdapter.notifyDataSetChanged();
    }

    //----------------------------------------------------------------
    //
    //  Getters
    //
    //----------------------------------------------------------------

    public Signal<Song> getOnAddToFavouritesClicked()
    {
        return _onAddToFavouritesClicked;
    }

    public Signal<Song> getOnRemoveFromFavouritesClicked()
    {
        return _onRemoveFromFavouritesClicked;
    }

    public Signal<Song> getOnListenClicked()
    {
        return _onListenClicked;
    }

    public Signal<ChartEntry> getOnVoteUpClicked()
    {
        return _onVoteUpClicked;
    }

    /**
     * Adapter over _chart.items that also tracks which entry views are bound and carries their
     * states across data changes.
     */
    private class ListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener
    {
        /**
         * Views currently holding an entry: added in getView, and removed when the list moves them
         * to its scrap heap.
         */
        private List<ChartEntryView>                _viewsInUse = new LinkedList<ChartEntryView>();
        /**
         * States captured by notifyDataSetChanged, keyed by entry; getView consumes each state
         * once, when that entry is next bound.
         */
        private HashMap<ChartEntry, Object>        _viewStates = new HashMap<ChartEntry, Object>();

        //----------------------------------------------------------------
        //
        //  Constructor
        //
        //----------------------------------------------------------------

        public ListViewAdapter()
        {
            // Runs inside the outer onFinishInflate after _listView is set, so the list reports
            // recycled views back to this adapter.
            _listView.setRecyclerListener(this);
        }

        //----------------------------------------------------------------
        //
        //  Public methods
        //
        //----------------------------------------------------------------

        @Override
        public void onMovedToScrapHeap(View view)
        {
            // Other views that reach the scrap heap are ignored; entry views are unbound and stop
            // receiving favourite and vote updates.
            if (view instanceof ChartEntryView)
            {
                ((ChartEntryView)view).setEntry(null);
                _viewsInUse.remove((ChartEntryView)view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ChartEntryView view;
            ChartEntry chartEntry = (ChartEntry) getItem(position);

            // A recycled view is reused only if it came from the current renderer layout; for
            // example, after setItemRenderer switches layouts, an old view's tag no longer equals
            // the new id and a fresh view is inflated.
            if ( convertView != null
              && Integer.valueOf(getItemRenderer()).equals(convertView.getTag(R.id.View_layoutResourceId_tag)) )
            {
                view = (ChartEntryView) convertView;
            }
            else
            {
                convertView = _inflater.inflate(getItemRenderer(), parent, false);
                view = (ChartEntryView) convertView;
                // Listeners are attached only when a view is inflated, so a recycled view keeps
                // its one set and is never subscribed twice.
                view.getOnAddToFavouritesClicked().add(onAddToFavouritesClicked);
                view.getOnRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
                view.getOnListenClicked().add(onListenClicked);
                view.getOnVoteUpClicked().add(onVoteUpClicked);
                // The layout id is stored autoboxed as an Integer, which the Integer.valueOf
                // comparison above matches.
                view.setTag(R.id.View_layoutResourceId_tag, getItemRenderer());
            }

            // Add view to "in use" views list
            if (_viewsInUse.indexOf(view) == -1)
                _viewsInUse.add(view);

            // Restore state from saved value
            Object state = _viewStates.get(chartEntry);
            // A saved state takes the place of binding chartEntry and is removed once used, so a
            // later refresh cannot restore it twice.
            if (state != null)
            {
                _viewStates.remove(chartEntry);
                view.setState(state);
            }
            else
            {
                view.setEntry(chartEntry);
            }

            // A null entry counts as not favourite.
            boolean userHasFavourite = chartEntry != null ? isItemFavourite(chartEntry.song) : false;
            view.setItemIsFavourite(userHasFavourite);

            // The vote check reads the entry the view now holds rather than chartEntry; a null
            // vote list or a missing song means not voted.
            boolean voted = view.getEntry() != null && view.getEntry().song != null && _votes != null
                    && _votes.indexOf(view.getEntry().song.id) != -1 ? true : false;
            view.setVoted(voted);


            // convertView is the same object as view here, either the reused view or the one just
            // inflated.
            return convertView;
        }

        public void updateFavouriteItems()
        {
            // Touches only bound views; unbound positions pick up the new ids when getView binds
            // them.
            for (ChartEntryView entryView : _viewsInUse)
            {
                entryView.setItemIsFavourite(entryView.getEntry() != null ?
                        isItemFavourite(entryView.getEntry().song) : false);
            }
        }

        public boolean isItemFavourite(Item item)
        {
            // Linear search of the favourite id list with equals; a null item is never a
            // favourite.
            return item != null && _userFavouriteItemIds.indexOf(item.id) != -1;
        }

        @Override
        public void notifyDataSetChanged()
        {
            // Old states are dropped first, so only states captured in this pass are available to
            // the following getView calls.
            _viewStates.clear();
            // Get state of every views that has chartEntry setted, and the chartEntry is in chart list
            for (ChartEntryView chartEntryView : _viewsInUse)
            {
                // A state is saved only if the view holds an entry that is still in the current
                // chart and the view is attached; for example, after switching to a chart that
                // shares two entries with the old one, only views showing those two keep their
                // state.
                if ( chartEntryView.getEntry() != null
                   && _chart != null && _chart.items != null
                   && _chart.items.indexOf(chartEntryView.getEntry()) != -1
                   && chartEntryView.getParent() != null )
                {
                    _viewStates.put(chartEntryView.getEntry(), chartEntryView.getState());
                }

                // Every tracked view is unbound, whether or not its state was saved, so getView
                // must restore a state or set a fresh entry.
                chartEntryView.setEntry(null);
            }
            // The parent notification comes last, so states are captured before the list asks for
            // rows again.
            super.notifyDataSetChanged();
        }

        /**
         * Recomputes the voted flag of each bound view from the current _votes; a null list clears
         * every flag.
         */
        public void updateVoteAvailability()
        {
            for (ChartEntryView chartEntryView : _viewsInUse)
            {
                ChartEntry entry = chartEntryView.getEntry();
                if (entry != null && entry.song != null);
                boolean voted = chartEntryView.getEntry() != null && chartEntryView.getEntry().song != null && _votes != null
                            && _votes.indexOf(chartEntryView.getEntry().song.id) != -1 ? true : false;
                chartEntryView.setVoted(voted);
            }
        }

        //----------------------------------------------------------------
        //
        //  Event listeners
        //
        //----------------------------------------------------------------

        private SignalListener<Song> onAddToFavouritesClicked = new SignalListener<Song>(this)
        {

            // After forwarding, the whole data set is refreshed, so bound rows save their state
            // and are rebuilt.
            @Override
            public void onSignal(Song value)
            {
                _onAddToFavouritesClicked.dispatch(value);
                notifyDataSetChanged();
            }

        };

        /**
         * Only forwards; favourite marks change when setUserFavouriteItems is called again.
         */
        private SignalListener<Song> onRemoveFavouritesClicked = new SignalListener<Song>(this)
        {

            @Override
            public void onSignal(Song value)
            {
                _onRemoveFromFavouritesClicked.dispatch(value);
            }

        };

        /**
         * Forwards the whole entry, not just its song; voted marks update on the next setVotes
         * call.
         */
        private SignalListener<ChartEntry> onVoteUpClicked = new SignalListener<ChartEntry>(this)
        {

            @Override
            public void onSignal(ChartEntry value)
            {
                _onVoteUpClicked.dispatch(value);
            }

        };

        private SignalListener<Song> onListenClicked = new SignalListener<Song>(this)
        {

            @Override
            public void onSignal(Song value)
            {
                _onListenClicked.dispatch(value);
            }

        };

        //----------------------------------------------------------------
        //
        //  Methods overriden from BaseAdapter
        //
        //----------------------------------------------------------------

        @Override
        public int getCount()
        {
            // Zero when there is no chart or no item list, which is how clear empties the list.
            if (_chart != null && _chart.items != null)
                return _chart.items.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position)
        {
            // Positions come from the list view within getCount, so only the null chart and null
            // item list cases need handling.
            return _chart != null && _chart.items != null ? _chart.items.get(position) : null;
        }

        @Override
        public long getItemId(int position)
        {
            Object item = getItem(position);
            // The id is the hash code of the entry's song name; items that are not ChartEntry
            // instances get 0.
            return item instanceof ChartEntry ? ((ChartEntry)item).song.name.hashCode() : 0;
        }

    }

}

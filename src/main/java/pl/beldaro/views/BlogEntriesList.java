/*
 * Remote-loaded list of blog entries, shown under a fixed header. It starts on the preloader, and
 * setItems swaps in a list and shows the content. Row clicks are republished as a signal carrying
 * the clicked entry. The inner adapter keeps every row view it has handed out. On each data change
 * it saves the state of visible rows whose entry is still in the list, keyed by entry id, then
 * unbinds them all. getView restores a saved state once for a matching entry instead of binding
 * the entry afresh.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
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

import pl.beldaro.lib.R;
import pl.beldaro.views.itemRenderers.BlogEntryView;
import pl.aldenex.views.RemoteContent;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class BlogEntriesList extends RemoteContent implements ScrollableContainer	{
    /**
     * Can be null after clear; the adapter treats null as an empty list.
     */
    private List<pl.beldaro.model.BlogEntry> _items;
    private ListView _listView;
    private ListViewAdapter _listViewAdapter;
    private LayoutInflater _inflater;
    /**
     * Holds the list view once inflation has found it, for containers that need the scrollable
     * child.
     */
    private ValueObject<Scrollable> _scrollable = new ValueObject<>();
    private Signal<pl.beldaro.model.BlogEntry> _onBlogEntryClicked = new Signal<>();

    public BlogEntriesList(Context context) {
        super(context);

        init();
    }

    public BlogEntriesList(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BlogEntriesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Starts as an empty list so the adapter reports zero rows before the first setItems.
        _items = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();

        if( !isInEditMode() ) {
            _inflater = LayoutInflater.from( getContext() );
            _listView = (ListView) findViewById(R.id.listView);

            // The header is inflated against the list for layout params but not attached to it. It
            // is then added as non-selectable.
            _listView.addHeaderView( _inflater.inflate(R.layout.blog_entries_list_header, _listView, false), null, false );

            _listViewAdapter = new ListViewAdapter();
            _listView.setAdapter(_listViewAdapter);

            _scrollable.setValue(_listView);

            _listView.setOnItemClickListener(new IListView.OnItemClickListener() {
                @Override
                public void onItemClick(IListView l, View v, int position, long id) {
                    // The type check skips the header, and the row's own bound entry is dispatched
                    // rather than one looked up by position, so the header's offset in positions
                    // does not matter.
                    if( v instanceof BlogEntryView ) {
                        _onBlogEntryClicked.dispatch( ((BlogEntryView) v).getEntry() );
                    }
                }
            });

            // The preloader stays visible until setItems calls showContent.
            showPreloader();
        }
    }

    public ValueObject<Scrollable> getScrollable() {
        return _scrollable;
    }

    public Signal<pl.beldaro.model.BlogEntry> getOnBlogEntryClicked()	{
        return _onBlogEntryClicked;
    }

    @Override
    protected View getContentView() {
        return _listView;
    }

    @Override
    protected void hideContent() {
        // Hiding the content also drops the items, so every row releases its entry.
        super.hideContent();
        clear();
    }

    public void setItems(List<pl.beldaro.model.BlogEntry> items)	{
        // The caller's list is stored as given. The adapter then compares rows against this new
        // list to decide which states to keep.
        _items = items;
        _listViewAdapter.notifyDataSetChanged();
        showContent();
    }

    public List<pl.beldaro.model.BlogEntry> getItems()	{
        return _items;
    }

    private void clear()	{
        _items = null;
        _listViewAdapter.notifyDataSetChanged();
    }

    private class ListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
        /**
         * _viewsInUse holds every row view returned by getView, each added once. _viewStates holds
         * saved row states keyed by entry id; notifyDataSetChanged fills it and getView consumes
         * it.
         */
        private List<BlogEntryView> _viewsInUse = new LinkedList<>();
        private HashMap<String, Object> _viewStates = new HashMap<>();

        public ListViewAdapter() {
            // The adapter registers itself as the recycler listener, so it has to be constructed
            // after _listView has been found.
            _listView.setRecyclerListener( this );
        }

        /**
         * Unbinding a scrapped row makes notifyDataSetChanged skip it, because only rows with an
         * entry have their state saved.
         */
        public void onMovedToScrapHeap(View view) {
            if( view instanceof BlogEntryView ) {
                ((BlogEntryView)view).setEntry(null);
            }
        }

        public int getCount() {
            return _items != null ? _items.size() : 0;
        }

        public Object getItem(int position) {
            return _items != null ? _items.get(position) : null;
        }

        public long getItemId(int position) {
            Object item = getItem(position);
            // Equal entry ids give equal item ids through hashCode; a position with no BlogEntry
            // gives 0.
            return item instanceof pl.beldaro.model.BlogEntry ? ((pl.beldaro.model.BlogEntry)item).id.hashCode() : 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            pl.beldaro.model.BlogEntry item = (pl.beldaro.model.BlogEntry) getItem(position);

            BlogEntryView view;

            if (convertView == null) {
                convertView = _inflater.inflate(R.layout.blog_entries_list_item_renderer, parent, false);
                view = (BlogEntryView)convertView;
            } else {
                view = (BlogEntryView)convertView;
            }

            // indexOf is a linear scan that keeps each row view in the list only once.
            if( _viewsInUse.indexOf(view) == -1 ) {
                _viewsInUse.add(view);
            }

            // A saved state is applied once and then removed, so only the first row to show that
            // entry restores it; otherwise the entry is bound afresh.
            Object state = _viewStates.get( item.id );

            if( state != null ) {
                _viewStates.remove(item.id);
                view.setState(state);
            } else {
                view.setEntry( item );
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Example: rows show entries A and B, then setItems receives [B, C]. B is still
            // attached and still in the list, so its state is saved under B's id, while A's is
            // dropped. All rows are then unbound, and getView later restores B's state.
            _viewStates.clear();

            for(BlogEntryView view : _viewsInUse )	{
                if( view.getEntry() != null && _items != null && _items.indexOf(view.getEntry()) != -1 && view.getParent() != null ) {
                    _viewStates.put( view.getEntry().id, view.getState() );
                }

                view.setEntry(null);
            }

            super.notifyDataSetChanged();
        }
    }
}

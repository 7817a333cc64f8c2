/*
 * Runs a TV catch-up list screen: a list of EPG programs under a top menu and a panel of search
 * parameters, where each parameter opens a pick-one dialog. onFinishInflate finds the list and
 * builds the headers through createTopMenu and createSearchPanel before it attaches the adapter,
 * so a subclass can replace how the headers are made without touching the list. Data comes in
 * through setSearchParams and setPrograms, and user actions go out only through three signals:
 * program clicked, screen chosen in the top menu, and search parameter changed. hideContent dims
 * the search panel and empties the list, and showContent brings the panel back to full opacity.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.CatchupSearchParamOption;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.itemRenderers.TVCatchupProgramView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVCatchupScreen extends RemoteContent implements ScrollableContainer
{
    protected TVScreenTopMenu _topMenu;
	protected ViewGroup _searchPanel;
	protected LayoutInflater _inflater;
	
	private ListView _listView;
	private ListViewAdapter _listAdapter;
	
	/**
	 * Handler given to each newly inflated program row. init sets it, and rows built before init
	 * receive whatever value is held here at that moment.
	 */
	private Handler _handler;
	
	private Signal<EPGProgram> _onProgramClicked = new Signal<EPGProgram>();
	private Signal<ScreenType> _onGoToScreenClicked = new Signal<ScreenType>();
	private Signal<Pair<CatchupSearchParam, CatchupSearchParamOption>> _onSearchParamsChanged = new Signal<Pair<CatchupSearchParam, CatchupSearchParamOption>>();
	
	/**
	 * Holds the most recently opened parameter dialog, and each new dialog replaces the reference.
	 */
	private Dialog _chooseParamValueDialog;

    /**
     * Exposes the list view to ScrollableContainer callers. It is filled once the list is found in
     * onFinishInflate.
     */
    private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	
	public TVCatchupScreen(Context context) 
	{
		super(context);
	}
	
	public TVCatchupScreen(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TVCatchupScreen(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        if (!isInEditMode())
        {
            _inflater = LayoutInflater.from(getContext());
            
            // The list has to be found first, because createTopMenu and createSearchPanel use it
            // as the inflation parent and add their views to it as headers.
            _listView = (ListView) findViewById(R.id.listView);
            _listView.setOnItemClickListener(new IListView.OnItemClickListener() 
            {
                @Override
                public void onItemClick(IListView parent, View view, int position, long id) 
                {
                    // Only program rows are dispatched, so taps on header views such as the search
                    // panel produce no signal.
                    if (view instanceof TVCatchupProgramView)
                    {
                        _onProgramClicked.dispatch(((TVCatchupProgramView) view).getProgram());
                    }
                }
            });

            _scrollable.setValue(_listView);
            
            // Headers go in the order top menu, divider, search panel, divider, and all of them
            // are added before the adapter is attached below.
            createTopMenu();
            _topMenu.setCurrentScreen(ScreenType.TV_CATCHUP);
            _topMenu.getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
            {
                @Override
                public void onSignal(ScreenType screenType)
                {
                    _onGoToScreenClicked.dispatch(screenType);
                }
            });

            createSearchPanel();
            
            _listAdapter = new ListViewAdapter();
            _listView.setRecyclerListener(_listAdapter);
            _listView.setAdapter(_listAdapter);
        }
    }

    /**
     * Inflates the menu with the list as layout parent but without attaching it, then adds it as
     * the first header, which stays selectable.
     */
    protected void createTopMenu()
    {
        // Inflating top menu.
        _topMenu = (TVScreenTopMenu) LayoutInflater.from(getContext()).inflate(R.layout.tv_screen_top_menu, _listView, false);
        _listView.addHeaderView(_topMenu);
    }

    protected void createSearchPanel()
    {
        // Adding 1px divider.
        View topDivider = new View(getContext());
        // Uses list-item layout params one pixel high, since header views live inside the list.
        topDivider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        topDivider.setBackgroundColor(getResources().getColor(R.color.List_dividerColor));
        // Added as a non-selectable header so taps on the divider are not treated as item clicks.
        _listView.addHeaderView(topDivider, null, false);
        
        // Inflating search panel.
        _searchPanel = (ViewGroup) _inflater.inflate(R.layout.tv_catchup_header, _listView, false);
        _listView.addHeaderView(_searchPanel, null, false);

        // Adding 1px divider.
        View bottomDivider = new View(getContext());
        bottomDivider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bottomDivider.setBackgroundColor(getResources().getColor(R.color.List_dividerColor));
        _listView.addHeaderView(bottomDivider, null, false);
    }
    
    /**
     * Stores the handler that the adapter's getView hands to rows it inflates later.
     */
    public void init(Handler handler)
    {
        _handler = handler;
    }
    
    public void setSearchParams(ArrayList<Pair<CatchupSearchParam, CatchupSearchParamOption>> params)
    {
    	// Rebuilds the whole panel on every call, and an empty list leaves the panel empty.
    	_searchPanel.removeAllViews();
    	
    	for (Pair<CatchupSearchParam, CatchupSearchParamOption> param : params)
    	{
    		addSearchParamView(param.first, param.second);
    	}
    }
    
    /**
     * Builds one label/value row for a parameter. A null value shows a placeholder prompt string
     * instead of an option label.
     */
    private void addSearchParamView(final CatchupSearchParam param, CatchupSearchParamOption value)
    {
    	// Inflating search param view.
    	ViewGroup paramView = (ViewGroup) _inflater.inflate(R.layout.tv_catchup_header_search_param, _searchPanel, false);
    	
    	// Configuring search param view.
    	TextView labelView = (TextView) paramView.findViewById(R.id.paramName);
    	labelView.setText(param.label);

    	final TextView valueView = (TextView) paramView.findViewById(R.id.paramValue);
    	valueView.setText((value != null) ? value.label : getResources().getString(R.string.Catchup_chooseSearchParamOption));

    	// If it is not first search param add top spacing.
    	if (_searchPanel.getChildCount() > 0)
    	{
    		// The child count is read before this view is added, so the first parameter keeps its
    		// layout padding and each later one gets the spacing dimension as its top padding.
    		paramView.setPadding(paramView.getPaddingLeft(), getResources().getDimensionPixelOffset(R.dimen.TV_catchup_searchPanel_spacing), paramView.getPaddingRight(), paramView.getPaddingBottom());
    	}

    	// Adding search param view to panel.
    	_searchPanel.addView(paramView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	
    	// Adding listener.
    	valueView.setOnClickListener(new View.OnClickListener() 
    	{
            public void onClick(View v)
            {
            	// The dialog writes the chosen label back into this same value view.
            	openSearchParamPopUp(param, valueView);
            }
        });
    }

	public void setPrograms(List<EPGProgram> programs) 
	{
		_listAdapter.setPrograms(programs);
	}
	
	private void openSearchParamPopUp(final CatchupSearchParam param, final TextView valueView)
	{
		// Creating item list.
	    CharSequence items[] = new String[param.items.size()];
	    
	    for (int i = 0; i < param.items.size(); ++i)
	    {
	    	// Labels are copied in the order of param.items, so the dialog's which index points
	    	// straight back into that list: which 2 means param.items.get(2).
	    	items[i] = param.items.get(i).label;
	    }
	    
	    // Creating builder.
	    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	    builder.setTitle(param.label);
	    
	    // Adding item listener and creating dialog.
	    builder.setItems(items, new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	        	valueView.setText(param.items.get(which).label);
	        	// The chosen option is only dispatched here. This screen neither stores it nor
	        	// reloads programs itself.
	        	_onSearchParamsChanged.dispatch(new Pair<CatchupSearchParam, CatchupSearchParamOption>(param, param.items.get(which)));
	        }
	    });
	    
	    _chooseParamValueDialog = builder.create();

        // Setting canceling dialog on touching outside.
        _chooseParamValueDialog.setCanceledOnTouchOutside(true);

        // Showing dialog.
        _chooseParamValueDialog.show();
        
        // Closing dialog automatically when activity stops or on path traversal.
        DialogAutoClose.cancelOnActivityStop(_chooseParamValueDialog);
        DialogAutoClose.cancelOnPathTraversal(_chooseParamValueDialog);
	}

	public Signal<EPGProgram> getOnProgramClicked() 
	{
		return _onProgramClicked;
	}
	
	public Signal<Pair<CatchupSearchParam, CatchupSearchParamOption>> getOnSearchParamChanged() 
	{
		return _onSearchParamsChanged;
	}

	public Signal<ScreenType> getOnGoToScreenClicked() 
	{
		return _onGoToScreenClicked;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

    @Override
    public void showContent()
    {
        super.showContent();
        
        // Undoes the dimming applied by hideContent.
        _searchPanel.setAlpha(1f);
    }

    @Override
    protected void hideContent()
    {
        super.hideContent();
        
        // The panel stays visible but faded to 20% opacity, and the list is emptied, which resets
        // every tracked row.
        _searchPanel.setAlpha(0.2f);
        _listAdapter.clear();
    }

    /**
     * Feeds EPG programs to program rows and remembers each row it has bound, so clear can detach
     * programs from all of them at once.
     */
    private class ListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener
    {
        private List<EPGProgram> _programs;
        /**
         * Rows bound by getView since the last clear, each stored once.
         */
        private List<TVCatchupProgramView> _viewsInUse = new ArrayList<TVCatchupProgramView>();
        
        @Override
    	public void onMovedToScrapHeap(View itemRenderer)
    	{
    		// Rows leaving the screen drop their program, and header views pass through untouched.
    		if (itemRenderer instanceof TVCatchupProgramView)
    		{
    			((TVCatchupProgramView) itemRenderer).setProgram(null);
    		}
    	}
        
        public void setPrograms(List<EPGProgram> programs)
        {
        	// Clearing first resets rows bound to the old list. A null list then behaves as empty
        	// through getCount.
        	clear();
        	
        	_programs = programs;
        	notifyDataSetChanged();
        }
    	
    	@Override
    	public int getCount()
    	{
    		return (_programs != null) ? _programs.size() : 0;
    	}

    	@Override
    	public Object getItem(int position) 
    	{
    		return (_programs != null) ? _programs.get(position) : null;
    	}

    	@Override
    	public long getItemId(int position) 
    	{
    		// Every row reports id 0, so ids do not tell programs apart.
    		return 0;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent)
    	{
    	    // Only newly inflated rows get the handler. Recycled rows already have it, and any row not
    	    // tracked yet is tracked below.
    	    if (convertView == null)
    	    {
    	        convertView = _inflater.inflate(R.layout.tv_catchup_item_renderer, _listView, false);
                ((TVCatchupProgramView) convertView).init(_handler);
    	    }
    	    // The contains check keeps duplicates out, because recycled views come back through
    	    // here repeatedly.
    	    if (!_viewsInUse.contains(convertView))
    	    {
    	        _viewsInUse.add((TVCatchupProgramView) convertView);
    	    }
    		
    		((TVCatchupProgramView) convertView).setProgram((EPGProgram) getItem(position));
    		
    		return convertView;
    	}
    	
    	public void clear()
    	{
    		// With programs set to null, getCount returns 0 and getItem returns null until
    		// setPrograms runs again.
    		_programs = null;
    		
    		for (TVCatchupProgramView view : _viewsInUse)
    		{
    			view.setProgram(null);
    		}
    		
    		_viewsInUse.clear();
    		notifyDataSetChanged();
    	}
    }
}

/*
 * Shows a short list of blog entries as rows, each followed by a one-pixel divider, above the
 * layout's last child, and turns taps into signals. setBlogEntries keeps the row and divider lists
 * in step with the children it added. It drops surplus rows from the front, inflates missing ones,
 * then rebinds every row to the entry at its index. A tap on a row dispatches that entry, and a
 * tap on the show-all button dispatches with no value.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.views.itemRenderers.BlogEntryView;

public class OtherBlogEntries extends LinearLayout{
	
	/**
	 * The last list given to setBlogEntries, possibly null; after each call, row i shows element
	 * i, which the row click handler relies on.
	 */
	private List<BlogEntry> _blogEntries;
	
	private Signal<BlogEntry> _onBlogEntryClicked = new Signal<BlogEntry>();
	private Signal<Void> _onShowBlogEntriesListClicked = new Signal<Void>();
	private List<BlogEntryView> _blogEntryViews = new ArrayList<BlogEntryView>();
	private List<View> _dividerViews = new ArrayList<View>();

	public OtherBlogEntries(Context context) {
		super(context);
	}
	
	public OtherBlogEntries(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OtherBlogEntries(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Skipped in the layout editor; outside it, the inflated children must include
		// showAllButton or findViewById returns null.
		if (!isInEditMode()) {
			
			findViewById(R.id.showAllButton).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					_onShowBlogEntriesListClicked.dispatch();
				}
			});
			
		}
	}
	
	public void setBlogEntries(List<BlogEntry> blogEntries) {
		_blogEntries = blogEntries;
		
		// Removes row and divider pairs from index 0 until there are no more rows than entries,
		// and a null list removes them all. For example, with 3 rows and 2 entries one pair goes,
		// and the two left are rebound below.
		while (_blogEntryViews.size() > 0 && (blogEntries == null || _blogEntries.size() < _blogEntryViews.size())) {
			removeView(_blogEntryViews.get(0));
			_blogEntryViews.remove(0);
			removeView(_dividerViews.get(0));
			_dividerViews.remove(0);
		}
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		while (blogEntries != null && _blogEntries.size() > _blogEntryViews.size()) {
			BlogEntryView entryView = (BlogEntryView) inflater.inflate(R.layout.blog_entries_list_item_renderer, this, false);
			// Inserting at getChildCount() - 1 puts the row, and then its divider, just before the
			// last child, so that child stays at the bottom.
			addView(entryView, getChildCount() - 1);
			entryView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The row's place gives its entry: a row forgets its entry when it leaves the
					// window (the list scrolls this footer away), though it still shows it.
					_onBlogEntryClicked.dispatch(_blogEntries.get(_blogEntryViews.indexOf(v)));
				}
			});
			_blogEntryViews.add(entryView);
			
			View dividerView = new View(getContext());
			dividerView.setBackgroundResource(R.color.light_grey);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			addView(dividerView, getChildCount() - 1, params);
			_dividerViews.add(dividerView);
		}
		
		for (int i = 0; i < _blogEntryViews.size(); i++) {
			BlogEntryView entryView = _blogEntryViews.get(i);
			entryView.setEntry(_blogEntries.get(i));
		}
	}
	
	public List<BlogEntry> getBlogEntries() {
		return _blogEntries;
	}
	
	public Signal<BlogEntry> getOnBlogEntryClicked() {
		return _onBlogEntryClicked;
	}
	
	public Signal<Void> getOnShowBlogEntriesListClicked() {
		return _onShowBlogEntriesListClicked;
	}
}

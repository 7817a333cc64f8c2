package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.view.LayoutPool;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.model.VODCategory;
import pl.aldenex.views.itemRenderers.VODGroupPickerView;
import pl.aldenex.views.itemRenderers.VODGroupView;
import pl.aldenex.views.itemRenderers.VODMenu;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

/**
 * Video on demand: a menu of categories, a picker of all groups of the chosen category and, below,
 * the category's promoted groups, each a row of its movies with a "show all" button. The view only
 * reports what is clicked.
 */
public class VOD extends RemoteContent implements ScrollableContainer
{
	private VODMenu _menu;
	private VODGroupPickerView _groupPicker;
	private ViewGroup _groupsContainer;
	private View _content;
	private LayoutPool _layoutPool;
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

	private Signal<Movie> _onMovieClicked = new Signal<Movie>();
	private Signal<Group<?>> _onShowAllClicked = new Signal<Group<?>>();

	public VOD(Context context)
	{
		super(context);
	}

	public VOD(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public VOD(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		if (!isInEditMode())
		{
			// The content, preloader included, is built before RemoteContent looks the preloader up.
			inflate(getContext(), R.layout.screens_vod, this);

			_content = findViewById(R.id.vodContent);
			_menu = findViewById(R.id.vodMenu);
			_groupPicker = findViewById(R.id.vodGroupPicker);
			_groupsContainer = findViewById(R.id.vodGroups);
			_scrollable.setValue((Scrollable) findViewById(R.id.vodScrollView));
			_layoutPool = new LayoutPool(getContext());
		}

		super.onFinishInflate();
	}

	@Override
	protected View getContentView()
	{
		return _content;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	public void setCategories(Collection<VODCategory> categories)
	{
		_menu.setCategories(categories);
	}

	public void setCurrentCategory(VODCategory category)
	{
		_menu.setCurrentCategory(category);
	}

	/**
	 * All groups of the category, offered by the group picker; the picker is hidden without any.
	 */
	public void setAvailableGroups(List<Group<?>> groups)
	{
		_groupPicker.setGroups(groups);
		_groupPicker.setVisibility(groups != null && groups.size() > 0 ? VISIBLE : GONE);
	}

	/**
	 * The promoted groups, one row each, in place of those shown before.
	 */
	public void setGroups(List<Group<?>> groups)
	{
		for (int i = 0; i < _groupsContainer.getChildCount(); i++)
		{
			VODGroupView groupView = (VODGroupView) _groupsContainer.getChildAt(i);
			groupView.getOnMovieClicked().removeAll(this);
			groupView.getOnShowAllClicked().removeAll(this);
		}
		_groupsContainer.removeAllViews();

		if (groups == null)
			return;

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (Group<?> group : groups)
		{
			VODGroupView groupView = (VODGroupView) inflater.inflate(R.layout.screens_vod_group, _groupsContainer, false);
			groupView.init(_layoutPool);
			groupView.setMoviesGroup(group);
			groupView.getOnMovieClicked().add(new SignalListener<Movie>(this)
			{
				@Override
				public void onSignal(Movie movie)
				{
					_onMovieClicked.dispatch(movie);
				}
			});
			groupView.getOnShowAllClicked().add(new SignalListener<Group<?>>(this)
			{
				@Override
				public void onSignal(Group<?> group)
				{
					_onShowAllClicked.dispatch(group);
				}
			});
			_groupsContainer.addView(groupView);
		}
	}

	public Signal<VODCategory> getOnCategoryClicked()
	{
		return _menu.getOnCategoryClicked();
	}

	public Signal<Group<?>> getOnGroupSelected()
	{
		return _groupPicker.getOnGroupSelected();
	}

	public Signal<Movie> getOnMovieClicked()
	{
		return _onMovieClicked;
	}

	public Signal<Group<?>> getOnShowAllClicked()
	{
		return _onShowAllClicked;
	}
}

/*
 * Hosts a set of screens in a ViewPager, with a tab menu, a sliding selector under the tabs and a
 * toolbar that hides as content scrolls. _currentScreenType is the shared selection: setting it
 * moves the pager, and page changes set it back, with a guard that stops the loop. Pages are
 * inflated lazily. Each page's scrollable gets a spacer equal to the toolbar height, and the
 * current page's scrollable is handed to ToolbarScrollUtil. setScreens must be called before the
 * screen type is set and before the first layout, since both paths read _screensInfo.
 */
package pl.aldenex.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.utils.ToolbarScrollUtil;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;
import pl.aldenex.views.widget.TabMenu;

public class HomeScreen extends FrameLayout implements ScreenPager
{
	private ViewPager _viewPager;
	private View _toolbarContainer;
	private boolean _firstLayout = true;
	private ViewPagerAdapter _viewPagerAdapter;
	private List<ScreenInfo> _screensInfo;
	/**
	 * Show and hide are paired through each ScreenInfo.isVisible flag, so a screen is never shown
	 * twice without a hide in between.
	 */
	private Signal<View> _onPageShow = new Signal<>();
	private Signal<View> _onPageHide = new Signal<>();
	private ValueObject<ScreenType> _currentScreenType = new ValueObject<>();
	private TabMenu _tabMenu;
	private View _selector;
	private Signal<Integer> _onTabClicked = new Signal<>();
	private ToolbarScrollUtil _scrollUtil;
	private int _toolbarHeight;
	private Toolbar _toolbar;

	public HomeScreen(Context context)
	{
		super(context);
	}

	public HomeScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HomeScreen(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if(!isInEditMode())
		{
			// This listener uses _viewPager and _scrollUtil, so the value must not change before
			// this method finishes assigning them.
			_currentScreenType.addListener(screenTypeListener, this);

			_tabMenu = (TabMenu) findViewById(R.id.tabMenu);
			_tabMenu.getOnItemClicked().add(new SignalListener<Integer>()
			{
				@Override
				public void onSignal(Integer index)
				{
					_onTabClicked.dispatch(index);
					// Maps the tab index to its screen type, and the resulting change moves the
					// pager through screenTypeListener.
					_currentScreenType.setValue(_screensInfo.get(index).screenType);
				}
			});

			_toolbar = (Toolbar) findViewById(R.id.toolbar);
			_toolbarContainer = findViewById(R.id.toolbarContainer);

			_scrollUtil = new ToolbarScrollUtil(getContext());

			_viewPager = (ViewPager) findViewById(R.id.viewPager);
			// Keeps up to two pages on each side of the current one alive; destroyItem runs only
			// for pages further away.
			_viewPager.setOffscreenPageLimit(2);
			_viewPager.setOnPageChangeListener(viewPagerListener);

			_selector = findViewById(R.id.selector);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// The toolbar height is known only after layout, so the spacers and the selector are set
		// up once, on the first pass.
		if(_firstLayout)
		{
			_firstLayout = false;
			_toolbarHeight = _toolbar.getHeight();
			_scrollUtil.setToolbarView(_toolbarContainer, _toolbarHeight);

			updateAllScrollablesSpacer();
			updateSelector(getScreenIndex(getCurrentScreenType().getValue()));
		}
	}

	public void setScreens(List<ScreenInfo> screens)
	{
		// List order sets the tab order, and the pager position equals the tab index.
		_screensInfo = screens;
		String[] tabs = new String[_screensInfo.size()];
		for(int i = 0; i < _screensInfo.size(); i++)
		{
			tabs[i] = _screensInfo.get(i).screenName;
		}
		_tabMenu.setTabs(tabs);
	}

	public ValueObject<ScreenType> getCurrentScreenType()
	{
		return _currentScreenType;
	}

	private IValueChangeListener<ScreenType> screenTypeListener = new IValueChangeListener<ScreenType>()
	{
		@Override
		public void onChange(ScreenType screenType)
		{
			_scrollUtil.showToolbar();
			// The adapter is created on the first type change, so no page is inflated until a
			// screen has been chosen.
			if(_viewPagerAdapter == null)
			{
				_viewPagerAdapter = new ViewPagerAdapter();
				_viewPager.setAdapter(_viewPagerAdapter);
				_viewPager.setCurrentItem(getScreenIndex(screenType), false);
			}
			else if(getScreenIndex(screenType) != _viewPager.getCurrentItem())
			{
				_viewPager.setCurrentItem(getScreenIndex(screenType), false);
			}
		}
	};

	private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageSelected(int selectedIndex)
		{
			_scrollUtil.showToolbar();
			//Checking if any screen that are currently displayed dispatch hidden event
			for(int i = 0; i < _screensInfo.size(); i++)
			{
				ScreenInfo screenInfo = _screensInfo.get(i);
				//check if this page is not the selected page and is currently visible
				if(i != selectedIndex && screenInfo.isVisible)
				{
					screenInfo.isVisible = false;
					_onPageHide.dispatch(screenInfo.view);
				}
			}
			_tabMenu.setSelection(selectedIndex);
			ScreenInfo screenInfo = _screensInfo.get(selectedIndex);
			_currentScreenType.setValue(screenInfo.screenType);
			// The view can still be null if the page has not been instantiated yet; in that case
			// no show signal is sent here.
			if(screenInfo.view != null)
			{
				tryToSetAsScrollable(screenInfo.view);
				if(!screenInfo.isVisible)
				{
					screenInfo.isVisible = true;
					_onPageShow.dispatch(screenInfo.view);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			_scrollUtil.showToolbar();
			// The position is fractional: 1.25 places the selector a quarter of the way from tab 1
			// to tab 2.
			updateSelector(position + positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			if(state == ViewPager.SCROLL_STATE_DRAGGING)
			{
				_scrollUtil.showToolbar();
			}
		}
	};

	private void tryToSetAsScrollable(View view)
	{
		if(view instanceof ScrollableContainer)
			_scrollUtil.setScrollable(((ScrollableContainer) view).getScrollable().getValue());
		else
			_scrollUtil.setScrollable(null);
		updateAllScrollablesSpacer();
	}

	private void updateAllScrollablesSpacer()
	{
		// Each page's scrollable is padded by the toolbar height, so its first rows start below
		// the toolbar.
		for(ScreenInfo screenInfo : _screensInfo)
			if(screenInfo.view != null && screenInfo.view instanceof ScrollableContainer && ((ScrollableContainer) screenInfo.view).getScrollable().getValue() != null)
				((ScrollableContainer) screenInfo.view).getScrollable().getValue().setSpacer(_toolbarHeight);
	}

	private void updateSelector(float position)
	{
		// Splits the tab menu's inner width, minus the dividers, evenly. For example, width 400,
		// no padding, divider 2 and 3 pages give (400 - 4) / 3 = 132, and position 1 puts x at the
		// menu's x plus 134.
		float selectorWidth = (_tabMenu.getWidth() - _tabMenu.getPaddingLeft() - _tabMenu.getPaddingRight() - (_tabMenu.getDividerWidth() * (_viewPagerAdapter.getCount() - 1))) / (float) _viewPagerAdapter.getCount();
		_selector.setX(_tabMenu.getX() + (_tabMenu.getDividerWidth() + selectorWidth) * position);
		// The width is compared after rounding, so layout params are set again only when the
		// rounded width changes.
		if(_selector.getLayoutParams().width != Math.round(selectorWidth))
		{
			ViewGroup.LayoutParams lp = _selector.getLayoutParams();
			lp.width = Math.round(selectorWidth);
			_selector.setLayoutParams(lp);
		}

	}

	private int getScreenIndex(ScreenType screenType)
	{
		// Returns -1 when no screen has the given type.
		int index = -1;
		for(int i = 0; i < _screensInfo.size(); i++)
		{
			if(_screensInfo.get(i).screenType == screenType)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public View getCurrentScreen()
	{
		// _viewPager is null only when onFinishInflate has skipped setup in edit mode.
		ScreenInfo screenInfo = _viewPager != null ? _screensInfo.get(_viewPager.getCurrentItem()) : null;
		return screenInfo != null ? screenInfo.view : null;
	}

	@Override
	public Signal<View> getOnScreenShow()
	{
		return _onPageShow;
	}

	@Override
	public Signal<View> getOnScreenHide()
	{
		return _onPageHide;
	}

	public Signal<Integer> getOnTabClicked()
	{
		return _onTabClicked;
	}

	/**
	 * view stays null until the pager instantiates the page and again after destroyItem; isVisible
	 * records whether a show signal is pending a hide.
	 */
	public static class ScreenInfo
	{
		protected View view;
		public ScreenType screenType;
		public String screenName;
		protected boolean isVisible = false;

		public ScreenInfo(ScreenType screenType, String screenName)
		{
			this.screenType = screenType;
			this.screenName = screenName;
		}
	}

	private class ViewPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return _screensInfo.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object key)
		{
			// Each page is keyed by its own view, which instantiateItem returns.
			return key == view;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			final ScreenInfo screenInfo = _screensInfo.get(position);
			ScreenDescription screenDescription = ScreenDescription.valueOf(screenInfo.screenType);
			View view;

			// A cached view is returned as it is; it is not added to the container again.
			if(screenInfo.view != null)
			{
				view = screenInfo.view;
			}
			else
			{
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(screenDescription.layoutResourceId, container, false);
				view.setId(screenDescription.defaultViewId);
				container.addView(view);

				screenInfo.view = view;

				if(view instanceof ScrollableContainer)
					((ScrollableContainer) view).getScrollable().addListener(new IValueChangeListener<Scrollable>()
					{
						@Override
						public void onChange(Scrollable scrollable)
						{
							if(_currentScreenType.getValue() == screenInfo.screenType)
								_scrollUtil.setScrollable(scrollable);
							updateAllScrollablesSpacer();
						}
					}, this);
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			View view = (View) object;
			if(view instanceof ScrollableContainer)
				((ScrollableContainer) view).getScrollable().removeAllListeners(this);

			// Clearing the cached view makes the next instantiateItem for this position inflate a
			// new page.
			_screensInfo.get(position).view = null;
			if(view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
		}
	}

}

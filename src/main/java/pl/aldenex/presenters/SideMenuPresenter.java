/*
 * Fills and drives the app's side menu. On attach it builds rows from a resource array and records
 * what each row does in a map from item id to action. Clicks are then routed either to navigation,
 * for a ScreenType, or to a Provider whose product is run if it is a Command. While resumed, it
 * listens to the login status and the alarm settings and rewrites the login and alarm rows in
 * place, finding them by scanning the map. Listeners are registered with this presenter as owner,
 * so pause and detach can remove them in bulk.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.CloseSideMenu;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.Logout;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.Setting;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.SideMenu;

public class SideMenuPresenter extends ViewPresenter<SideMenu>
{
	@Inject AlarmSetting alarmSetting;
	@Inject AlarmPreferences alarmPreferences;
	@Inject Resources resources;
	@Inject Model model;
	@Inject Provider<Logout> logoutProvider;
	@Inject Provider<CloseSideMenu> closeSideMenuProvider;
	@Inject Provider<NavigateTo> navigateToProvider;
	@Inject @Named("onSideMenuItemClicked") Signal<Object> onSideMenuItemClicked;
	
	/**
	 * Keyed by the id the view returns from addItem. It is cleared on detach together with the
	 * view, so ids never outlive their rows.
	 */
	private SparseArray<Object> _actions = new SparseArray<Object>();
	
	private SignalListener<Setting<Boolean>> onAlarmEnabled = new SignalListener<Setting<Boolean>>(this)
	{
		@Override public void onSignal(Setting<Boolean> signal)
		{
			onAlarmSet();
		}
	};
	
	private SignalListener<Setting<String>> onAlarmTimeSet = new SignalListener<Setting<String>>(this)
	{
		@Override public void onSignal(Setting<String> signal)
		{
			onAlarmSet();
		}
	};	
	
	/**
	 * Rewrites the alarm row only if one was built; a menu without an ALARM_SETTINGS entry ignores
	 * alarm changes.
	 */
	private void onAlarmSet()
	{
		if (getAlarmItemId() != -1)
			setAlarmItem();
	}

	@Override protected void onAttachView(SideMenu view)
	{
		super.onAttachView(view);
		
		addItems();
		addFooter();
		
		getView().getOnItemClicked().add(new SignalListener<Integer>(this)
		{
			@Override public void onSignal(Integer itemId)
			{
				// The menu is closed before any action runs, on every click, including ids that
				// have no action.
				closeSideMenuProvider.get().run();
				
				Object action = _actions.get(itemId);
				if (action instanceof ScreenType)
				{
					navigateToProvider.get().init((ScreenType)action).run();
				}
				else if (action instanceof Provider<?>)
				{
					// The Provider is resolved on each click, so each click gets its own object
					// from it. That object, not the provider, is what gets dispatched below.
					action = ((Provider<?>)action).get();
					if (action instanceof Command)
						((Command)action).run();
				}
				// Listeners receive the ScreenType, the provided object, or null when the id has
				// no entry in the map.
				onSideMenuItemClicked.dispatch(action);
			}
		});
	}
	
	@Override protected void onDetachView(SideMenu view)
	{
		super.onDetachView(view);
		
		// Removes the click listener added in onAttachView, which is owned by this presenter.
		getView().getOnItemClicked().removeAll(this);
		view.clear();
		_actions.clear();
	}
	
	@Override protected void onResume()
	{
		super.onResume();
		
		// Added with this presenter as owner so that onPause can remove it. Because it is added
		// again on every resume, the removal on pause keeps listeners from piling up.
		model.user.loginStatus.addListener(new IValueChangeListener<LoginStatus>()
		{
			@Override public void onChange(LoginStatus status)
			{
				int itemId = getLoginItemId();
				if (itemId != -1)
				{
					if (status == LoginStatus.LOGGED_IN)
					{
						getView().replaceItem(itemId, R.drawable.menu_logout_icon, resources.getString(R.string.Menu_logout));
						// Storing the same provider instance lets getLoginItemId find this row by
						// identity.
						_actions.put(itemId, logoutProvider);
					}
					else
					{
						getView().replaceItem(itemId, R.drawable.menu_login_icon, resources.getString(R.string.Menu_login));
						_actions.put(itemId, ScreenType.LOGIN);
					}
				}
			}
		}, this);

		alarmSetting.getEnabledSetting().onChanged.add(onAlarmEnabled);
		alarmSetting.getTimeSetting().onChanged.add(onAlarmTimeSet);
	}
	
	@Override protected void onPause()
	{
		super.onPause();
		model.user.loginStatus.removeAllListeners(this);
		alarmSetting.getEnabledSetting().onChanged.removeAll(this);
		alarmSetting.getTimeSetting().onChanged.removeAll(this);
	}
	
	protected void addItems()
	{
		String loginTag = resources.getString(R.string.SideMenu_Tag_login);
		TypedArray itemsData = resources.obtainTypedArray(R.array.SideMenu);
		// Each element of the SideMenu array is itself an array resource, holding the name at
		// index 0, the icon at 1 and an action string at 2.
		for (int i = 0; i < itemsData.length(); i++)
		{
			final int resourceId = itemsData.getResourceId(i, 0);
			TypedArray itemData = resources.obtainTypedArray(resourceId);
			String name = itemData.getString(0);
			int icon = itemData.getResourceId(1, -1);
			String action = itemData.getString(2);
			
			// A row with neither a non-empty name nor an icon becomes a blank spacer and gets no
			// action.
			if ((name != null && !name.equals("")) || icon != -1)
			{
				// The login row ignores its own name and icon and shows login or logout according
				// to the current status.
				if (loginTag.equals(action))
				{
					if (model.user.loginStatus.getValue() == LoginStatus.LOGGED_IN)
						_actions.put(getView().addItem(R.drawable.menu_logout_icon, resources.getString(R.string.Menu_logout)), logoutProvider);
					else
						_actions.put(getView().addItem(R.drawable.menu_login_icon, resources.getString(R.string.Menu_login)), ScreenType.LOGIN);
				}
				else
				{
					try
					{
						// If the action is missing or is not the name of a ScreenType constant,
						// valueOf throws, and the row is left out entirely.
						ScreenType screenType = ScreenType.valueOf(action);
						_actions.put(getView().addItem(icon, name), screenType);
					}
					catch (Exception ex)
					{}
				}
			}
			else
			{
				getView().addBlankItem();
			}
			itemData.recycle();
		}
		// Runs after all rows exist, so the alarm row shows the next alarm time from the menu's
		// first display.
		setAlarmItem();
		
		itemsData.recycle();
		
		getView().addDivider();
	}
	
	private void setAlarmItem()
	{
		int itemId = getAlarmItemId();
		if (itemId != -1)
		{
			Calendar nextAlarm = alarmPreferences.getNextAlarmTime();
			if (nextAlarm != null)
			{
				// The format pattern comes from resources. For example, a pattern of HH:mm and a
				// next alarm at 7:05 gives "07:05", which replaces the placeholder in the
				// Menu_alarm_set text.
				SimpleDateFormat sdf = new SimpleDateFormat(resources.getString(R.string.Alarm_time_format));
				String date = sdf.format(nextAlarm.getTime());
				String menuName = resources.getString(R.string.Menu_alarm_set).replace("[GODZINA]", date);
				getView().replaceItem(itemId, R.drawable.menu_alarm_icon, menuName);
			}
			else
			{
				getView().replaceItem(itemId, R.drawable.menu_alarm_icon, resources.getString(R.string.Menu_alarm));
			}
			// Put again after replaceItem, keeping the same id mapped to the alarm screen.
			_actions.put(itemId, ScreenType.ALARM_SETTINGS);
		}
	}
	
	protected void addFooter()
	{
		ImageView iv = new ImageView(getView().getContext());
		iv.setImageResource(R.drawable.menu_footer);
		iv.setPadding(resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding),
						resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding),
						resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding),
						resources.getDimensionPixelOffset(R.dimen.SideMenu_logo_padding));
		iv.setAdjustViewBounds(true);
		getView().addFooter(iv, false);
	}
	
	protected int getLoginItemId()
	{
		// A linear scan in key order where the first match wins; -1 means there is no login row,
		// for example before the menu is built.
		for (int i = 0; i < _actions.size(); i++)
		{
			Object action = _actions.get(_actions.keyAt(i));
			// Matches either state of the login row: the LOGIN screen or the logout provider
			// instance.
			if ((action instanceof ScreenType && action== ScreenType.LOGIN) ||
				 action == logoutProvider)
			{
				return _actions.keyAt(i);
			}
		}
		return -1;
	}
	protected int getAlarmItemId()
	{
		for (int i = 0; i < _actions.size(); i++)
		{
			Object action = _actions.get(_actions.keyAt(i));
			if (action instanceof ScreenType && action== ScreenType.ALARM_SETTINGS)
			{
				return _actions.keyAt(i);
			}
		}
		return -1;
	}
	
}

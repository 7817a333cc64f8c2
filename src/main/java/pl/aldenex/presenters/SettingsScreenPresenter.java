/*
 * Fills a settings view each time it is attached: a connection-type select between two dividers,
 * then any entries added by listeners of the onSettingsBuilding signal. The select and the
 * internetConnectionType setting are linked in both directions through listeners owned by the
 * presenter. onDetachView removes those listeners before clearing the view.
 */
package pl.aldenex.presenters;

import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.Pair;
import gartevo.data.ValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.settings.Setting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StringUtils;
import pl.aldenex.views.Settings;
import pl.aldenex.views.SettingsScreen;
import pl.aldenex.views.settings.Select;

/**
 * Builds the settings screen: the internet connection type (the same choice the ConnectionType
 * activity offers, kept in step with the setting both ways), then whatever the listeners of
 * "onSettingsBuilding" add.
 */
public class SettingsScreenPresenter extends PathNodeViewPresenter<SettingsScreen, PathNode>
{
	@Inject SettingsManager settingsManager;
	@Inject @Named("onSettingsBuilding") Signal<Settings> onSettingsBuilding;

	private Select _connectionTypeSelect;

	@Override
	protected void onAttachView(SettingsScreen view)
	{
		super.onAttachView(view);

		Settings settings = view.getSettings();
		// Clearing first keeps a second attach of the same view from showing the entries twice.
		settings.clear();
		settings.addDivider();

		LinkedList<Pair<Object, String>> connectionTypes = new LinkedList<Pair<Object, String>>();
		// The option values are the Integers 1 and 2, the values the setting stores. Their labels
		// are built by StringUtils.join from the local connections and from all the internet
		// connections that NetworkUtils lists.
		connectionTypes.add(new Pair<Object, String>(Integer.valueOf(1), StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "Tylko ", false)));
		connectionTypes.add(new Pair<Object, String>(Integer.valueOf(2), StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", true)));
		_connectionTypeSelect = settings.addSelect("Sposób łączenia z internetem", connectionTypes, "Nie wybrano");
		// The select takes the current setting before its change listener is added, so this first
		// value is not written back to the setting.
		_connectionTypeSelect.getSettingValue().setValue(settingsManager.internetConnectionType.getValue());
		_connectionTypeSelect.getSettingValue().addListener(new ValueChangeListener<Object>()
		{
			@Override
			public void onChange(Object value)
			{
				// The cast holds because both options carry Integer values.
				settingsManager.internetConnectionType.setValue((Integer) value);
			}
		}, this);
		settings.addDivider();

		settingsManager.internetConnectionType.onChanged.add(new SignalListener<Setting<Integer>>(this)
		{
			@Override
			public void onSignal(Setting<Integer> setting)
			{
				_connectionTypeSelect.getSettingValue().setValue(setting.getValue());
			}
		});

		// Dispatched last, so entries from other listeners come after the connection-type block
		// and its closing divider.
		onSettingsBuilding.dispatch(settings);
	}

	@Override
	protected void onDetachView(SettingsScreen view)
	{
		super.onDetachView(view);

		_connectionTypeSelect.getSettingValue().removeAllListeners(this);
		settingsManager.internetConnectionType.onChanged.removeAll(this);
		view.getSettings().clear();
	}
}

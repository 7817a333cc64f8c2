/*
 * Loads the app's persistent settings from one SharedPreferences file when it is built, then
 * writes each setting back with every change. Each setting is read first and subscribed
 * afterwards, so loading does not write anything. A preference listener sends later outside edits
 * back into the matching Setting objects. A separate in-memory map holds values that are never
 * stored.
 */
package pl.aldenex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.HashMap;

import gartevo.signals.SignalListener;

import pl.aldenex.R;

public class SettingsManager {
	private Context _context;

	//Ustawienia persystentne:

	//Ustwienia uniwersalne:
	public IntegerSetting internetConnectionType = new IntegerSetting("internetConnectionType");
	public StringSetting defaultStartScreen = new StringSetting("defaultStartScreen");
	public StringSetting defaultStation = new StringSetting("defaultStation");
	public StringSetting recentStation = new StringSetting("recentStation");
	public CompoundSetting defaultSubstations = new CompoundSetting("defaultSubstations", StringSetting.class);
	//Domyślny profil na facebooku.
	public IntegerSetting defaultFacebookProfile = new IntegerSetting("defaultFacebookProfile");

	public StringSetting defaultVideoQuality = new StringSetting("defaultVideoStream");
	public AlarmSetting alarmSettings = new AlarmSetting();
	public RateSetting rateThisApp = new RateSetting();
	public WhatsNewSetting whatsNewSetting = new WhatsNewSetting();
	public PromoBarSetting promoBarSetting = new PromoBarSetting();

	private HashMap<String, Setting> _settings = new HashMap<String, Setting>();
	//Ustawienia nie persystentne:
	private HashMap<String, Object> _externalSettings = new HashMap<String, Object>();
	private SharedPreferences.OnSharedPreferenceChangeListener _prefsListener;

	public SettingsManager(Context context){
		this._context = context;
		SharedPreferences prefs = this.getSharedPreferences();

		// Only the settings in this array are loaded and saved; a new public setting field must
		// also be added here.
		Setting[] settings = {this.internetConnectionType, this.defaultStartScreen, this.defaultStation, this.recentStation, this.defaultSubstations, this.defaultFacebookProfile, this.defaultVideoQuality, this.alarmSettings, this.rateThisApp, this.whatsNewSetting, this.promoBarSetting};
		for(Setting setting: settings){
			String serializedData = prefs.getString(setting.getName(), null);
			// The setting is filled before it is subscribed, so loading does not write the same
			// data back.
			setting.deserialize(serializedData);
			this.setPersistenSetting(setting, false);
		}
		// This runs after the subscription, so the default is written to storage on first launch.
		if(this.defaultStation.getValue()==null)
			this.defaultStation.setValue("[last]");

		//Zmiany pochodzące z SharedPreferences w tym obiekcie spropagują się do obiektów Setting:
		this._prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				Setting setting = _settings.get(key);
				// Keys that have no registered setting are ignored.
				if(setting==null) return;

				String serializedData = prefs.getString(key, null);
				setting.deserialize(serializedData);
			}
		};
		prefs.registerOnSharedPreferenceChangeListener(this._prefsListener);
	}

	/**
	 * With initialize true, the current value is written at once. In every case, later changes are
	 * saved through a synchronous commit on each change signal.
	 */
	public void setPersistenSetting(Setting setting, boolean initialize){
		SharedPreferences prefs = this.getSharedPreferences();

		if(initialize) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(setting.getName(), setting.serialize());
			editor.commit();
		}

		setting.onChanged.add(new SignalListener<Setting>() {
			@Override
			public void onSignal(Setting setting) {
				SharedPreferences prefs = getSharedPreferences();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(setting.getName(), setting.serialize());
				editor.commit();
			}
		});
	}

	public Setting getPersistenSetting(String name){
		return this._settings.get(name);
	}

	/**
	 * These values live only in this object's memory and are not written to SharedPreferences.
	 */
	public void setNonPersistentSetting(String name, Object value){
		this._externalSettings.put(name, value);
	}

	public Object getNonPersistentSetting(String name){
		return this._externalSettings.get(name);
	}

	private SharedPreferences getSharedPreferences(){
		// The file name comes from a string resource, so every instance built from the same app
		// uses the same file.
		Resources res = this._context.getResources();
		return this._context.getSharedPreferences(res.getString(R.string.Settings_sharedPreferences), Context.MODE_PRIVATE);
	}

}

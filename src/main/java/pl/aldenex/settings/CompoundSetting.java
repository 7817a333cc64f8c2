/*
 * Groups named child settings into one setting whose value is a name-to-child map and which is
 * stored as a single JSON object. Each child added through addSetting gets a listener that
 * re-fires this compound's signal, so a change anywhere inside can be persisted as a whole. During
 * deserialize, the _suppressEvents and _anySettingChanged fields turn the many child changes into
 * at most one dispatch. When no common child class is set, each stored entry carries its class
 * name so deserialize can rebuild the right type.
 */
package pl.aldenex.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import gartevo.signals.SignalListener;

import org.json.JSONObject;

public class CompoundSetting extends Setting<Map<String, Setting>> {
	/**
	 * When set, every child is created from this class and entries are stored without a class
	 * prefix.
	 */
	private Class _settingsClass;
	/**
	 * While true, child changes and additions only set _anySettingChanged and do not dispatch.
	 */
	private boolean _suppressEvents;
	private boolean _anySettingChanged;

	public CompoundSetting(){
		_suppressEvents = false;
		_anySettingChanged = false;
		this._value = new HashMap<String, Setting>();
	}

	public CompoundSetting(String name){
		super(name);
		_suppressEvents = false;
		_anySettingChanged = false;
		this._value = new HashMap<String, Setting>();
	}

	public CompoundSetting(String name, Class settingsClass){
		this(name);
		_settingsClass = settingsClass;
	}

	public void setSettingsClass(Class settingsClass){
		_settingsClass = settingsClass;
	}

	public Class getSettingsClass(){ return _settingsClass; }

	@Override
	public String serialize(){
		String result;
		// An empty compound is stored as null, not as "{}".
		if(this._value.size()==0)
			return null;

		JSONObject data = new JSONObject();
		for (Setting setting: this.getValue().values()){
			try {
				// bez wspólnej klasy ustawień zapisywana jest też nazwa klasy
				if(this._settingsClass!=null)
					data.put(setting.getName(), setting.serialize());
				else
					data.put(setting.getName(), setting.getClass().getName() + ":" + setting.serialize());
			}catch(Exception E){
				continue;
			}
		}
		result = data.toString();
		return result;
	}

	@Override
	public void deserialize(String data){
		// A null string clears existing children with one dispatch; with no children it falls
		// through to the JSON parse, whose failure is caught below.
		if(data==null && this.getValue()!=null && this.getValue().size()>0){
			this.getValue().clear();
			this.onChanged.dispatch(this);
			return;
		}

		// Events are held back so that updating several children fires at most one dispatch at the
		// end.
		this._suppressEvents = true;
		this._anySettingChanged = false;

		try {
			JSONObject jData = new JSONObject(data);
			//Usuń brakujące ustawienia
			ArrayList<Setting> toDelete = new ArrayList<Setting>();
			for(Setting setting: this._value.values())
				if(!jData.has(setting.getName())) {
					this._anySettingChanged = true;
					toDelete.add(setting);
				}
			for(Setting setting: toDelete)
				this.removeSetting(setting);

			//deserializacja ustawień
			for(Iterator<?> iterator = jData.keys(); iterator.hasNext();) {
				String name = (String) iterator.next();
				Setting setting = this.getValue().get(name);
				String serializedData = jData.getString(name);
				if(setting==null){
					if(this._settingsClass!=null){
						setting = (Setting)this._settingsClass.newInstance();
					}else{
						// Splitting at the first colon only keeps any colons in the value:
						// "x.Y:a:b" gives class "x.Y" and data "a:b". Text with no colon makes
						// index 1 throw, which ends the whole parse in the catch below.
						String settingClassString = serializedData.split(":", 2)[0];
						serializedData = serializedData.split(":", 2)[1];
						Class settingClass;
						try {
							settingClass = Class.forName(settingClassString);
						}catch(Exception ex){
							//Nie udało się ustalić typu. Nie utworzono nowego ustawienia
							continue;
						}

						// The class must have a public no-argument constructor; otherwise
						// newInstance throws and the remaining keys are skipped.
						setting = (Setting)settingClass.newInstance();
					}
					setting.setName(name);
					this.addSetting(setting);
				}

				setting.deserialize(serializedData);
			}

			//Event wywołuj tylko raz na etapie deserializacji
			if(this._anySettingChanged)
				this.onChanged.dispatch(this);

		} catch(Exception ex){
			//niepoprawne dane; brak propagacji
		}

		// Placed after the catch so that events are turned back on even when the data could not be
		// parsed.
		this._suppressEvents = false;
	}

	/**
	 * Throws for a null setting or a name already in use. The listener is created with this
	 * compound as argument, and removeSetting passes the same object to removeAll to detach it.
	 */
	public void addSetting(Setting setting) throws Exception{
		if(setting == null)
			throw new NullPointerException("Ustawienie nie może być nullem.");
		if(this.getValue().get(setting.getName())!=null)
			throw new Exception("Ustawienie o podanej nazwie już istnieje");

		this.getValue().put(setting.getName(), setting);

		setting.onChanged.add(new SignalListener<Setting>(this) {
			@Override
			public void onSignal(Setting sender) {
				_anySettingChanged = true;
				if(!_suppressEvents)
					CompoundSetting.this.onChanged.dispatch(CompoundSetting.this);
			}
		});
		if(!this._suppressEvents) {
			this.onChanged.dispatch(this);
		}

	}

	public void removeSetting(Setting setting){
		Setting foundedSetting = this.getValue().remove(setting.getName());
		if(foundedSetting!=null) {
			foundedSetting.onChanged.removeAll(this);
			if(!this._suppressEvents)
				this.onChanged.dispatch(this);
		}
	}

	/**
	 * Without a settings class, newInstance fails, and the method returns null instead of creating
	 * the child.
	 */
	public Setting getSetting(String name, boolean createIfNotFound){
		Setting setting = this.getSetting(name);
		if(setting==null && createIfNotFound){
			try {
				setting = (Setting)this._settingsClass.newInstance();
				setting.setName(name);
				this.addSetting(setting);
			}catch(Exception ex){
				setting = null;
			}
		}
		return setting;
	}

	public <T extends Setting> T getSetting(Class<T> settingClass, String name, boolean createIfNotFound){
		// The cast is unchecked, so a child of a different type stored under this name is returned
		// without error here.
		T setting = (T)this.getSetting(name);
		if(setting==null && createIfNotFound){
			try {
				setting = settingClass.newInstance();
				setting.setName(name);
				this.addSetting(setting);
			}catch(Exception ex){
				setting = null;
			}
		}
		return setting;
	}

	public Setting getSetting(String name){
		return this.getValue().get(name);
	}
}

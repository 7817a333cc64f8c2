/*
 * Holds a string-to-string map stored as a JSON object. deserialize replaces the map contents in
 * place and fires the change signal only if some key or value differs from the stored data.
 */
package pl.aldenex.settings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StringStringMapSetting extends Setting<Map<String, String>> {

	/**
	 * Only the named constructor creates the map; this one leaves the value null.
	 */
	public StringStringMapSetting(){
		super();
	}

	public StringStringMapSetting(String name){
		super(name);
		this._value = new HashMap<String, String>();
	}

	@Override
	public String serialize(){
		// An empty map is stored as null, not as "{}".
		if(this._value.size()==0)
			return null;

		JSONObject data = new JSONObject(this._value);

		return data.toString();
	}

	@Override
	public void deserialize(String data){
		try {
			// Null or malformed text throws here, before the map is touched, so the old contents
			// stay and nothing is dispatched.
			JSONObject jData = new JSONObject(data);
			//Propagacja zmiany:
			boolean propagate = false;
			// A different entry count is a change; otherwise each key is compared, and the first
			// differing value is enough to dispatch.
			if (this._value.size() != jData.length())
				propagate = true;
			else
				for(Iterator<?> iterator = jData.keys(); iterator.hasNext();){
					String key = (String)iterator.next();
					String newValue = jData.getString(key);
					if(newValue!=this._value.get(key) && (newValue==null || !newValue.equals(this._value.get(key)))){
						propagate = true;
						break;
					}
				}

			// The map is cleared and refilled instead of replaced, so callers holding the map see
			// the new entries.
			this._value.clear();
			for(Iterator<?> iterator = jData.keys(); iterator.hasNext();	){
				String key = (String)iterator.next();
				String value = jData.getString(key);
				this._value.put(key, value);
			}

			if(propagate)
				this.onChanged.dispatch(this);

		} catch(Exception ex){
			//niepoprawne dane; brak propagacji
		}
	}

}

/*
 * Keeps a map from station id to default substation id, stored as JSON by its parent class.
 */
package pl.aldenex.settings;

public class DefaultSubstations extends StringStringMapSetting {

	public DefaultSubstations(String name){
		super(name);
	}


	public void setDefaultSubstation(String stationId, String substationId){
		// Dispatches only when the new id differs, comparing by reference first and then by
		// equals, so null values are handled.
		if(this._value.get(stationId)!=substationId && (this._value.get(stationId)==null || !this._value.get(stationId).equals(substationId))) {
			this._value.put(stationId, substationId);
			this.onChanged.dispatch(this);
		}
	}

	public String getDefaultSubstation(String stationId){
		return this._value.get(stationId);
	}

}

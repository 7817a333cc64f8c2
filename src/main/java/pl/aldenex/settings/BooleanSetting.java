/*
 * Holds a Boolean and stores it as the text "true" or "false", with null kept as null.
 */
package pl.aldenex.settings;

public class BooleanSetting extends Setting<Boolean> {

	public BooleanSetting(){
	}

	public BooleanSetting(String name){
		super(name);
	}

	@Override
	public String serialize(){
		return this._value==null?null:this._value.toString();
	}

	@Override
	public void deserialize(String data){
		if(data==null)
			this.setValue(null);
		else {
			// parseBoolean returns true only for "true" in any letter case; any other text becomes
			// false, not null.
			Boolean newValue = Boolean.parseBoolean(data);
			this.setValue(newValue);
		}
	}
}

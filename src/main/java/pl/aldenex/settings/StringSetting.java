/*
 * Holds a String and stores it unchanged, null included.
 */
package pl.aldenex.settings;

public class StringSetting extends Setting<String> {

	public StringSetting(){
	}

	public StringSetting(String name){
		super(name);
	}

	@Override
	public String serialize(){
		// The value is its own stored form, so storing and reading back gives the same string.
		return this._value;
	}

	@Override
	public void deserialize(String data){
		this.setValue(data);
	}

}

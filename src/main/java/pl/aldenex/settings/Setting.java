/*
 * Base of every setting: a name, a value and a change signal that fires whenever setValue actually
 * changes the value. Subclasses choose how the value is turned into a string and back, which is
 * what storage and compound settings rely on.
 */
package pl.aldenex.settings;

import gartevo.signals.Signal;

public abstract class Setting<ValueType> {
	protected ValueType _value;
	/**
	 * Listeners on this signal are how compound parents and the settings manager learn about a
	 * change.
	 */
	public Signal<Setting<ValueType>> onChanged;
	private String _name;
	
	public Setting(){
		this._value = null;
		this.onChanged = new Signal<Setting<ValueType>>();
	}

	public Setting(String name){
		this();
		this._name = name;
	}

	public void setName(String name){
		this._name = name;
	}

	public String getName(){
		return this._name;
	}

	public void setValue(ValueType value){
		// Equal values, including both null, return early, so listeners fire only on a real
		// change. This also stops a write-and-reload cycle from dispatching again.
		if(this._value==value || (this._value!=null && this._value.equals(value)))
			return;
		this._value = value;
		this.onChanged.dispatch(this);
	}

	public ValueType getValue(){
		return this._value;	
	}

	@Override
	public boolean equals(Object o) {
		if(this==o)
			return true;
		if(!(o instanceof Setting))
			return false;
		Setting setting = (Setting)o;
		// Only values are compared, so two settings with different names or types but equal values
		// count as equal.
		return this._value == setting.getValue() || (this._value!=null && this._value.equals(setting.getValue()));
	}

	public abstract String serialize();
	public abstract void deserialize(String data);
}

/*
 * Holds an Integer and stores it as text; an unset value reads and serializes as 0.
 */
package pl.aldenex.settings;

public class IntegerSetting extends Setting<Integer> {

	public IntegerSetting(){
	}

	public IntegerSetting(String name){
		super(name);
	}

	@Override
	public String serialize(){
		return this.getValue().toString();
	}

	@Override
	public void deserialize(String data){
		if(data==null)
			this.setValue(null);
		else {
			// parseInt throws NumberFormatException on non-numeric or out-of-range text, so such
			// data is not applied.
			Integer newValue = Integer.parseInt(data);
			this.setValue(newValue);
		}
	}

	@Override
	public Integer getValue() {
		// A null value reads as 0, which is why callers such as AlarmSetting treat 0 as unset.
		return super.getValue()==null ? (int)0 : super.getValue();
	}
}

/*
 * Holds a Float and stores it as text; an unset value reads and serializes as 0.
 */
package pl.aldenex.settings;

public class FloatSetting extends Setting<Float> {

	public FloatSetting(){
	}

	public FloatSetting(String name){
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
			// parseFloat throws NumberFormatException on non-numeric text; inside a compound
			// setting that exception is caught and stops the parse.
			Float newValue = Float.parseFloat(data);
			this.setValue(newValue);
		}
	}

	@Override
	public Float getValue() {
		// Because null reads as 0, serialize never meets a null and an unset value is stored as
		// "0.0".
		return super.getValue()==null ? (float)0f : super.getValue();
	}

}

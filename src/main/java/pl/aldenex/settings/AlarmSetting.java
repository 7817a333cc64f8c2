/*
 * Stores alarm options as named children of one compound setting: a repeat flag, an enabled flag,
 * a volume, a time string and a numeric id. Getters create a missing child on first access, so
 * reading an option can add a child and fire the compound's change signal. The typed helpers turn
 * unset values into usable ones: false for flags, a random nonzero id, and the next noon for a
 * missing time.
 */
package pl.aldenex.settings;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlarmSetting extends CompoundSetting {

	public AlarmSetting(){
		super("alarmSetting");
	}

	public BooleanSetting getRepeatingSetting(){
		return getSetting(BooleanSetting.class, "isRepeating", true);
	}

	public FloatSetting getVolumeSetting(){
		// The child is looked up without auto-creation so it can be given its 0.5 default before
		// it is added, rather than the 0 a bare FloatSetting reads as.
		FloatSetting volume = getSetting(FloatSetting.class, "alarmVolume",false);
		if(volume == null) {
			volume = new FloatSetting("alarmVolume");
			volume.setValue(0.5f); //default value
			try {
				// The lookup just returned null, so this name is not yet present and the
				// duplicate-name check in addSetting does not fire.
				this.addSetting(volume);
			}catch(Exception e){
				/* shouldn't happen */
			}
		}
		return volume;
	}

	public BooleanSetting getEnabledSetting(){
		return getSetting(BooleanSetting.class, "isEnabled", true);
	}

	public StringSetting getTimeSetting(){
		return getSetting(StringSetting.class, "time", true);
	}

	public IntegerSetting getUidSetting(){
		return getSetting(IntegerSetting.class, "alarmId", true);
	}

	public boolean isAlarmRepeating(){

		// A flag that was never set reads as false instead of failing on unboxing.
		return getRepeatingSetting().getValue() != null &&
				getRepeatingSetting().getValue();

	}

	public boolean isAlarmEnabled() {
		return getEnabledSetting().getValue() != null &&
				getEnabledSetting().getValue();
	}

	public Float getAlarmVolume() {
		return getVolumeSetting().getValue();
	}

	public int getUid(){
		// The id is assigned lazily on first read and then kept, because setting it dispatches the
		// change signal.
		if(!isIdSet())
			setId();
		return getUidSetting().getValue();
	}

	private boolean isIdSet(){
		return getUidSetting().getValue() != null && getUidSetting().getValue() != 0;
	}

	private void setId(){
		Random r = new Random();
		// nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE-1, so adding 1 gives 1 to MAX_VALUE and
		// never 0, which isIdSet treats as unset.
		int uid = r.nextInt(Integer.MAX_VALUE) + 1;

		getUidSetting().setValue(uid);
	}

	public Calendar getAlarmTime(){
		String timeStr = getTimeSetting().getValue();
		if(timeStr==null)
			timeStr = "";

		// The stored string must use the US short date-time style; any other text, including the
		// empty string used for null, fails to parse.
		DateFormat t = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
		Calendar time = Calendar.getInstance();

		try {
			Date result = t.parse(timeStr);
			time.setTime(result);
		}
		catch(ParseException e){
			// brak zapisanej godziny: najbliższe południe
			time.set(Calendar.HOUR_OF_DAY, 12);
			time.set(Calendar.MINUTE, 0);
			time.set(Calendar.SECOND, 0);
			time.set(Calendar.MILLISECOND, 0);

			Calendar today = Calendar.getInstance();
			// Example: at 14:05 noon today is already past, so the alarm moves to noon tomorrow;
			// at 09:00 it stays at noon today.
			if(time.before(today))
				time.add(Calendar.DAY_OF_MONTH, 1);

		}
		return time;
	}

}

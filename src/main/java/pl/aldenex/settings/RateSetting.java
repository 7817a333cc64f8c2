/*
 * Records data for an app-rating prompt: how many times the app was launched, whether it has been
 * rated, and when the last prompt was shown. The time is kept as a US short date-time string so it
 * survives storage as text, and it is parsed back into a Calendar when read.
 */
package pl.aldenex.settings;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RateSetting extends CompoundSetting {

    public RateSetting() {
        super("rateThisApp");
    }

    public IntegerSetting getAppLaunchCountSetting() {
        return getSetting(IntegerSetting.class, "appLaunchCount", true);
    }

    public BooleanSetting getIsAppRatedSetting() {
        // The flag is created if absent and its null value is written as false, which dispatches a
        // change so the default gets stored.
        BooleanSetting isAppRated = getSetting(BooleanSetting.class, "isAppRated", true);
        if(isAppRated.getValue() == null){
            isAppRated.setValue(false);
        }
        return isAppRated;
    }

    /**
     * With no stored time, the current time is returned. Text that does not parse gives null, so
     * callers must handle a null Calendar.
     */
    public Calendar getLastRatePrompt() {
        Calendar time = null;
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
        String timeStr = getLastRatePromptSetting().getValue();
        if (timeStr != null) {
            try {
                Date result = format.parse(timeStr);
                time = Calendar.getInstance();
                time.setTime(result);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            time = Calendar.getInstance();
        }
        return time;
    }

    public void setLastRatePrompt(Calendar when) {
        // Uses the same style that getLastRatePrompt parses. The short style keeps minutes but not
        // seconds, so a stored time read back loses its seconds.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
        getLastRatePromptSetting().setValue(format.format(when.getTime()));
    }

    private StringSetting getLastRatePromptSetting() {
        return getSetting(StringSetting.class, "lastRatePrompt", true);
    }


}

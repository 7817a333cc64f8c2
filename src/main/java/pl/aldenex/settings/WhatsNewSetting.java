/*
 * Tracks the what's-new dialog through two children of one compound setting: the number of the
 * last version shown and whether the user closed the dialog. Each getter creates its child on
 * first use, so the first read adds it and fires the compound's change signal.
 */
package pl.aldenex.settings;

public class WhatsNewSetting extends CompoundSetting {

	public static final String LAST_DISPLAYED_WHATS_NEW_VERSION = "lastDisplayedWhatsNewVersion";
	public static final String WAS_DIALOG_CLOSED_BY_USER = "wasDialogClosedByUser";

	public WhatsNewSetting(){
		super("whatsNew");
	}

	public int lastDisplayedWhatsNewVersion(){
		IntegerSetting versionSetting = this.getSetting(IntegerSetting.class, LAST_DISPLAYED_WHATS_NEW_VERSION, true);
		// A child never set reads as 0, so no version counts as shown.
		return versionSetting.getValue();
	}

	public void setLastDisplayedWhatsNewVersion(int versionNumber){
		IntegerSetting versionSetting = this.getSetting(IntegerSetting.class, LAST_DISPLAYED_WHATS_NEW_VERSION, true);
		versionSetting.setValue(versionNumber);
	}

	public boolean wasDialogClosedByUser(){
		BooleanSetting wasClosedSetting = this.getSetting(BooleanSetting.class, WAS_DIALOG_CLOSED_BY_USER, true);
		// Comparing with Boolean.TRUE makes a null flag read as false instead of failing on
		// unboxing.
		return Boolean.TRUE.equals(wasClosedSetting.getValue());
	}

	public void dialogClosedByUser(boolean closed){
		BooleanSetting wasClosedSetting = this.getSetting(BooleanSetting.class, WAS_DIALOG_CLOSED_BY_USER, true);
		wasClosedSetting.setValue(closed);
	}

}

/*
 * Decides whether a promotional bar is shown by combining two stored flags: an enable flag that is
 * false until enablePromoBar is called, and a show flag that is true until the bar is dismissed.
 * Both flags are children of one compound setting, so each change is stored together with the
 * other.
 */
package pl.aldenex.settings;

public class PromoBarSetting extends CompoundSetting {

	private String SHOULD_SHOW_PROMOBAR = "shouldShowPromoBar";
	private String PROMOBAR_ENABLED = "promobarEnabled";

	public PromoBarSetting() {
		super("promoBarSetting");
	}

	private boolean promoBarEnabled() {
		BooleanSetting promobarEnabledSetting = this.getSetting(BooleanSetting.class, PROMOBAR_ENABLED, false);
		// A missing enable flag means disabled, and nothing is created on this read.
		return promobarEnabledSetting != null && promobarEnabledSetting.getValue();
	}

	public void enablePromoBar() {
		BooleanSetting promobarEnabledSetting = this.getSetting(BooleanSetting.class, PROMOBAR_ENABLED, true);
		promobarEnabledSetting.setValue(true);
	}

	public boolean shouldShowPromoBar() {
		BooleanSetting shouldShowPromoBar = this.getSetting(BooleanSetting.class, SHOULD_SHOW_PROMOBAR, false);
		// A missing show flag is created already set to true, so a fresh install shows the bar
		// once it is enabled.
		if (shouldShowPromoBar == null) {
			shouldShowPromoBar = new BooleanSetting(SHOULD_SHOW_PROMOBAR);
			shouldShowPromoBar.setValue(true);
			try {
				this.addSetting(shouldShowPromoBar);
			} catch (Exception e) {
			/* shouldn't happen */
			}
		}
		// The bar is shown only when it has not been dismissed and has also been enabled.
		return shouldShowPromoBar.getValue() && promoBarEnabled();
	}

	public void promoBarDismissed(boolean dismissed) {
		BooleanSetting shouldShowPromoBar = this.getSetting(BooleanSetting.class, SHOULD_SHOW_PROMOBAR, true);
		// Passing true hides the bar; passing false shows it again.
		shouldShowPromoBar.setValue(!dismissed);
	}
}

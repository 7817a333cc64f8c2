/*
 * Variant of RadioStationView for inverted backgrounds. It overrides three protected hooks to
 * supply the inverted text colors for normal and current stations and a white play icon. All other
 * behaviour comes from the parent class.
 */
package pl.beldaro.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import pl.beldaro.lib.R;
import pl.aldenex.views.itemRenderers.RadioStationView;

public class RadioStationInvertedView extends RadioStationView {

	public RadioStationInvertedView(Context context) {
		super(context);
	}

	public RadioStationInvertedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioStationInvertedView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getStationTextColor() {
		return getResources().getColor(R.color.StationsList_station_invertedTextColor);
	}
	
	@Override
	protected int getCurrentStationTextColor() {
		return getResources().getColor(R.color.StationsList_station_invertedTextColor_current);
	}
	
	/**
	 * Resources.getDrawable(int) is deprecated from API 22, and the annotation covers that call.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Drawable getPlayIcon() {
		return getResources().getDrawable(R.drawable.radio_play_white_icon);
	}

}

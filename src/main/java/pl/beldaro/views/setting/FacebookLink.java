/*
 * Settings link whose description follows a LoginStatus value. setDescription stores the value
 * object and a status-to-label map, shows the current label and subscribes to changes. The
 * subscription is dropped when the view is detached from the window and renewed on attach, which
 * also refreshes the text. Clicks on the view are forwarded through a Void signal.
 */
package pl.beldaro.views.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.views.settings.Link;

public class FacebookLink extends Link {

	private ValueObject<LoginStatus> valueToBind;
	private HashMap<LoginStatus, String> valueLabels;
	private Signal<Void> onLinkClicked;

	public FacebookLink(Context context) {
		super(context);
		// Each constructor creates the signal, so getOnLinkClicked returns a signal whichever
		// constructor is used.
		onLinkClicked = new Signal<Void>();
	}

	public FacebookLink(Context context, AttributeSet attrs) {
		super(context, attrs);
		onLinkClicked = new Signal<Void>();
	}

	public FacebookLink(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onLinkClicked = new Signal<Void>();
	}
	
	protected void init() {
		super.init();
		
		// The field is read at click time, so the listener sees whichever signal the constructor
		// assigned.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLinkClicked.dispatch();
			}
		});
	}
	
	public void setDescription(ValueObject<LoginStatus> valueToBind, HashMap<LoginStatus, String> valueLabels) {
		this.valueToBind = valueToBind;
		this.valueLabels = valueLabels;

		bindDescription();
	}
	
	private void bindDescription() {
		// A status missing from the map gives null from HashMap.get, and that null is passed on as
		// the description.
		setDescriptionText(valueLabels.get(valueToBind.getValue()));
		// Clearing this view's listeners first means repeated binds leave only one listener. For
		// example, setDescription while detached followed by attach binds twice but listens once.
		valueToBind.removeAllListeners(this);
		valueToBind.addListener(new IValueChangeListener<LoginStatus>() {
			@Override
			public void onChange(LoginStatus value) {
				setDescriptionText(valueLabels.get(value));
			}
		}, this);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Binds only after setDescription has supplied a value, and picks up any change missed
		// while detached.
		if (valueToBind != null) {
			bindDescription();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (valueToBind != null) {
			// Stops updates while off screen; the owner key this matches the one used when adding.
			valueToBind.removeAllListeners(this);
		}
	}
	
	public Signal<Void> getOnLinkClicked() {
		return onLinkClicked;
	}

}

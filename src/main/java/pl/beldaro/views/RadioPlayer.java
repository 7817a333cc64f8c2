/*
 * Extends the base radio player with a vote button whose taps are dispatched through
 * onVoteClicked, and whose text and faded look are set from outside.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;
import pl.aldenex.views.widget.Button;

public class RadioPlayer extends pl.aldenex.views.RadioPlayer {
	
	private Button _voteButton;
	
	private Signal<Void> _onVoteClicked = new Signal<Void>();

	public RadioPlayer(Context context) {
		super(context);
	}
	
	public RadioPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RadioPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if (!isInEditMode()) {
			_voteButton = (Button) findViewById(R.id.voteButton);
			_voteButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					_onVoteClicked.dispatch();
				}
			});
		}
	}
	
	public void setVoteButtonLabel(String label) {
		// Null or empty hides the button but keeps its space. Both setters need onFinishInflate to
		// have found the button, which it doesn't do in edit mode.
		if (label == null || label.equals("")) {
			_voteButton.setVisibility(View.INVISIBLE);
		} else {
			_voteButton.setText(label);
			_voteButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void setVoteButtonEnabled(boolean enabled) {
		// Only the alpha changes, so a faded button still dispatches clicks.
		_voteButton.setAlpha(enabled ? 1f : 0.4f);
	}
	
	public Signal<Void> getOnVoteClicked() {
		return _onVoteClicked;
	}
}

/*
 * Adds a vote button to the base playlist item view. A click dispatches the view's current item
 * through a per-view Signal. A label decides whether the button is shown, and the enabled flag
 * only changes its opacity.
 */
package pl.beldaro.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;
import pl.aldenex.model.Item;
import pl.aldenex.views.widget.Button;

public class PlaylistItemView extends pl.aldenex.views.itemRenderers.PlaylistItemView {

	private Signal<Item> _onVoteClicked;
	private Button _voteButton;

	public PlaylistItemView(Context context) {
		super(context);
		// Each constructor creates the signal, so getOnVoteClicked returns a signal whichever
		// constructor inflation uses.
		_onVoteClicked = new Signal<Item>();
	}

	public PlaylistItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_onVoteClicked = new Signal<Item>();
	}

	public PlaylistItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_onVoteClicked = new Signal<Item>();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// In the layout editor the button is never looked up, so the two setters below need a
		// normally inflated view.
		if (!isInEditMode()) {
			_voteButton = (Button)findViewById(R.id.voteButton);
			_voteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_onVoteClicked.dispatch(getItem());
				}
			});

			// The button starts hidden until a label is set.
			setVoteButtonLabel(null);
		}
	}

	public Signal<Item> getOnVoteClicked() {
		return _onVoteClicked;
	}

	public void setVoteButtonLabel(String label) {
		// Both null and empty labels remove the button from the layout (GONE), not just hide it.
		if (label == null || label.equals("")) {
			_voteButton.setVisibility(GONE);
		} else {
			_voteButton.setText(label);
			_voteButton.setVisibility(VISIBLE);
		}
	}

	public void setVoteButtonEnabled(boolean enabled) {
		// Only the opacity changes (1.0 or 0.4); the click listener stays attached either way.
		_voteButton.setAlpha(enabled ? 1.0f : 0.4f);
	}
}

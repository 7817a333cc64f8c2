/*
 * Builds a row of answer buttons for a poll and reports the tapped answer through onPollClicked.
 * setPoll rebuilds the children from scratch on every call: one button per answer, a spacing view
 * between buttons, and a versus label when there are exactly two answers. Each button carries its
 * answer as its tag, and one shared listener reads the tag back on click.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gartevo.signals.Signal;
import gartevo.widget.TextView;

import pl.beldaro.lib.R;
import pl.beldaro.model.Poll;
import pl.beldaro.model.PollAnswer;
import pl.aldenex.views.widget.Button;

public class PollView extends LinearLayout
{
	private Signal<PollAnswer> onPollClicked;
	private PollButtonOnClickListener buttonOnClickListener;
	
	public PollView(Context context) {
		super(context);
		onPollClicked = new Signal<PollAnswer>();
		buttonOnClickListener = new PollButtonOnClickListener();
	}
	
	public PollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		onPollClicked = new Signal<PollAnswer>();
		buttonOnClickListener = new PollButtonOnClickListener();
	}
	
	public PollView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		onPollClicked = new Signal<PollAnswer>();
		buttonOnClickListener = new PollButtonOnClickListener();
	}
	
	public void setPoll(Poll poll)
	{
		removeAllViews();
		// With fewer than two answers nothing is shown, and the height is squeezed to one pixel;
		// that only happens once layout params exist.
		if (poll == null || poll.items == null || poll.items.size() < 2)// if there is no poll to show...
		{
			if (getLayoutParams() != null)
				getLayoutParams().height = 1;
		}
		else
		{	
			for (int x = 0; x < poll.items.size(); x++)
			{
				PollAnswer answer = poll.items.get(x);
				createAndAddPollButton(answer, x == poll.items.size() - 1);
			}
			
			// With two answers the children are button, spacer, button. Inserting the label at 2
			// and then a spacer at 3 gives button, spacer, versus, spacer, button.
			if (poll.items.size() == 2)
			{
				TextView textView = (TextView)inflate(getContext(), R.layout.blog_enty_poll_versus, null);
				addView(textView, 2);
				addView(getSpacingStub(), 3);
			}

			if (getLayoutParams() != null)
				getLayoutParams().height= RelativeLayout.LayoutParams.WRAP_CONTENT;	

		}
	}

	public void setPollEnabled(boolean enabled) {
		View button;
		// Only Button children are toggled; spacers and the versus label are left alone.
		for (int x = 0; x < getChildCount(); x++)
		{
			button = getChildAt(x);
			if (button instanceof Button) {
				button.setEnabled(enabled);
			}
		}
	}
	public void createAndAddPollButton(PollAnswer answer, boolean isLast)
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		Button button = (Button)inflater.inflate(R.layout.blog_entry_poll_button, this, false);
		button.setButtonColor(answer.backgroundColor);
		button.setText(answer.name);
		button.setTag(answer);
		button.setOnClickListener(buttonOnClickListener);
		addView(button);
		// No spacer follows the last button, so spacers only sit between answers.
		if (!isLast) addView(getSpacingStub());
	}
	
	public View getSpacingStub()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		return inflater.inflate(R.layout.blog_entry_poll_spacing, this,false);
	}
	
	public Signal<PollAnswer> getOnPollClicked() {
		return onPollClicked;
	}
	
	private class PollButtonOnClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			PollAnswer answer = (PollAnswer)v.getTag();
			onPollClicked.dispatch(answer);
		}
	}
}

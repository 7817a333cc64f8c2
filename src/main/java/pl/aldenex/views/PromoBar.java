/*
 * A swipeable banner layout that slides in or out along one edge and can be dragged or flung
 * sideways to dismiss it. Touches go through a GestureDetector: touch-down stops any motion,
 * scrolling drags and fades the bar, and a fling uses a Scroller only to predict where the bar
 * would stop. On release, onCancelTouch either slides the bar off or snaps it back. One animator
 * listener, shared by all animations on the view, keeps animationRunning current and fires
 * animEnd. A dismissal is reported when an animation ends with the bar at exactly plus or minus
 * its width.
 */
package pl.aldenex.views;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.PromoBarDescription;

public class PromoBar extends LinearLayout
{
	/**
	 * Duration in ms of the show and hide slides; animateView drops it to 0 when asked to skip the
	 * animation.
	 */
	public static final int ANIM_TIME = 300; // ms
	
	public static enum AnimationDirection
	{
		TTB,
		LTR,
		RTL,
		BTT
	}
	
	private static final int HIDE = -1;
	private static final int SHOW = 0;
	
	private Scroller scroller;
	private GestureDetector gestureDetector;
	
	private TextView info;
	private TextView callToAction;

	private PromoBarDescription description;
	
	/**
	 * Starts false, so after inflation the bar counts as shown and show() does nothing until
	 * hide() has run.
	 */
	private boolean isHidden = false;
	/**
	 * Set and cleared by AnimationListener; onTouchEvent reads it to decide whether the release
	 * must wait.
	 */
	private boolean animationRunning;
	
	private Signal<Void> onPromoBarClicked = new Signal<Void>();
	private Signal<Void> onPromoBarDismissed = new Signal<Void>();
	
	/**
	 * Fired only from onAnimationEnd, never from onAnimationCancel.
	 */
	private Signal<Void> animEnd = new Signal<Void>();
	
	/**
	 * Set by animateView when the view has no size yet, and consumed once by the next onLayout.
	 */
	private boolean setTranslationAfterLayout = false;
	private AnimationDirection pendingAnimDirection;
	private int pendingAnimMode;
	
	/**
	 * View.animate() returns the same animator each time, so this listener, once set, stays
	 * attached to later animations unless another listener replaces it.
	 */
	private Animator.AnimatorListener animatorListener = new AnimationListener();
	
	public PromoBar(Context context)
	{
		super(context);
	}

	public PromoBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PromoBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
		{
			return;
		}
		
		animate().setListener(animatorListener);
		
		animEnd.add(new SignalListener<Void>()
		{
			@Override
			public void onSignal(Void voidValue)
			{
				// Only the swipe-off animations end at exactly plus or minus the width while the bar
				// is not hidden, so only they count as a dismissal. A cancelled animation never
				// reaches animEnd.
				if(!isHidden && (getTranslationX() == getWidth() || getTranslationX() == -getWidth()))
				{
					onPromoBarDismissed.dispatch();
				}
			}
		});
		
		scroller = new Scroller(getContext(), new FastOutSlowInInterpolator());
		gestureDetector = new GestureDetector(getContext(), new PromoBarGestureListener());

		info = (TextView) findViewById(R.id.promoBarInfo);
		callToAction = (TextView) findViewById(R.id.promoBarCTA);
		
		// CycleInterpolator(0.5) goes from 0 up to 1 and back to 0, so the bar nudges up to 100 px
		// right and returns to where it started after 300 ms.
		animateAnticipate(250);
		
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onPromoBarClicked.dispatch();
			}
		});
	}
	
	private void animateAnticipate(int delay)
	{
		animate().setStartDelay(delay)
			.setInterpolator(new CycleInterpolator(0.5f))
			.translationXBy(100)
			.setDuration(300)
			.start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false lets touches on a hidden bar reach the views below.
		if(isHidden)
		{
			return false;
		}
		
		// If an animation is running, settling is queued with addOnce for the next natural end, so
		// the running animation is not cut short.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			if(animationRunning)
			{
				animEnd.addOnce(new SignalListener<Void>()
				{
					@Override
					public void onSignal(Void parameter)
					{
						onCancelTouch();
					}
				});
			}
			else
			{
				onCancelTouch();
			}
		}
		
		// The detector still gets up and cancel events, so fling and tap detection keep working.
		return gestureDetector.onTouchEvent(event);
	}
	

	private void onCancelTouch()
	{
		// With width 1000: translation 350 gives 0.35 and the bar slides off to the right; -400
		// takes the second branch to the left; 200 takes the snap-back branch.
		if((getTranslationX()/getWidth()) > 0.3)
		{
			animate().setDuration(500)
				.setInterpolator(new FastOutSlowInInterpolator())
				.translationX(getWidth())
				.alpha(0)
				.setStartDelay(0)
				.setListener(animatorListener)
				.start();
		}
		else if((-getTranslationX()/getWidth()) > 0.3)
		{
			animate().setDuration(500)
				.setInterpolator(new FastOutSlowInInterpolator())
				.translationX(-getWidth())
				.alpha(0)
				.setStartDelay(0)
				.setListener(animatorListener)
				.start();
		}
		else
		{
			// Overshoot with tension 1 carries the bar slightly past 0 before it settles, and
			// alpha returns to 1.
			animate().setDuration(500)
				.setInterpolator(new OvershootInterpolator(1.f))
				.translationX(0)
				.alpha(1)
				.setStartDelay(0)
				.start();
		}
	}

	public Signal<Void> getOnPromoBarClicked()
	{
		return onPromoBarClicked;
	}
	
	public Signal<Void> getOnPromoBarDismissed()
	{
		return onPromoBarDismissed;
	}
	
	public void setInfoText(String text)
	{
		info.setText(text);
	}
	
	public void setInfoTextColor(int color)
	{
		info.setTextColor(color);
	}
	
	public void setCallToActionText(String text)
	{
		callToAction.setText(text);
	}
	
	public void setCallToActionColor(int color)
	{
		callToAction.setTextColor(color);
	}
	
	@Override
	public void setBackgroundColor(int color)
	{
		// Colours the child with id background instead of this layout itself.
		View backgroundView = findViewById(R.id.background);
		backgroundView.setBackgroundColor(color);
	}
	
	public void show(AnimationDirection direction)
	{
		show(direction, false);
	}
	
	public void show(AnimationDirection direction, boolean skipAnimIn)
	{
		// Returns at once unless the bar is hidden, so repeated calls do not stack slides.
		if(!isHidden)
		{
			return;
		}
		
		isHidden = false;
		
		// The nudge starts when the slide-in ends: started at once, a nudge along X would cancel a
		// slide-in along X.
		animateView(direction, skipAnimIn).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				animateAnticipate(0);
			}
		}).start();
	}
	
	public void hide(AnimationDirection direction)
	{
		hide(direction, false);
	}
	
	public void hide(AnimationDirection direction, boolean skipAnimOut)
	{
		if(isHidden)
		{
			return;
		}
		
		isHidden = true;
		animateView(direction, skipAnimOut).start();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		// The deferred slide runs with zero duration, because the bar was never on screen at a
		// real size.
		if(setTranslationAfterLayout)
		{
			setTranslationAfterLayout = false;
			animateView(pendingAnimDirection, true).start();
		}
	}
	
	private ViewPropertyAnimator animateView(AnimationDirection direction, boolean skipAnimIn)
	{
		// Cancelling leaves the translation wherever the running animation stopped, and the
		// relative offsets below are added to that position; a cancel does not fire animEnd.
		animate().cancel();
		
		// Jeżeli nie mamy jeszcze żadnej wysokości czy szerokości, to musimy
		// poczekać z przesuwaniem aż do zakończenia metody onLayout - zapisujemy
		// więc co ma się dziać, a potem się dzieje :)
		if(getMeasuredWidth() == 0 || getMeasuredHeight() == 0)
		{
			setTranslationAfterLayout = true;
			pendingAnimDirection = direction;
		}
		
		int animTime = ANIM_TIME;
		if(skipAnimIn)
		{
			animTime = 0;
		}
		
		ViewPropertyAnimator anim = animate().setDuration(animTime)
			.setStartDelay(0)
			.setInterpolator(new AccelerateDecelerateInterpolator());
		
		// Offsets are relative, so a hide and a show in opposite directions cancel out: hide(BTT)
		// moves by -height and show(TTB) moves back by +height.
		switch(direction)
		{
			case TTB:
				anim.translationYBy(getHeight());
				break;
			case BTT:
				anim.translationYBy(-getHeight());
				break;
			case LTR:
				anim.translationXBy(getWidth());
				break;
			case RTL:
				anim.translationXBy(-getWidth());
				break;
			default:
				anim = null;
				break;
		}
		
		return anim;
	}
	
	public void setDescription(PromoBarDescription description)
	{
		this.description = description;
		
		if(description != null)
		{
			updateView();
		}
	}
	
	private void updateView()
	{
		// Show runs first; if the bar is already shown it does nothing, and only the colours and
		// texts change.
		show(AnimationDirection.TTB);
		
		setCallToActionColor(description.ctaColor);
		setCallToActionText(description.ctaText);
		
		setInfoText(description.text);
		setInfoTextColor(description.fontColor);
		
		setBackgroundColor(description.barColor);
	}
	
	public PromoBarDescription getDescription()
	{
		return description;
	}
	
	public boolean isHidden()
	{
		return isHidden;
	}
	
	/**
	 * Cancel clears the flag without firing animEnd, so the dismissal check and any queued settle
	 * wait for an animation that ends naturally.
	 */
	private class AnimationListener implements Animator.AnimatorListener
	{
		@Override
		public void onAnimationStart(Animator animator)
		{
			animationRunning = true;
		}
		
		@Override
		public void onAnimationRepeat(Animator animator)
		{
			animationRunning = true;
		}
		
		@Override
		public void onAnimationEnd(Animator animator)
		{
			animationRunning = false;
			animEnd.dispatch();
		}
		
		@Override
		public void onAnimationCancel(Animator animator)
		{
			animationRunning = false;
		}
	}
	
	private class PromoBarGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		/**
		 * Drag positions are computed as finger offsets from this touch-down translation.
		 */
		private float startTranslationX;
		
		@Override
		public boolean onDown(MotionEvent e)
		{
			startTranslationX = getTranslationX();
			
			// Stops any fling or animation so the finger takes over from the bar's current
			// position.
			scroller.forceFinished(true);
			animate().cancel();
			
			return true;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Scroll events with no horizontal distance are ignored.
			if(distanceX == 0)
			{
				return true;
			}
			
			float translation = startTranslationX + e2.getRawX() - e1.getRawX();
			// getWidth()/2 is integer division. With width 1000, a 200 px drag gives
			// (500-200)/1000 = 0.3; at 500 px or more alpha is clamped to 0.
			float alpha = ((getWidth()/2)-Math.abs(e1.getRawX() - e2.getRawX()))
				/ getWidth();
			
			setTranslationX(translation);
			setAlpha(alpha < 0 ? 0 : alpha);
			
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Kierunek swipa musi być taki sam jak kierunek velocity.
			// Sposób by to sprawdzić to porównać pozycje końca i początku swipa.
			if(e1.getRawX() > e2.getRawX() && velocityX > 0)
			{
				velocityX = -velocityX;
			}
			else if(e2.getRawX() > e1.getRawX() && velocityX < 0)
			{
				velocityX = -velocityX;
			}
			
			// Bounds limit the predicted end to between the current position and +width, or
			// between -width and the current position; Y is pinned to 0.
			if(velocityX > 0)
			{
				scroller.fling((int)getTranslationX(), (int) getTranslationY(),
					(int)velocityX, (int)velocityY,
					(int)getTranslationX(), getWidth(), 0, 0);
			}
			else
			{
				scroller.fling((int)getTranslationX(), (int) getTranslationY(),
					(int)velocityX, (int)velocityY,
					-getWidth(), (int)getTranslationX(), 0, 0);
			}
			
			int flingLen = scroller.getDuration();
			int endX = scroller.getFinalX();
			
			// For example, with width 1000 and endX 400, 0.4 > 0.3 and the bar slides off over the
			// fling's duration. If neither branch applies, nothing starts here and onCancelTouch
			// settles the bar.
			if(((float)endX / getWidth()) > 0.3)
			{
				animate().cancel();
				animate().translationX(getWidth())
					.setDuration(flingLen)
					.setListener(animatorListener)
					.setInterpolator(new FastOutSlowInInterpolator())
					.setStartDelay(0)
					.start();
			}
			else if(((float)-endX / getWidth()) > 0.3)
			{
				animate().cancel();
				animate().translationX(-getWidth())
					.setDuration(flingLen)
					.setListener(animatorListener)
					.setInterpolator(new FastOutSlowInInterpolator())
					.setStartDelay(0)
					.start();
			}
			
			return true;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// Triggers the OnClickListener set in onFinishInflate, which dispatches
			// onPromoBarClicked.
			performClick();
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			return super.onSingleTapConfirmed(e);
		}
	}
}

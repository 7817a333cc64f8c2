package gartevo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

/**
 * An ImageView that can show a loading indicator, a turning arc over its centre, while its image
 * loads. showLoadingIndicator shows it after the loading indicator delay (ms, 0 by default);
 * hideLoadingIndicator, or an image being set, takes it away, or cancels it before it appears.
 */
public class ImageView extends android.widget.ImageView {

	private boolean _loadingIndicatorRequested = false;
	private boolean _loadingIndicatorVisible = false;
	private int _loadingIndicatorDelay = 0;
	private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF _arcBounds = new RectF();

	private final Runnable _showLoadingIndicator = new Runnable() {
		@Override
		public void run() {
			if (_loadingIndicatorRequested) {
				_loadingIndicatorVisible = true;
				invalidate();
			}
		}
	};

	public ImageView(Context context) {
		super(context);
		init();
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setStrokeCap(Paint.Cap.ROUND);
		_paint.setColor(Color.GRAY);
		_paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void setLoadingIndicatorDelay(int delay) {
		_loadingIndicatorDelay = Math.max(delay, 0);
	}

	public int getLoadingIndicatorDelay() {
		return _loadingIndicatorDelay;
	}

	public void showLoadingIndicator() {
		if (_loadingIndicatorRequested) {
			return;
		}
		_loadingIndicatorRequested = true;
		removeCallbacks(_showLoadingIndicator);
		if (_loadingIndicatorDelay == 0) {
			_showLoadingIndicator.run();
		} else {
			postDelayed(_showLoadingIndicator, _loadingIndicatorDelay);
		}
	}

	public void hideLoadingIndicator() {
		_loadingIndicatorRequested = false;
		removeCallbacks(_showLoadingIndicator);
		if (_loadingIndicatorVisible) {
			_loadingIndicatorVisible = false;
			invalidate();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The loaded image replaces the indicator (the loaders only set the image).
		if (drawable != null)
			hideLoadingIndicator();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (_loadingIndicatorVisible) {
			float radius = Math.min(getWidth(), getHeight()) / 8f;
			if (radius > 0) {
				float cx = getWidth() / 2f;
				float cy = getHeight() / 2f;
				_arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
				float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
				canvas.drawArc(_arcBounds, start, 270, false, _paint);
				postInvalidateOnAnimation();
			}
		}
	}
}

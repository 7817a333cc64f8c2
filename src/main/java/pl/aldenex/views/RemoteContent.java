/*
 * A frame that switches between a content view and a preloader panel showing loading, error or
 * unavailable messages, and relays the preloader's try-again click as its own signal. Subclasses
 * supply the content view by overriding getContentView; the base version returns null, so only the
 * preloader is toggled. Each preloader method hides the content first, then makes the preloader
 * visible with a message, and showContent reverses this.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;

public class RemoteContent extends FrameLayout
{
	private ContentPreloader _contentPreloader;
	private Signal<Void> _onTryAgainClicked = new Signal<Void>();
	
	public RemoteContent(Context context)
	{
		super(context);
	}

	public RemoteContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RemoteContent(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (!isInEditMode())
		{
			_contentPreloader = getContentPreloader();
			_contentPreloader.getOnTryAgainClicked().add(new SignalListener<Void>()
			{
				@Override
				public void onSignal(Void data)
				{
					_onTryAgainClicked.dispatch();
				}
			});
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Only the content is hidden on detach; the preloader's visibility is left as it was.
		hideContent();
	}

	protected ContentPreloader getContentPreloader()
	{
		return (ContentPreloader) findViewById(R.id.preloader);
	}
	
	protected View getContentView()
	{
		return null;
	}

	public Signal<Void> getOnTryAgainClicked()
	{
		return _onTryAgainClicked;
	}
	
	public void showContent()
	{
		if (getContentView() != null)
		{
			getContentView().setVisibility(View.VISIBLE);
		}
		
		// INVISIBLE rather than GONE, so the hidden preloader still takes its layout space.
		_contentPreloader.setVisibility(View.INVISIBLE);
	}
	
	protected void hideContent()
	{
		if (getContentView() != null)
		{
			getContentView().setVisibility(View.INVISIBLE);
		}
	}
	
	public void showPreloader()
	{
		showPreloader(getResources().getString(R.string.RemoteContent_loading));
	}
	
	public void showPreloader(String preloaderInfo)
	{
		hideContent();
		_contentPreloader.setVisibility(VISIBLE);
		_contentPreloader.showPreloader(preloaderInfo);
	}
	
	public void showError()
	{
		showError(getResources().getString(R.string.RemoteContent_connectionError));
	}
	
	public void showError(String info)
	{
		hideContent();
		_contentPreloader.setVisibility(VISIBLE);
		// Errors pass true to showMessage, while the unavailable state uses the one-argument form.
		_contentPreloader.showMessage(info, true);
	}
	
	public void showContentUnavailable()
	{
		showContentUnavailable(getResources().getString(R.string.RemoteContent_unavailable));
	}
	
	public void showContentUnavailable(String info)
	{
		hideContent();
		_contentPreloader.setVisibility(VISIBLE);
		_contentPreloader.showMessage(info);
	}
}

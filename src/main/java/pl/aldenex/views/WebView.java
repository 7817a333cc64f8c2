/*
 * Wraps an android.webkit.WebView inflated from screens_web_view into this frame, and turns taps
 * on its back button into _onNavigateBackClicked. loadUrl only forwards to the inner view, so it
 * works only after onFinishInflate has run outside edit mode.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import gartevo.signals.Signal;

import pl.aldenex.R;

/**
 * A web page shown inside the app, with a back button above it. Links open in the same view.
 */
public class WebView extends FrameLayout
{
	private android.webkit.WebView _webView;
	private Signal<Void> _onNavigateBackClicked = new Signal<Void>();

	public WebView(Context context)
	{
		super(context);
	}

	public WebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if (!isInEditMode())
		{
			inflate(getContext(), R.layout.screens_web_view, this);

			_webView = findViewById(R.id.webView);
			// A plain WebViewClient makes clicked links load inside this view instead of handing
			// the URL to another app.
			_webView.setWebViewClient(new WebViewClient());

			findViewById(R.id.navigateBackButton).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_onNavigateBackClicked.dispatch();
				}
			});
		}
	}

	public void loadUrl(String url)
	{
		_webView.loadUrl(url);
	}

	public Signal<Void> getOnNavigateBackClicked()
	{
		return _onNavigateBackClicked;
	}
}

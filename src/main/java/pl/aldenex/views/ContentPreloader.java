/*
 * A status panel showing a spinner, an HTML-formatted message or both, with an optional try-again
 * button whose clicks go out through a signal. The public show methods funnel into the private
 * three-argument showMessage. The exception is showPreloader(), which hides the message and shows
 * the spinner but leaves the try-again button as it was.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class ContentPreloader extends LinearLayout
{
	private Signal<Void>	_onTryAgainClicked	= new Signal<Void>();

	private TextView		_message;
	private View			_progress;
	private View			_tryAgainButton;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if ( isInEditMode() )
			return;

		_message = (TextView) findViewById( R.id.message );
		_progress = findViewById( R.id.indeterminateProgressBar );
		_tryAgainButton = findViewById( R.id.tryAgainButton );

		_tryAgainButton.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v )
			{
				_onTryAgainClicked.dispatch();
			}
		} );
	}

	public Signal<Void>	getOnTryAgainClicked()
	{
		return _onTryAgainClicked;
	}

	public ContentPreloader( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	public ContentPreloader( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public ContentPreloader( Context context )
	{
		super( context );
	}

	/**
	 * Leaves the try-again button's visibility unchanged, unlike the other show methods, which
	 * always set it.
	 */
	public void showPreloader()
	{
		_message.setVisibility( GONE );
		_progress.setVisibility( VISIBLE );
	}

	public void showPreloader( String message )
	{
		showMessage( message, true, false );
	}

	public void showMessage( String message )
	{
		showMessage( message, false, false );
	}

	public void showMessage( String message, boolean showTryAgainButton )
	{
		showMessage( message, false, showTryAgainButton );
	}

	private void showMessage( String message, boolean showProgress, boolean showTryAgainButton )
	{
		// Null or empty text hides the message. Text is parsed as HTML, so tags such as <b> render
		// and a literal < must be escaped.
		if ( message != null && message.equals( "" ) == false )
		{
			_message.setVisibility( VISIBLE );
			_message.setText( Html.fromHtml( message ) );
			// The bottom padding separates the text from the spinner only when the spinner is
			// shown; otherwise it is zero.
			_message.setPadding( _message.getPaddingLeft(),
								 _message.getPaddingTop(),
								 _message.getPaddingRight(),
								 showProgress ? getResources().getDimensionPixelOffset( R.dimen.ContentPreloader_spacing ) : 0 );
		}
		else
		{
			_message.setVisibility( GONE );
		}

		_progress.setVisibility( showProgress ? VISIBLE : GONE );
		_tryAgainButton.setVisibility( showTryAgainButton ? VISIBLE : GONE );
	}
}

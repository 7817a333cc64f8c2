/*
 * Settings row that shows a label and an optional description, finding both text views once
 * inflation finishes. Setters keep the string even when a view is missing, and the getters return
 * that stored string.
 */
package pl.aldenex.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.aldenex.R;

public class Link extends LinearLayout
{
	String	   _labelText;
	String	   _descriptionText;
	TextView	_labelTextView;
	TextView	_descriptionTextView;

	public Link( Context context ) 
	{
		super( context );
	}

	public Link( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}

	public Link( Context context , AttributeSet attrs , int defStyle )
	{
		super( context , attrs , defStyle );
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if( !isInEditMode() )
		{
			init();
		}
	}

	/**
	 * Runs only after inflation outside edit mode, and it does not copy strings stored earlier
	 * into the views.
	 */
	protected void init()
	{
	   _labelTextView = ( TextView )findViewById( R.id.label );
	   _descriptionTextView = ( TextView )findViewById( R.id.description );
	}

	public void setLabelText( String text )
	{
		_labelText = text;

		if( _labelTextView != null )
		{
			_labelTextView.setText( text );
		}
	}

	public String getLabelText()
	{
		return _labelText;
	}

	public void setDescriptionText( String text )
	{
		_descriptionText = text;

		if( _descriptionTextView != null )
		{
			// A null description hides the view entirely instead of showing empty text.
			_descriptionTextView.setVisibility( text != null ? VISIBLE : GONE );
			_descriptionTextView.setText( text );
		}
	}

	public String getDescriptionText()
	{
		return _descriptionText;
	}
}

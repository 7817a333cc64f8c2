/*
 * Footer holding one button whose click dispatches a parameterless Signal, which callers reach
 * through getOnShowG20CandidatesClicked. After inflation it replaces its footer text with that
 * text parsed as HTML, so tags written into it are displayed as styling.
 */
package pl.beldaro.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;

public class G20CurrentChartFooter extends LinearLayout
{
	private Signal<Void> _onShowG20CandidatesClicked = new Signal<Void>();
	
	public G20CurrentChartFooter( Context context )
	{
		super( context );
	}

	public G20CurrentChartFooter( Context context,
									 AttributeSet attrs )
	{
		super( context, attrs );
	}

	public G20CurrentChartFooter( Context context,
									 AttributeSet attrs,
									 int defStyle )
	{
		super( context, attrs, defStyle );
	}
	
	@Override
	@SuppressLint("InflateParams")
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if( !isInEditMode() )
		{
			View showCandidatesButton = (View)findViewById( R.id.showCandidatesButton );
			
			showCandidatesButton.setOnClickListener( new OnClickListener()
			{	
				@Override
				public void onClick(View v) 
				{
					_onShowG20CandidatesClicked.dispatch();		
				}
			});
			
			TextView footerText = (TextView)findViewById( R.id.footerText );
			// Concatenating with an empty string yields the raw characters without spans;
			// Html.fromHtml then turns the tags in them into styled text.
			footerText.setText( Html.fromHtml(footerText.getText()+"") );
		}
	}
	
	public Signal<Void> getOnShowG20CandidatesClicked()
	{
		return _onShowG20CandidatesClicked;
	}
	
}

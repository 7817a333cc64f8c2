/*
 * Footer holding one button whose click dispatches a parameterless Signal, which callers reach
 * through getOnShowG20CurrentChartClicked. On inflation it also re-parses its footer text as HTML,
 * so markup in the text set by the layout shows as styling.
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

public class G20CandidatesChartFooter extends LinearLayout
{
	private Signal<Void> _onShowG20CurrentChartClicked = new Signal<Void>();
	
	public G20CandidatesChartFooter( Context context )
	{
		super( context );
	}

	public G20CandidatesChartFooter( Context context,
									 AttributeSet attrs )
	{
		super( context, attrs );
	}

	public G20CandidatesChartFooter( Context context,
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
			View showCurrentChartButton = (View)findViewById( R.id.showCurrentChartButton );
			
			showCurrentChartButton.setOnClickListener( new OnClickListener()
			{	
				@Override
				public void onClick(View v) 
				{
					_onShowG20CurrentChartClicked.dispatch();		
				}
			});
			
			TextView footerText = (TextView)findViewById( R.id.footerText );
			// The text is first turned into a plain String, dropping any existing spans.
			// Html.fromHtml then interprets the tags written in it.
			footerText.setText( Html.fromHtml(footerText.getText()+"") );
		}
	}
	
	public Signal<Void> getOnShowG20CurrentChartClicked()
	{
		return _onShowG20CurrentChartClicked;
	}
	
}

/*
 * Settings row that shows a label and the display text of the currently selected option. A tap
 * either opens a list dialog of option labels, where a pick writes that option's key into _value,
 * or in non-interactive mode only fires _onClicked. Each change of _value refreshes the shown text
 * through the listener registered in init. setOptions has to run before the value changes or the
 * row is tapped, because both walk the option list.
 */
package pl.aldenex.views.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import gartevo.data.IValueChangeListener;
import gartevo.data.Pair;
import gartevo.data.ValueObject;
import gartevo.droidLegs.utils.ActivityResolver;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

public class Select extends LinearLayout 
{
	public enum InteractionMode {INTERACTIVE,NON_INTERACTIVE};
	private ValueObject<Object> _value = new ValueObject<Object>();
	private Signal<Void>		   _onClicked = new Signal<Void>();
	private String				   _noValueText;
	private String				   _labelText;
	/**
	 * Pairs of setting value as key and display label, in dialog order.
	 */
	private LinkedList<Pair<Object,String>> _options;
	private InteractionMode	_mode = InteractionMode.INTERACTIVE;
	private TextView			_labelTextView;
	private TextView			_valueTextView;
	/**
	 * Holds at most one open dialog; a new tap cancels the previous one before building another.
	 */
	private AlertDialog			_selectDialog;

	public Select( Context context ) 
	{
		super( context );
	}

	public Select( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}

	public Select( Context context , AttributeSet attrs , int defStyle )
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

	protected void init()
	{
		_labelTextView = ( TextView )findViewById( R.id.label );
		_valueTextView = ( TextView )findViewById( R.id.description );

		_value.addListener( new IValueChangeListener<Object>()
		{
			@Override
			public void onChange( Object value )
			{
				updateValueText();
			}
		} );

		setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				if( _selectDialog != null )
				{
					_selectDialog.cancel();
				}

				if( _mode == InteractionMode.INTERACTIVE )
				{
					// Dialog positions match list indexes, so the chosen index maps straight back
					// to its option key.
					CharSequence[] items = new String[_options.size()];

					for( int i = 0 ; i < _options.size() ; ++i )
					{
						items[i] = _options.get( i ).getValue();
					}

					// The builder gets the Activity resolved from the view's context rather than
					// the context itself.
					AlertDialog.Builder builder = new AlertDialog.Builder( ActivityResolver.getActivity( getContext() ) );
					builder.setTitle( _labelText );

					builder.setItems( items , new DialogInterface.OnClickListener()
					{
						public void onClick( DialogInterface dialog , int which )
						{
							// Setting the value fires the listener from init, which updates the
							// shown text before the dialog closes.
							_value.setValue( _options.get( which ).getKey() );
							close();
						}
					} );

					_selectDialog = builder.create();
					_selectDialog.setCanceledOnTouchOutside( true );
					_selectDialog.show();
				}
				else
				{
					_onClicked.dispatch();
				}
            DialogAutoClose.cancelOnActivityPause(_selectDialog);
            DialogAutoClose.cancelOnActivityStop(_selectDialog);
            DialogAutoClose.cancelOnPathTraversal(_selectDialog);
			}
		} );
	}

	protected void setInteractionMode( InteractionMode mode )
	{
		_mode = mode;
	}

	protected InteractionMode getInteractionMode()
	{
		return _mode;
	}

	public void setOptions( LinkedList<Pair<Object,String>> options , String noValueText )
	{
		_options = options;
		_noValueText = noValueText;
		updateValueText();
	}

	public LinkedList<Pair<Object,String>> getOptions()
	{
		return _options;
	}

	public ValueObject<Object> getSettingValue()
	{
		return _value;
	}

	/**
	 * Shows the label of the first option whose non-null key equals the value; no match, a null
	 * value or an option with a null key falls back to _noValueText.
	 */
	private void updateValueText()
	{
		Object currentValue = _value.getValue();

		for( Pair<Object,String> valueLabel : _options )
		{
			if( valueLabel.getKey() != null && valueLabel.getKey().equals( currentValue ) )
			{
				_valueTextView.setText( valueLabel.getValue() );
				return;
			}
		}

		_valueTextView.setText( _noValueText );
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

	public Signal<Void> getOnClicked()
	{
		return _onClicked;
	}	
	
	/**
	 * Does nothing when no dialog is open; otherwise dismisses it and drops the reference so the
	 * next tap builds a new one.
	 */
	public void close()
	{
		if( _selectDialog != null )
		{
			_selectDialog.dismiss();
			_selectDialog = null;
		}
	}
}

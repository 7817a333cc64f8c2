/*
 * Shows a single comment: the author's name prefixed by the publication time, the comment text,
 * its vote count, and vote up and vote down buttons. onFinishInflate binds the views, wires both
 * buttons to Signals carrying the current comment, and builds the Polish-locale Europe/Warsaw
 * formats that setComment needs. setVotingEnabled switches both buttons together and dims them
 * when off.
 */
package pl.beldaro.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.signals.Signal;

import org.apache.commons.lang3.time.DateUtils;

import pl.beldaro.lib.R;
import pl.beldaro.model.Comment;

public class CommentView extends RelativeLayout
{
	//---------------------------------
	// Fields
	//---------------------------------
	
	private TextView _name;
	private TextView _text;
	private TextView _votes;
	private View _voteUp;
	private View _voteDown;
	private DateFormat _timeFormat;
	private DateFormat _dateFormat;
	/**
	 * Only recorded for getVotingEnabled; the click handlers do not read it, so the buttons' own
	 * enabled state is what blocks clicks.
	 */
	private boolean _votingEnabled;
	
	private Comment _comment;
	
	//---------------------------------
	// Dispatchable signals
	//---------------------------------

	private Signal<Comment> _onVoteUpClicked = new Signal<Comment>();
	private Signal<Comment> _onVoteDownClicked = new Signal<Comment>();
	
	//---------------------------------
	// Lifecycle
	//---------------------------------
	
	public CommentView( Context context )
	{
		super( context );
	}

	public CommentView( Context context,
						  AttributeSet attrs )
	{
		super( context, attrs );
	}

	public CommentView( Context context,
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
			_name = (TextView)findViewById( R.id.name );
			_text = (TextView)findViewById( R.id.text );
			_votes = (TextView)findViewById( R.id.votes );
			
			_voteUp = (View)findViewById( R.id.voteUp );
			_voteDown = (View)findViewById( R.id.voteDown );
			
			_voteUp.setOnClickListener( new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Dispatches whatever comment is set when the click happens, which is null
					// before any setComment.
					_onVoteUpClicked.dispatch( _comment );
				}
			});
			
			_voteDown.setOnClickListener( new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					_onVoteDownClicked.dispatch( _comment );
				}
			});
			
			// Comments from today show only the short time; older ones use day.month followed by
			// 24-hour time, both in Europe/Warsaw.
			_timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, new Locale("pl"));
			_timeFormat.setTimeZone( TimeZone.getTimeZone("Europe/Warsaw") );
			
			_dateFormat = new SimpleDateFormat("dd.MM HH:mm", new Locale("pl"));
			_dateFormat.setTimeZone( TimeZone.getTimeZone("Europe/Warsaw") );
		}
	}
	
	//---------------------------------
	// Public methods
	//---------------------------------
	
	public void setComment( Comment comment )
	{
		_comment = comment;
		
		_name.setText( comment != null && comment.user != null && comment.user.name != null ? comment.user.name : "" );
		_text.setText( comment != null && comment.text != null ? comment.text : "" );
		// A null comment shows a dash for votes rather than an empty field.
		_votes.setText(  comment != null ? ""+comment.votes : "-" );
		
		if( _comment != null && _comment.publicationDate != null )
		{
			// DateUtils.isSameDay compares era, year and day of year of the two calendars. Today
			// is taken in Europe/Warsaw, and the comment calendar's own fields are used. The
			// prefix goes in front of the name already set above, with one space between.
			Calendar today = GregorianCalendar.getInstance( TimeZone.getTimeZone("Europe/Warsaw"));
			if(  DateUtils.isSameDay( today, _comment.publicationDate ) )
			{
				_name.setText( _timeFormat.format( _comment.publicationDate.getTime() ) + " " + _name.getText() );
			}
			else
			{
				_name.setText( _dateFormat.format( _comment.publicationDate.getTime() ) + " " + _name.getText() );
			}
		}
	}

	public void setVotingEnabled( boolean enabled )
	{
		_votingEnabled = enabled;
		
		// Disabled buttons stop taking clicks and drop to half opacity; enabling restores full
		// opacity.
		_voteUp.setEnabled( enabled );
		_voteUp.setAlpha( enabled ? 1 : 0.5f );
		
		_voteDown.setEnabled( enabled );
		_voteDown.setAlpha( enabled ? 1 : 0.5f );
	}
	
	public boolean getVotingEnabled()
	{
		return _votingEnabled;
	}
	
	//---------------------------------
	// Getters
	//---------------------------------
	
	public Signal<Comment> getOnVoteUpClicked() { return _onVoteUpClicked; }
	public Signal<Comment> getOnVoteDownClicked() { return _onVoteDownClicked; }
	public Comment getComment() { return _comment; }
}

/*
 * Wraps a seek bar and two buttons around one shared observable volume value. Dragging the bar,
 * tapping the min button (which writes 0) and tapping the max button (which writes _maxVolume) all
 * set that value. A listener on the value pushes each new level back into the bar's progress.
 * Outside code reads or observes the level through getVolume. setMaxVolume uses the bar found in
 * onFinishInflate, so it must be called after inflation.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;

import pl.aldenex.R;

public class VolumeBar extends RelativeLayout
{
	private ValueObject<Integer> _volume = new ValueObject<Integer>();
	private SeekBar _volumeBar;
	private View _volumeMax;
	private View _volumeMin;
	/**
	 * Limit used by the max button and the bar. It stays 0 until setMaxVolume is called, so the
	 * max button writes 0 before then.
	 */
	private int _maxVolume = 0;
	
	public VolumeBar(Context context)
	{
		super(context);
	}
	
	public VolumeBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public VolumeBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if(!isInEditMode())
		{
			_volumeBar = (SeekBar)findViewById(R.id.volumeBar);
			_volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// The value listener moves the bar with setProgress, which reports fromUser as
					// false. Filtering on fromUser stops that update from being written back into
					// the value a second time.
					if(fromUser)
					{
						_volume.setValue(_volumeBar.getProgress());
					}
				}
			});
			
			_volumeMin = findViewById(R.id.volumeMin);
			_volumeMin.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_volume.setValue(0);
				}
			});
			
			_volumeMax = findViewById(R.id.volumeMax);
			_volumeMax.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_volume.setValue(_maxVolume);
				}
			});
			
			_volume.addListener(new IValueChangeListener<Integer>()
			{
				@Override
				public void onChange(Integer value)
				{
					_volumeBar.setProgress(value);
				}
			});
		}
	}

	public void setMaxVolume(int maxVolume)
	{
		_maxVolume = maxVolume;
		_volumeBar.setMax(maxVolume);
	}
	
	public ValueObject<Integer> getVolume()
	{
		return _volume;
	}
}

/*
 * A scrollable screen that exposes its child with id settings, returning it only when that child
 * is a Settings view and null otherwise.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pl.aldenex.R;

public class SettingsScreen extends ScrollableScreen
{
	public SettingsScreen(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}

	public SettingsScreen(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	public SettingsScreen(Context context)
	{
		super(context);
	}
	
	public Settings getSettings()
	{
		View view = findViewById(R.id.settings);
		view = (view instanceof Settings) ? (Settings)view : null;
		
		return (Settings)view;
	}
}

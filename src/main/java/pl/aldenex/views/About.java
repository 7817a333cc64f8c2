/*
 * Once its layout is inflated, fills the about view with the application name and with the
 * installed version name, read from the package manager.
 */
package pl.aldenex.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.aldenex.R;

/**
 * Content of the about dialog: the application's name and version.
 */
public class About extends LinearLayout
{
	public About(Context context)
	{
		super(context);
	}

	public About(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public About(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// In the layout editor nothing is inflated and no package lookup is made.
		if (!isInEditMode())
		{
			inflate(getContext(), R.layout.screens_about, this);

			// Stays empty if the package can't be found, so the version line is left blank instead
			// of failing.
			String version = "";
			try
			{
				version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}

			((TextView) findViewById(R.id.aboutName)).setText(R.string.app_name);
			((TextView) findViewById(R.id.aboutVersion)).setText(version);
		}
	}
}

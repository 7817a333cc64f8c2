package pl.aldenex.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide handle on Gemius stream measurement, disposed of by Exit. The trackers in
 * utils.gemius hold their own Gemius players, so this version holds nothing that needs
 * releasing.
 */
@Singleton
public class GemiusStream
{
	@Inject
	public GemiusStream()
	{
	}

	public void dispose()
	{
	}
}

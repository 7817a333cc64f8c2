/*
 * Command that builds a mailto: URI from a recipient and optional subject and body, and opens it
 * through a chooser started from the current Activity. The caller sets the values with init before
 * run. clone carries them over to a new injected instance.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class SendEmailMessage extends Command<Void, Void>
{
	@Inject @Named("current") Activity currentActivity;
	@Inject Resources resources;
	@Inject Provider<SendEmailMessage> cloneProvider;

	private String to;
	private String title;
	private String message;

	/**
	 * Returns this so a call such as cloneProvider.get().init(...) yields a ready command in one
	 * expression.
	 */
	public SendEmailMessage init(String to, String title, String message)
	{
		this.to = to;
		this.title = title;
		this.message = message;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		StringBuffer uriText = new StringBuffer();
		// The recipient is appended as given; only the subject and body go through Uri.encode.
		uriText.append("mailto:" + to);

		// The "?" is added only when at least one query part follows, and the "&" below only when
		// both do. For example, title "Hi" and message "a b" give
		// "mailto:x@y?subject=Hi&body=a%20b", while no title and no message give just
		// "mailto:x@y".
		if(title != null || message != null)
			uriText.append("?");

		if(title != null)
			uriText.append("subject=" + Uri.encode(title));

		if(title != null && message != null)
			uriText.append("&");

		if(message != null)
			uriText.append("body=" + Uri.encode(message));

		Uri uri = Uri.parse(uriText.toString());

		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(uri);
		// A chooser with a null title lets the user pick the mail app each time, rather than
		// sending the intent to one handler directly.
		currentActivity.startActivity(Intent.createChooser(sendIntent, null));

		dispatchOnComplete();
	}

	@Override
	public SendEmailMessage clone()
	{
		// The new instance gets its own injected fields but shares the same three strings.
		return cloneProvider.get().init(to, title, message);
	}

}

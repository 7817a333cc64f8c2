/*
 * Shows a web page for a path node. On attach it loads the "url" argument into the WebView, and it
 * runs a fresh NavigateBack command whenever the view signals a back click. The back listener is
 * owned by this presenter and removed on detach.
 */
package pl.aldenex.presenters;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.views.WebView;

public class WebViewPresenter extends PathNodeViewPresenter<WebView, PathNode>
{
	@Inject
	Provider<NavigateBack> navigateBack;

	@Override
	protected void onAttachView(final WebView view)
	{
		super.onAttachView(view);

		view.getOnNavigateBackClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(final Void signal)
			{
				navigateBack.get().run();
			}
		});

		final Bundle args = getPathNode().getArguments();

		// Nothing is loaded when the node has no arguments or no "url" entry.
		if(args != null && args.getSerializable("url") != null)
		{
			final String url = args.getString("url");

			if (url != null)
			{
				view.loadUrl(url);
			}
		}
	}

	@Override
	protected void onDetachView(final WebView view)
	{
		super.onDetachView(view);

		view.getOnNavigateBackClicked().removeAll(this);
	}
}

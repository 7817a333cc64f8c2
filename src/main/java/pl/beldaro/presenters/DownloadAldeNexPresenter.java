/*
 * Each click on the view's download signal asks the package manager for the AldeNex launch intent,
 * then either starts that app or runs a new GoToGooglePlay command for the package. The listener
 * is added on attach and removed on detach.
 */
package pl.beldaro.presenters;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.views.DownloadAldeNex;
import pl.aldenex.commands.GoToGooglePlay;

/**
 * The footer's button starts the AldeNex app when it is installed, else opens its store page.
 */
public class DownloadAldeNexPresenter extends ViewPresenter<DownloadAldeNex>
{
    private static final String ALDENEX_PACKAGE = "pl.aldenex";

    @Inject Context context;
    @Inject Provider<GoToGooglePlay> goToGooglePlay;

    @Override
    protected void onAttachView(DownloadAldeNex view)
    {
        super.onAttachView(view);

        view.getOnDownloadClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                // Android's package manager returns null here when the package is not installed,
                // and that null selects the store branch.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALDENEX_PACKAGE);
                if (intent != null)
                {
                    // Android needs a new task when an activity is started from a context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                else
                {
                    goToGooglePlay.get().init(ALDENEX_PACKAGE).run();
                }
            }
        });
    }

    @Override
    protected void onDetachView(DownloadAldeNex view)
    {
        super.onDetachView(view);

        // This removes the listener that onAttachView registered under this presenter, so clicks
        // on a detached view no longer act.
        view.getOnDownloadClicked().removeAll(this);
    }
}

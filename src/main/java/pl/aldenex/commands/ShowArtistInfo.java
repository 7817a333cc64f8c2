/*
 * Command that opens the artist info screen for one artist from a list. run fails on a null or
 * empty list, navigates directly when there is exactly one artist, and otherwise shows a dialog of
 * artist names on the current activity for the user to pick from. requestArtistInfo navigates
 * through a NavigateTo from the provider, passing the artist in a Bundle. It does so only when the
 * current activity is Main, completing on success and failing otherwise. The dialog is kept in a
 * field so that clear, cancel and the item callback can dismiss it.
 */
package pl.aldenex.commands;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.activities.Main;
import pl.aldenex.model.Artist;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.ScreenType;

public class ShowArtistInfo extends Command<Void, Void>
{
    @Inject
    public ShowArtistInfo(Provider<NavigateTo> navigateTo, ApplicationLifecycle applicationLifecycle)
    {        
        _navigateTo = navigateTo;
        _applicationLifecycle = applicationLifecycle;
    }

    public ShowArtistInfo init(List<Artist> artists)
    {
        _artists = artists;

        return this;
    }

    @Override
    public void run()
    {
        // Only a command whose status is PENDING goes on; any other status makes run return
        // without dispatching anything.
        if (this.getStatus().getValue() != CommandStatus.PENDING)
            return;

        super.run();

        if (_artists == null || _artists.size() == 0)
        {
            dispatchOnFailed();
        }
        else
        {
            if (_artists.size() > 1)
            {
                // Names are copied in list order, so the index the dialog passes to onClick points
                // back to the same position in _artists.
                CharSequence[] items = new String[_artists.size()];

                for (int i = 0; i < _artists.size(); ++i)
                    items[i] = _artists.get(i).name;

                AlertDialog.Builder builder = new AlertDialog.Builder(_applicationLifecycle.getCurrentActivity());
                builder.setTitle("Wybierz artystę");
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                @Override
                public void onClick(DialogInterface dialog, int which)
                    {
                        Artist artist = _artists.get(which);
                        requestArtistInfo(artist);

                        clear();
                    }
                });

                _alertDialog = builder.create();
                _alertDialog.setCanceledOnTouchOutside(true);
                // Cancelling the dialog, including by a touch outside, cancels the whole command.
                _alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        ShowArtistInfo.this.cancel();
                    }
                });

                _alertDialog.show();

                DialogAutoClose.cancelOnActivityStop(_alertDialog);
                DialogAutoClose.cancelOnPathTraversal(_alertDialog);
            }
            else
            {
                requestArtistInfo(_artists.get(0));
            }
        }
    }

    private void requestArtistInfo(Artist artist)
    {
        // Navigation happens only from the Main activity; from any other activity the command
        // fails, after the dialog has been dismissed.
        if (_applicationLifecycle.getCurrentActivity() instanceof Main)
        {
            Bundle arguments = new Bundle();
            arguments.putSerializable("artist", artist);

            _navigateTo.get().init(ScreenType.ARTIST_INFO, arguments).run();

            clear();

            dispatchOnComplete();

            return;
        }

        clear();

        dispatchOnFailed();
    }

    private void clear()
    {
        if (_alertDialog != null)
            _alertDialog.dismiss();
    }

    @Override
    public void cancel()
    {
        // The dialog is dismissed before the superclass cancel runs, so it is already gone when
        // the cancellation is handled.
        clear();

        super.cancel();
    }

    @Override
    public Command<Void, Void> clone()
    {
        // The clone shares the providers and the same artist list reference, and starts with no
        // dialog.
        ShowArtistInfo clone = new ShowArtistInfo(_navigateTo, _applicationLifecycle);
        clone.init(_artists);

        return clone;
    }

    private List<Artist> _artists;
    private AlertDialog _alertDialog;
    private Provider<NavigateTo> _navigateTo;
    private ApplicationLifecycle _applicationLifecycle;
}

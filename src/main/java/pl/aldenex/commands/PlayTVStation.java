/*
 * Plays a TV station by choosing one of its streams and handing a playable URL to whichever app
 * handles ACTION_VIEW. run picks a stream by how many the station has and by the video quality
 * stored in settings. A stream with a uri is first resolved to a URL by a ResolveStream command,
 * while one with only a url is opened directly. When no stream can be settled, a dialog lets the
 * user pick SD or HD and optionally store that choice as the default. The result is reported
 * through dispatchOnComplete, dispatchOnFailed or dispatchOnCancelled, and the open dialog is the
 * only UI state kept between calls.
 */
package pl.aldenex.commands;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Quality;
import pl.aldenex.model.Station;
import pl.aldenex.model.Stream;
import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.DialogAutoClose;

public class PlayTVStation extends Command<Void, Void> {

    @Inject
    SettingsManager settingsManager;

    @Inject
    Provider<PlayTVStation> cloneProvider;

    @Inject
    Provider<ResolveStream> resolveStreamProvider;

    @Inject
    @Named("current")
    Provider<Activity> activity;

    @Inject
    DataService dataService;

    @Inject
    Resources resources;

    @Inject
    Provider<RadioPlayerStop> radioPlayerStop;


    /**
     * Must be set through init before run, because run reads its streams list straight away.
     */
    private Station<?> _station;
    private AlertDialog _chooseStreamDialog;

    public PlayTVStation init(Station<?> station)
    {
        _station = station;
        return this;
    }

    @Override
    public void run()
    {
        super.run();

        // A station without streams cannot play, so the command fails at once and no dialog is
        // shown.
        if(_station.streams == null || _station.streams.size() == 0)
        {
            dispatchOnFailed();
            return;
        }

        // Passing false means null comes back when there are several streams and the stored
        // quality id maps to no Quality; that is the case that falls through to the dialog below.
        Stream streamSelected = resolveStreamQuality(false);

        if(streamSelected != null)
        {
            // uri takes priority over url, so a stream carrying both is resolved through
            // ResolveStream rather than opened as is.
            if(streamSelected.uri != null)
            {
                playStream(streamSelected);
                return;
            }
            else if(streamSelected.url != null)
            {
               playStation(streamSelected.url);
               return;
            }
        }

        // Reached when no stream was picked, or when the picked one has neither a uri nor a url.
        showChooseStreamDialog();
    }

    @SuppressLint("InflateParams")
    private void showChooseStreamDialog()
    {
        // setup dialog with custom layout and style
        final LayoutInflater inflater = activity.get().getLayoutInflater();
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.alert_dialog_list_with_checkbox, null);
        final CheckBox rememberCheckbox = (CheckBox) view.findViewById(R.id.checkbox);
        rememberCheckbox.setText("Zapamiętaj wybór");
        final ListView list = (ListView) view.findViewById(R.id.list);
        String[] items = new String[]{Quality.SD.name, Quality.HD.name};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);

        // set listener, on click list item
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // dismiss is used rather than cancel, so the cancel listener does not fire and the
                // command keeps running until playback reports its result. Item index 0 maps to SD
                // and 1 to HD, matching the order of the items array.
                clear();

                // get selected quality
                Quality quality = (i == 0 ? Quality.SD : Quality.HD);

                // save selected quality to settings
                if (rememberCheckbox.isChecked())
                {
                    // Storing the id makes later runs on stations with several streams pick this
                    // quality directly and skip the dialog.
                    settingsManager.defaultVideoQuality.setValue(quality.id);
                }

                // get and start stream
                Stream stream = resolveStreamQuality(true, quality);
                // With a quality given, resolveStreamQuality returns the matching stream or else
                // the first one. A stream with only a url is opened directly, and anything else
                // goes through playStream.
                if (stream != null && stream.uri == null && stream.url != null)
                {
                    playStation(stream.url);
                }
                else
                {
                    playStream(stream);
                }
            }
        });

        // build dialog, with no buttons
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        builder.setTitle("Wybierz jakość video");
        _chooseStreamDialog = builder.create();

        // setup ui
        _chooseStreamDialog.setView(view, 0, 0, 0, 0);
        _chooseStreamDialog.setCanceledOnTouchOutside(true);

        // show
        _chooseStreamDialog.show();

        // add listener, on cancel
        _chooseStreamDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                // A cancel, by touching outside, by the back key or from elsewhere, ends the whole
                // command and not just the dialog.
                PlayTVStation.this.cancel();
            }
        });

        // add final lifecycle bindings
        DialogAutoClose.cancelOnActivityStop(_chooseStreamDialog);
        DialogAutoClose.cancelOnPathTraversal(_chooseStreamDialog);
    }

    private Stream resolveStreamQuality(boolean returnDefault)
    {
        return resolveStreamQuality(returnDefault, null);
    }

    /**
     * A lone stream always wins, whatever its quality. Otherwise the given quality, or the one
     * stored in settings when none is given, is matched against each stream, taking the first
     * match or else the first stream. Example: for streams [HD, SD] with SD requested, the second
     * stream is returned; for [HD, HD] with SD requested, the first HD is returned. Only when no
     * quality is known does returnDefault decide between the first stream and null.
     */
    private Stream resolveStreamQuality(boolean returnDefault, Quality streamQuality)
    {
        Stream streamSelected = null;

        if(_station.streams.size() == 1)
        {
            streamSelected = _station.streams.get(0);
        }
        else
        {
            Quality quality = streamQuality;

            // get quality selected in settings
            if(quality == null)
            {
                String qualityId = settingsManager.defaultVideoQuality.getValue();
                quality = Quality.getQualityById(qualityId);
            }

            if (quality != null)
            {
                // iterate over available streams, check if exist one of the selected quality
                for (Stream stream : _station.streams)
                {
                    // Qualities are compared by identity (==), not by equals.
                    if (stream.quality == quality)
                    {
                        streamSelected = stream;
                        break;
                    }
                }

                // if the selected quality wasn't found, then select first
                if (streamSelected == null)
                {
                    streamSelected = _station.streams.get(0);
                }
            }
            else if (returnDefault)
            {
                // no quality known, fall back to the first stream
                streamSelected = _station.streams.get(0);
            }
        }

        return streamSelected;
    }

    /**
     * A null stream fails at once. Otherwise a fresh ResolveStream command turns the stream's uri
     * into a URL, and its outcome is forwarded: completion plays the resolved string, while cancel
     * and failure are passed on to this command.
     */
    private void playStream(Stream stream)
    {
        if(stream == null)
        {
            dispatchOnFailed();
            return;
        }

        Command<String, Void> resolveStream = resolveStreamProvider.get().init(stream.uri);
        resolveStream.getOnComplete().add(new SignalListener<Command<String, Void>>()
        {
            @Override
            public void onSignal(Command<String, Void> command)
            {
                playStation(command.getResult());
            }
        });

        resolveStream.getOnCancelled().add(new SignalListener<Command<String, Void>>()
        {
            @Override
            public void onSignal(Command<String, Void> command)
            {
                dispatchOnCancelled();
            }
        });

        resolveStream.getOnFailed().add(new SignalListener<Command<String, Void>>()
        {
            @Override
            public void onSignal(Command<String, Void> command)
            {
                dispatchOnFailed();
            }
        });

        // The listeners are attached before run, so an outcome reported during run itself is still
        // received.
        resolveStream.run();
    }

    /**
     * Radio playback is stopped before the external player is launched. Any exception from parsing
     * or from startActivity, such as no app handling the URL, becomes a failure instead of
     * propagating. Completion is reported as soon as the intent is started, not when playback
     * ends.
     */
    private void playStation(String url)
    {
        // stop radio station
        radioPlayerStop.get().run();

        try
        {
            // create uri
            final Uri uri = Uri.parse(url);

            // create intent with action and data
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            activity.get().startActivity(intent);

            dispatchOnComplete();
        }
        catch (Exception ex)
        {
            dispatchOnFailed();
        }
    }

    /**
     * Closes any open dialog before the base cancel runs.
     */
    @Override
    public void cancel()
    {
        clear();
        super.cancel();
    }

    /**
     * Does nothing when no dialog is open, and nulling the field keeps a second call from
     * dismissing the same dialog again.
     */
    private void clear()
    {
        if(_chooseStreamDialog != null)
        {
            _chooseStreamDialog.dismiss();
            _chooseStreamDialog = null;
        }
    }

    /**
     * The copy is a new injected instance with the same station; no dialog state is carried over.
     */
    @Override
    public Command<Void, Void> clone() {
        PlayTVStation command = cloneProvider.get();
        command.init(_station);
        return command;
    }
}

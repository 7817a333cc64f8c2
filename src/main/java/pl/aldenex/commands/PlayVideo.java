/*
 * Starts a video in the app's own Video activity after two checks. A video whose protection level
 * exceeds the level set in resources gets a dialog offering to go to Google Play, worded by
 * whether a newer app version is available. Otherwise the compatible streams decide whether
 * playback starts at once or the user first picks a language. The video, language and content
 * rating travel to the activity in a Bundle, radio playback is stopped, and the command completes;
 * cancelling either dialog cancels the command.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.Language;
import pl.aldenex.model.Stream;
import pl.aldenex.model.Video;
import pl.aldenex.utils.AppUpdater;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.StreamUtils;

public class PlayVideo extends Command<Void, Void> {

    @Inject
    Provider<PlayVideo> cloneProvider;

    @Inject
    Resources resources;

    @Inject
    @Named("current")
    Provider<Activity> activity;

    @Inject
    Provider<GoToActivity> goToActivity;

    @Inject
    Provider<GoToGooglePlay> goToGooglePlay;

    @Inject
    Provider<RadioPlayerStop> radioPlayerStop;

    @Inject
    AppUpdater appUpdater;

    private Video _video;
    private AlertDialog _chooseLanguageDialog;
    private AlertDialog _protectionLevelDialog;
    /**
     * Stays -1 when only init(Video) is used, and that value is passed on to the activity as is.
     */
    private int _contentRating = -1;

    public PlayVideo init(Video video, int contentRating) {
        _video = video;
        _contentRating = contentRating;
        return this;
    }

    public PlayVideo init(Video video) {
        _video = video;
        return this;
    }

    @Override
    public void run() {

        // Only a pending command runs, so later run calls on the same instance are ignored.
        if (getStatus().getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        // Videos above the level read from R.integer.Video_protectionLevel are never played here;
        // run returns after showing the dialog.
        if (_video.protectionLevel > resources.getInteger(R.integer.Video_protectionLevel)) {


            _protectionLevelDialog = new AlertDialog.Builder(activity.get()).create();
            _protectionLevelDialog.setCanceledOnTouchOutside(true);

            // The message depends only on whether AppUpdater reports a newer version than the
            // running one.
            if (appUpdater.getCurrentVersion() < appUpdater.getLatestAvailableVersion()) {
                _protectionLevelDialog.setMessage(resources.getString(R.string.Video_protection_not_implemented_update));
            } else {
                _protectionLevelDialog.setMessage(resources.getString(R.string.Video_protection_not_implemented_checkForUpdate));
            }

            _protectionLevelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PlayVideo.this.cancel();
                }
            });

            _protectionLevelDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tak", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive answer counts as completion even though nothing is played.
                    PlayVideo.this.clear();
                    goToGooglePlay.get().run();
                    PlayVideo.this.dispatchOnComplete();
                }
            });

            _protectionLevelDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nie", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PlayVideo.this.cancel();
                }
            });

            _protectionLevelDialog.setIcon(null);
            _protectionLevelDialog.show();

            // add final lifecycle bindings
            DialogAutoClose.cancelOnActivityPause(_protectionLevelDialog);
            DialogAutoClose.cancelOnPathTraversal(_protectionLevelDialog);
            return;
        }

        // Only the streams that StreamUtils reports as compatible are considered.
        final List<Stream> streams = StreamUtils.getCompatibleVideoStreams(_video.streams);

        if (streams.size() == 0) {
            dispatchOnFailed();
            return;
        }
        // A single stream skips the dialog and passes its language straight through, even when
        // that language is null.
        if (streams.size() == 1) {
            playStream(streams.get(0).language);
            return;
        }

        final List<Language> languages = new ArrayList<>();

        for (Stream stream : streams) {
            // indexOf uses equals, so each distinct non-null language appears once, in first-seen
            // order. Example: streams in PL, EN, PL give [PL, EN].
            if (stream.language != null && languages.indexOf(stream.language) == -1) {
                languages.add(stream.language);
            }
        }

        String[] items = new String[languages.size()];

        // items keeps the same order as languages, so the clicked index maps back to its Language.
        for (int i = 0; i < languages.size(); i++) {
            items[i] = languages.get(i).name;
        }

        // build dialog, with no buttons
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        builder.setTitle(resources.getString(R.string.Movie_chooseLanguage));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int itemIndex) {
                Language language = languages.get(itemIndex);
                // The dialog is dismissed rather than cancelled, so its cancel listener does not
                // cancel the command before playStream completes it.
                PlayVideo.this.clear();
                playStream(language);
            }
        });

        _chooseLanguageDialog = builder.create();
        _chooseLanguageDialog.setCanceledOnTouchOutside(true);

        // show dialog
        _chooseLanguageDialog.show();

        // add listener, on cancel
        _chooseLanguageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                PlayVideo.this.cancel();
            }
        });

        // add final lifecycle bindings
        DialogAutoClose.cancelOnActivityPause(_chooseLanguageDialog);
        DialogAutoClose.cancelOnPathTraversal(_chooseLanguageDialog);
    }

    /**
     * Passes the video, language and content rating under the keys "video", "language" and
     * "contentRating", then stops the radio and completes.
     */
    private void playStream(Language language) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", _video);
        bundle.putSerializable("language", language);
        bundle.putInt("contentRating", _contentRating);
        goToActivity.get().init(pl.aldenex.activities.Video.class, bundle).run();

        // stop radio station
        radioPlayerStop.get().run();

        dispatchOnComplete();
    }

    @Override
    public void cancel() {
        clear();
        super.cancel();
    }

    /**
     * dismiss does not fire the cancel listeners, so this closes the dialogs without a second
     * cancel; the fields are left set.
     */
    private void clear() {
        if (_chooseLanguageDialog != null) {
            _chooseLanguageDialog.dismiss();
        }
        if (_protectionLevelDialog != null) {
            _protectionLevelDialog.dismiss();
        }
    }

    @Override
    public Command<Void, Void> clone() {
        // The video and content rating are copied into a new injected instance.
        PlayVideo command = cloneProvider.get();
        command.init(_video, _contentRating);
        return command;
    }
}

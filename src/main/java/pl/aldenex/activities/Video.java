/*
 * Full-screen landscape player for one video stream chosen from the launching intent, with an
 * ad-supporting layout used when ads are enabled. onCreate picks the stream and layout and
 * publishes the video view and model through the public value holders. The first allowed onResume
 * posts initVideoView, which forwards player events to the named app signals and starts playback;
 * later resumes only resume the view. The navigation bar is hidden on create and again 3500 ms
 * after each resume or reappearance, and onPause removes that pending task. Without loaded
 * stations the activity returns to Preloader instead.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.os.Build;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.model.Language;
import pl.aldenex.model.Model;
import pl.aldenex.model.Stream;
import pl.aldenex.model.StreamType;
import pl.aldenex.presenters.HideNavigationBar;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StreamUtils;
import pl.aldenex.views.widget.IVideoView;
import pl.aldenex.views.widget.SASVideoViewWrapper;

public class Video extends Activity
{
    //--------------------------------------------------------------------------------------------------
    //
    //  Constants
    //
    //--------------------------------------------------------------------------------------------------

    private final static int HIDE_NAVIGATION_DELAY = 3500;

    //--------------------------------------------------------------------------------------------------
    //
    //  Variables
    //
    //--------------------------------------------------------------------------------------------------

    @Inject @Named("onNetworkResponse") Signal<NetworkResponse> onNetworkResponse;
    /**
     * Player signals come through providers and are fetched with get() at each dispatch.
     */
    @Inject @Named("onPlayerLoaded") Provider<Signal<StreamType>> onPlayerLoaded;
    @Inject @Named("onPlayerPlaybackResumed") Provider<Signal<Void>> onPlayerPlaybackResumed;
    @Inject @Named("onPlayerPlaybackStopped") Provider<Signal<Void>> onPlayerPlaybackStopped;
    @Inject Application application;
    @Inject Model model;
    @Inject Handler handler;
    @Inject Resources resources;
    @Inject Provider<GoToActivity> goToActivity;
    @Inject Provider<HideNavigationBar> hideNavigationBar;

    /**
     * Public holders that other code can observe; both lose their listeners in onDestroy.
     */
    public ValueObject<IVideoView> videoView = new ValueObject<IVideoView>();
    public ValueObject<pl.aldenex.model.Video> video = new ValueObject<pl.aldenex.model.Video>();

    private pl.aldenex.model.Video _video;
    private Stream _stream;
    private Language _language;
    private int _contentRating;
    private View _contentRatingView;
    private pl.aldenex.views.widget.Video _videoHolder;
    AlertDialog _alertDialog;
    private View _preloader;
    private View.OnSystemUiVisibilityChangeListener _systemUiVisibilityListener;

    /**
     * Set on the first allowed onResume so initVideoView runs once; later resumes call resume() on
     * the view instead.
     */
    private boolean _videoInitialized = false;
    /**
     * Read from resources and forced to false below API 16; it selects the layout and how onPause
     * behaves.
     */
    private boolean _adsAvailable = false;
    /**
     * Becomes true when main playback begins. Until then, with ads available, leaving the screen
     * closes it rather than pausing.
     */
    private boolean _adsCompleted = false;
    //--------------------------------------------------------------------------------------------------
    //
    //  Methods
    //
    //--------------------------------------------------------------------------------------------------

    @Override public void onCreate(Bundle savedInstanceState)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        super.onCreate(savedInstanceState);

        hideNavigationBar.get().run();

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
            _systemUiVisibilityListener = new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    // SYSTEM_UI_FLAG_VISIBLE is 0, so this branch runs only when no hide flags
                    // remain. The bar is hidden again after 3500 ms, and the media controller is
                    // shown meanwhile.
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE)
                    {
                        handler.postDelayed(hideNavigation, HIDE_NAVIGATION_DELAY);
                        _videoHolder.getMediaController().show();
                    }
                }
            }
        );

        if (model.stationsList.stations != null && model.stationsList.stations.size() != 0)
        {
            _adsAvailable = getResources().getBoolean(R.bool.SmartAd_videoAdsAvailable);

            _video = (pl.aldenex.model.Video)getIntent().getExtras().getSerializable("video");
            _language = (Language)getIntent().getExtras().getSerializable("language");
            // Expects the intent to carry extras; contentRating falls back to -1 when missing.
            _contentRating = getIntent().getExtras().getInt("contentRating", -1);

            if (_video != null && _video.streams != null && _video.streams.size() > 0)
            {
                // Example: with a language set, the first compatible stream whose language equals
                // it is chosen, with no fallback, so a list without that language leaves _stream
                // null. Without a language, the first compatible stream is taken, or null for an
                // empty list.
                List<Stream> streams = StreamUtils.getCompatibleVideoStreams(_video.streams);
                if (_language != null)
                {
                    for (Stream stream : streams)
                    {
                        if (_language.equals(stream.language))
                        {
                            _stream = stream;
                            break;
                        }
                    }
                }
                else
                {
                    _stream = streams.size() > 0 ? streams.get(0) : null;
                }
            }

            if (_stream == null)
            {
                // With no playable stream, the activity closes without setting a layout.
                finish();
            }
            else
            {
                if (Build.VERSION.SDK_INT < 16)
                {
                    _adsAvailable = false;
                }

                setTitle(_video.name);

                if (_adsAvailable)
                {
                    // Both layouts must contain the video, preloader and contentRating views
                    // looked up below.
                    setContentView(R.layout.video_with_sas_ads);
                } else
                {
                    setContentView(R.layout.video);
                }

                _videoHolder =  (pl.aldenex.views.widget.Video)findViewById(R.id.video);
                _videoHolder.setContentRating(_contentRating);
                // The view is published through the holder only after the layout exists, so
                // initVideoView can read it later.
                videoView.setValue((IVideoView) _videoHolder.getVideoView());
                // The trackers report the ads of this video too, so they hear of it before its ads play.
                video.setValue(_video);
                _contentRatingView = _videoHolder.findViewById(R.id.contentRating);
                _preloader = findViewById(R.id.preloader);
            }
        }
        else
        {
            // Finishes first, then opens Preloader with FLAG_ACTIVITY_CLEAR_TOP, where the startup
            // command can load stations.
            finish();
            goToActivity.get().init(Preloader.class, Intent.FLAG_ACTIVITY_CLEAR_TOP).run();
        }
    }

    /**
     * Runs once, posted from the first allowed onResume. Started and resumed events map to the
     * resumed signal; paused, stopped, ended and error events map to the stopped signal. An ended
     * event also finishes the screen.
     */
    private void initVideoView()
    {
        videoView.getValue().getOnPlaybackStarted().add(
            new SignalListener<VideoView>()
            {
                public void onSignal(VideoView signal)
                {
                    onPlayerPlaybackResumed.get().dispatch();
                }
            }
        );

        videoView.getValue().getOnPlaybackPaused().add(
            new SignalListener<VideoView>()
            {
                public void onSignal(VideoView signal)
                {
                    onPlayerPlaybackStopped.get().dispatch();
                }
            }
        );

        videoView.getValue().getOnPlaybackResumed().add(
            new SignalListener<VideoView>()
            {
                public void onSignal(VideoView signal)
                {
                    onPlayerPlaybackResumed.get().dispatch();
                }
            }
        );

        videoView.getValue().getOnPlaybackStopped().add(
            new SignalListener<VideoView>()
            {
                public void onSignal(VideoView signal)
                {
                    onPlayerPlaybackStopped.get().dispatch();
                }
            }
        );

        videoView.getValue().getOnPlaybackEnded().add(
            new SignalListener<VideoView>()
            {
                public void onSignal(VideoView signal)
                {
                    onPlayerPlaybackStopped.get().dispatch();
                    finish();
                }
            }
        );

        videoView.getValue().getOnPlaybackError().add(
            new SignalListener<VideoView>()
            {
                public void onSignal(VideoView signal)
                {
                    onPlayerPlaybackStopped.get().dispatch();
                    // An error also shows the alert and, when a stream exists, reports a failed
                    // NetworkResponse carrying its URL.
                    showErrorAlert();

                    if (_stream != null)
                    {
                        onNetworkResponse.dispatch(new NetworkResponse(
                            false, -1, _stream.url
                        ));
                    }
                }
            }
        );

        // The ad wrapper never shows the buffering preloader; a plain VideoView shows it at once
        // and then toggles it on buffering events.
        if(videoView.getValue() instanceof SASVideoViewWrapper)
        {
            // content rating is shown once playback begins
            _preloader.setVisibility(View.GONE);
            _contentRatingView.setVisibility(View.GONE);
        }
        else
        {
            videoView.getValue().getOnBufferingStarted().add(
                new SignalListener<VideoView>()
                {
                    public void onSignal(VideoView signal)
                    {
                        _preloader.setVisibility(View.VISIBLE);
                    }
                }
            );

            videoView.getValue().getOnBufferingEnded().add(
                new SignalListener<VideoView>()
                {
                    public void onSignal(VideoView signal)
                    {
                        _preloader.setVisibility(View.GONE);
                    }
                }
            );

            _preloader.setVisibility(View.VISIBLE);
        }

        videoView.getValue().getOnPlaybackBegin().add(new SignalListener<VideoView>()
        {
            @Override
            public void onSignal(VideoView signal)
            {
                // Main playback has begun, so onPause now pauses instead of finishing. The rating
                // overlay appears, and the video value holder is set again.
                _adsCompleted = true;
                _contentRatingView.setVisibility(View.VISIBLE);
                Video.this.video.setValue(_video);
            }
        });

        // The ad wrapper also receives the video id; any other view is treated as an
        // android.widget.VideoView.
        if(videoView.getValue() instanceof SASVideoViewWrapper)
        {
            ((SASVideoViewWrapper)videoView.getValue()).setVideoPath(_stream.url, _video.id);
        }
        else
        {
            ((VideoView) videoView.getValue()).setVideoPath(_stream.url);
        }

        // Playback starts only after every listener is attached, so its first events are not
        // missed.
        videoView.getValue().start();
    }

    @Override protected void onResume()
    {
        super.onResume();

        // Restores the listener cleared in onPause.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(_systemUiVisibilityListener);

        // When the connection is not allowed, the alert replaces initialization, resume and the
        // hide schedule.
        if (!NetworkUtils.isConnectionAllowed())
        {
            showErrorAlert();
        }
        else
        {
            if (!_videoInitialized)
            {
                _videoInitialized = true;
                // Posted so initialization runs after onResume returns; the player-loaded signal
                // with VIDEO goes out just before the view is wired.
                handler.post(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            onPlayerLoaded.get().dispatch(StreamType.VIDEO);
                            initVideoView();
                        }
                    }
                );
            }
            else
            {
                videoView.getValue().resume();
            }

            handler.postDelayed(hideNavigation, HIDE_NAVIGATION_DELAY);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Clears the visibility listener and any pending hide so nothing reschedules while paused.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        handler.removeCallbacks(hideNavigation);

        // Example: with ads available and no main playback yet, pausing finishes the activity;
        // isFinishing() avoids a second finish().
        if(_adsAvailable && !_adsCompleted)
        {
            if(!isFinishing())
                finish();
        }
        else
        {
            videoView.getValue().pause();
        }

        // The dialog is dismissed and cleared so a later showErrorAlert builds a new one.
        if (_alertDialog != null)
        {
            _alertDialog.dismiss();
            _alertDialog = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Only the ad wrapper gets an explicit onDestroy call.
        if (videoView.getValue() instanceof SASVideoViewWrapper)
        {
            ((SASVideoViewWrapper) videoView.getValue()).onDestroy();
        }

        videoView.removeAllListeners();
        video.removeAllListeners();
    }

    protected void showErrorAlert()
    {
        // A previous alert is cancelled first so at most one is showing; pressing OK finishes the
        // player.
        if (_alertDialog != null)
        {
            _alertDialog.cancel();
        }

        _alertDialog = new AlertDialog.Builder(this).create();
        _alertDialog.setMessage(resources.getString(R.string.Video_playbackError));
        _alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            "OK",
            new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            }
        );
        _alertDialog.setIcon(null);
        _alertDialog.show();
    }

    /**
     * Held in one field so removeCallbacks in onPause matches the instance posted earlier.
     */
    private Runnable hideNavigation = new Runnable()
    {
        @Override
        public void run()
        {
            hideNavigationBar.get().run();
        }
    };
}

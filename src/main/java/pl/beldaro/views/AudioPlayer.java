/*
 * A view that plays one song at a time, with a play/stop toggle, artist and title labels, a
 * progress bar and an elapsed-time label. setSong swaps the song: it stops the old one, lazily
 * creates the wrapped player and loads the first stream URL. play retries the load if it failed
 * earlier. The player's start, stop, end and error signals all refresh the button and progress
 * state. While playing, a runnable re-posts itself every 300 ms to keep progress current, and
 * dispose cancels it and releases the player.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.PlayerErrorType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartevo.signals.SignalListener;

import org.apache.commons.lang3.time.DurationFormatUtils;

import pl.beldaro.lib.R;
import pl.aldenex.model.Song;
import pl.aldenex.utils.SongUtils;

/**
 * Single-song player view. The wrapped pl.beldaro.player.AudioPlayer is created lazily and released
 * only by dispose().
 */
public class AudioPlayer extends RelativeLayout {
    /**
     * True only after setDataSource succeeded for the current song. It gates starting playback,
     * progress updates and the button's playing state. It is reset when the song changes and on
     * dispose.
     */
    private boolean _dataSourceSet = false;
    private TextView _topText;
    private TextView _bottomText;
    private TextView _currenTimeText;
    private ProgressBar _progressBar;
    private ImageView _playStopButton;
    /**
     * Created on demand by setSong or play and set to null only by dispose.
     */
    private pl.beldaro.player.AudioPlayer _audioPlayer;
    private Song _song;

    public AudioPlayer(Context context) {
        super(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();

        if( !isInEditMode() ) {
            _topText = (TextView) findViewById(R.id.topText);
            _bottomText = (TextView) findViewById(R.id.bottomText);
            _currenTimeText = (TextView) findViewById(R.id.currenTimeText);
            _progressBar = (ProgressBar) findViewById(R.id.progressBar);
            _playStopButton = (ImageView) findViewById(R.id.startStopButton);

            _playStopButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while no player exists, that is, before the first setSong
                    // or after dispose.
                    if( _audioPlayer != null ) {
                        if( _audioPlayer.isPlaying() ) {
                            _audioPlayer.stop();
                        } else {
                            play();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets song for audio player view.
     * @param song Song which should be played
     * @param autoplay if true the song will be automatically played
     */
    public void setSong(Song song, boolean autoplay) {
        // Songs are compared by reference, so passing the same Song instance again does nothing,
        // even if autoplay is true.
        if( _song != song ) {
            // Stopping happens before _song is replaced, so it is the old song that stops. When
            // there was no previous song, stop does nothing.
            stop();

            _song = song;
            // Clearing the flag forces the new song's stream to be loaded into the existing
            // player.
            _dataSourceSet = false;

            if( _audioPlayer == null ) {
                createPlayer();
            }

            // The flag was just cleared, so this check always passes here and setDataSource always
            // runs for a new song.
            if( !_dataSourceSet ) {
                setDataSource();
            }

            updateText();
            updateProgress();

            // If loading failed above, play calls setDataSource once more and only starts playback
            // if that attempt succeeds.
            if( autoplay ) {
                play();
            }

            // Runs after play so the button reflects whether playback actually started.
            updateButtons();
        }
    }

    /**
     * Sets song for audio player view.
     * @param song Song which should be played
     */
    public void setSong(Song song)  {
        // Shorthand that always autoplays.
        setSong(song, true);
    }

    /**
     * Returns current played song
     * @return current played song
     */
    public Song getSong() {
        return _song;
    }

    /**
     * Does nothing without a song. Otherwise it creates the player if needed, retries a failed
     * stream load, and starts playback only once a source is set.
     */
    protected void play() {
        if( _song != null ) {
            if(_audioPlayer == null) {
                createPlayer();
            }

            if( !_dataSourceSet ) {
                setDataSource();
            }

            if( _dataSourceSet ) {
                _audioPlayer.start();
            }

            updateButtons();
            updateProgress();
        }
    }

    /**
     * Calls the player without a null check. This relies on the player existing whenever a song is
     * set: setSong creates the player, and dispose clears both the player and the song together.
     */
    protected void stop() {
        if( _song != null) {
            _audioPlayer.stop();

            updateButtons();
            updateProgress();
        }
    }

    private void updateText() {
        if( _topText != null ) {
            String text = SongUtils.getArtists(_song);

            if (text != null && !text.equals("")) {
                _topText.setText(text);
                _topText.setVisibility(VISIBLE);
            } else {
                _topText.setText("");
                _topText.setVisibility(GONE);
            }
        }

        if( _bottomText != null ) {
            String text = _song != null ? _song.name : null;

            if( text != null && !text.equals("") ) {
                _bottomText.setText( text );
                _bottomText.setVisibility(VISIBLE);
            } else {
                _bottomText.setText( "" );
                _bottomText.setVisibility(GONE);
            }
        }
    }

    private void updateButtons() {
        // The && short-circuits, so the player is asked about playing state only after a source
        // has loaded; otherwise the button is shown as not selected.
        _playStopButton.setSelected( _dataSourceSet && _audioPlayer.isPlaying() );
    }

    private void updateProgress() {
        if( _dataSourceSet ) {
            // Progress is elapsed time divided by duration, scaled by 100. The label treats the
            // time as milliseconds; for example, 75000 formats as "01:15". An unknown or
            // non-positive duration shows 0 and "00:00".
            if (_audioPlayer.getDuration() > 0 && _audioPlayer.getTime() >= 0) {
                _progressBar.setProgress( Math.round( _audioPlayer.getTime() / _audioPlayer.getDuration() * 100) );
                _currenTimeText.setText( DurationFormatUtils.formatDuration( Math.round( _audioPlayer.getTime() ), "mm:ss" ) );
            } else {
                _progressBar.setProgress(0);
                _currenTimeText.setText("00:00");
            }

            // While playing, this method reschedules itself every 300 ms. The loop ends on the
            // first run after playback stops, and the playback signals restart it when playback
            // starts again.
            if( _audioPlayer.isPlaying() ) {
                postDelayed(updateProgressTask, 300);
            }
        }
    }

    /**
     * Kept in a field so dispose can cancel pending runs with removeCallbacks.
     */
    private Runnable updateProgressTask = new Runnable()   {
        @Override
        public void run() {
            updateProgress();
        }
    };


    private void createPlayer() {
        if( _audioPlayer == null ) {
            // Built with the application context rather than the view's own context.
            _audioPlayer = new pl.beldaro.player.AudioPlayer( getContext().getApplicationContext() );

            // Listeners are added only here, and createPlayer returns early when a player already
            // exists, so each signal gets exactly one listener per player instance.
            _audioPlayer.getOnPlaybackEnded().add(new SignalListener<Void>() {
                @Override
                public void onSignal( Void event ) {
                    updateButtons();
                    updateProgress();
                }
            });

            _audioPlayer.getOnPlaybackError().add( new SignalListener<PlayerErrorType>()   {
                @Override
                public void onSignal(PlayerErrorType error) {
                    updateButtons();
                    updateProgress();
                }
            } );

            _audioPlayer.getOnPlaybackStopped().add( new SignalListener<Void>()   {
                @Override
                public void onSignal(Void event) {
                    updateButtons();
                    updateProgress();
                }
            } );

            _audioPlayer.getOnPlaybackStarted().add(new SignalListener<Void>() {
                @Override
                public void onSignal(Void event) {
                    updateButtons();
                    updateProgress();
                }
            });
        }
    }

    private void setDataSource() {
        try {
            // Only the first stream's URL is used. Any exception, including one from reading the
            // stream list, leaves the flag false so a later play can retry.
            _audioPlayer.setDataSource(_song.streams.get(0).url, false);
            _dataSourceSet = true;
        } catch(Exception ex) {
            _dataSourceSet = false;
        }
    }

    /**
     * After dispose, play-button taps are ignored, and the next setSong with a song creates a
     * fresh player.
     */
    public void dispose() {
        removeCallbacks(updateProgressTask);

        if( _audioPlayer != null ) {
            _audioPlayer.dispose();
            _audioPlayer = null;
        }

        _dataSourceSet = false;
        _song = null;
    }
}

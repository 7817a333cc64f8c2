/*
 * Shows details for one EPG program and its station in a scroll view: name, genre, time,
 * description, content-rating icon, splash image, a watch button and an optional next-program
 * block. Each setter ignores a value equal to the current one by reference or id. Otherwise it
 * clears its part of the view and fills it again. Image URLs depend on a laid-out size, so when a
 * view has no size yet the load is flagged and retried from onLayout. onMeasure keeps the splash
 * image at a set aspect ratio and the station image square, and it measures a second time when it
 * changes a height.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Station;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.StreamUtils;
import pl.aldenex.views.widget.ScrollView;

public class TVProgram extends ScrollView
{
    private EPGProgram _program;
    private EPGProgram _nextProgram;
    private Station<?>    _station;
    
    private ImageView _image;
    private View _imageContainer;
    private View _watchMovieButton;
    
    private ImageView _stationImage;
    
    private TextView  _stationNameText;
    private TextView  _programNameText;
    private TextView  _programGenreText;
    private TextView  _programTimeText;
    private TextView  _programDescriptionText;
    private android.widget.ImageView _programContentRatingImage;
    
    private View     _nextProgramContainer;
    private TextView _nextProgramNameText;
    private TextView _nextProgramTimeText;
    
    /**
     * Set when a splash load was requested before the image had a usable height. onLayout retries
     * the load while this stays true.
     */
    private boolean _loadImage;
    /**
     * The same deferral flag for the station logo, keyed on its width.
     */
    private boolean _loadStationImage;
    
    private Signal<Void> _onWatchClicked = new Signal<Void>();
    
    public TVProgram(Context context)
    {
        super(context);
    }
    
    public TVProgram(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TVProgram(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        if (!isInEditMode())
        {
            _imageContainer = findViewById(R.id.imageContainer);
            _image = (ImageView) findViewById(R.id.image);
            _watchMovieButton = findViewById(R.id.watchMovie);
            _watchMovieButton.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v)
                {
                    _onWatchClicked.dispatch();
                }
            });
            
            _stationNameText = (TextView) findViewById(R.id.stationName);
            _stationImage = (ImageView) findViewById(R.id.stationImage);
            _programNameText = (TextView) findViewById(R.id.programName);
            _programContentRatingImage = (android.widget.ImageView) findViewById(R.id.contentRating);
            _programGenreText = (TextView) findViewById(R.id.genre);
            _programTimeText = (TextView) findViewById(R.id.time);
            _programDescriptionText = (TextView) findViewById(R.id.description);
            _nextProgramContainer = findViewById(R.id.nextProgramContainer);
            // Stays hidden until setNextProgram receives a non-null program.
            _nextProgramContainer.setVisibility(View.GONE);
            _nextProgramNameText = (TextView) findViewById(R.id.nextProgramName);
            _nextProgramTimeText = (TextView) findViewById(R.id.nextTime);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        boolean doMeasure = false;
        
        // The first pass gives the image views the measured widths that the height adjustments
        // below depend on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Calculating height of image view to keep proper aspect ratio.
        if (_image != null && _image.getMeasuredWidth() > 0 && _image.getLayoutParams().height != _image.getMeasuredWidth())
        {
            // The ratio is read from resources as text and parsed. For example, a measured width
            // of 320 with a ratio string of 1.6 gives a height of 200.
            float aspectRatio = Float.parseFloat(getResources().getString(R.string.TV_program_splashImage_aspectRatio));
            _image.getLayoutParams().height = Math.round(_image.getMeasuredWidth() / aspectRatio);
            doMeasure = true;
        }
        
        // Keeping station image square.
        if (_stationImage != null && _stationImage.getMeasuredWidth() > 0 && _stationImage.getLayoutParams().height != _stationImage.getMeasuredWidth())
        {
            // The height is set equal to the measured width, so a logo 96 px wide becomes 96 px
            // tall.
            _stationImage.getLayoutParams().height = _stationImage.getMeasuredWidth();
            doMeasure = true;
        }
        
        if (doMeasure)
        {
            // A second pass runs only when a height was changed, so the new layout params take
            // effect in this same measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        
        // Retries loads that were deferred because the view had no size when they were requested.
        if (_loadImage)
        {
            loadSplashImage();
        }
        
        if (_loadStationImage)
        {
            loadStationImage();
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        
        // Leaving the window cancels pending image loads and blanks every field.
        clear();
    }
    
    public void setStation(Station<?> station)
    {
        // The same object or the same non-null id counts as unchanged, so a station with a new
        // name or logo but the same id is not redrawn.
        if (_station == station || (_station != null && station != null && _station.id != null && _station.id.equals(station.id)))
        {
            // Station did not changed.
            return;
        }
        
        _station = station;
        // Reset so a load deferred for the previous station does not fire. loadStationImage sets
        // the flag again if the view is still unsized.
        _loadStationImage = false;
    
        clearStationView();
        
        if (_station != null)
        {
            if (_station.imageUrl != null)
            {
                // The indicator is shown before the load starts, and a null image URL leaves the
                // logo blank.
                _stationImage.showLoadingIndicator();
                loadStationImage();
            }
            
            if (_station.name != null)
            {
                _stationNameText.setText(_station.name);
            }
            else
            {
                _stationNameText.setText("");
            }
        }
    }

    public void setProgram(EPGProgram program)
    {
        // Follows the same rule as setStation: an equal reference or an equal non-null id returns
        // early, and passing null when the program is already null does nothing.
        if (_program == program || (_program != null && program != null && _program.id != null && _program.id.equals(program.id)))
        {
            // Program did not changed.
            return;
        }
        
        _program = program;
        _loadImage = false;
        
        clearProgramView();
        
        if (_program != null)
        {
            if (_program.name != null)
            {
                _programNameText.setText(_program.name);
            }

            if (_program.genre != null)
            {
                _programGenreText.setText(_program.genre);
            }

            if (_program.streams != null && _program.streams.size() > 0 && _program.duration > 0)
            {
                // Programs with streams and a positive duration show their length in whole minutes
                // rounded down: a duration of 5430 gives 5430 / 60.0 = 90.5, shown as "90 min.".
                // Other programs use the begin–end range instead.
                _programTimeText.setText((int) Math.floor(_program.duration / 60.0) + " min.");
            }
            else if (_program.beginTime != null && _program.endTime != null)
            {
                DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                // Times are formatted in the Europe/Warsaw zone whatever the device zone is, using
                // the locale's short time style.
                dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
                _programTimeText.setText(dateFormat.format(_program.beginTime.getTime()) + " - " + dateFormat.format(program.endTime.getTime()));
            }

            if (_program.description != null)
            {
                // The description is parsed as HTML after a prefix string taken from resources.
                _programDescriptionText.setText(Html.fromHtml(getResources().getString(R.string.TV_program_programDescription) + " " + _program.description));
            }

            if (_programContentRatingImage != null)
            {
                // The value -1 marks a rating with no icon. Only 0, 7, 12, 16 and 18 have icons,
                // so a rating of 15 clears the image.
                int contentRatingIcon = -1;
                
                switch (_program.contentRating)
                {
                    case 0:
                        contentRatingIcon = R.drawable.content_rating_0_icon;
                        break;
                        
                    case 7:
                        contentRatingIcon = R.drawable.content_rating_7_icon;
                        break;
                        
                    case 12:
                        contentRatingIcon = R.drawable.content_rating_12_icon;
                        break;
                        
                    case 16:
                        contentRatingIcon = R.drawable.content_rating_16_icon;
                        break;
                        
                    case 18:
                        contentRatingIcon = R.drawable.content_rating_18_icon;
                        break;
                }
                
                // Resource ids are positive, so > 0 separates a found icon from the -1 default.
                if (contentRatingIcon > 0)
                {
                    _programContentRatingImage.setImageResource(contentRatingIcon);
                }
                else
                {
                    _programContentRatingImage.setImageDrawable(null);
                }
            }

            // An empty URL is treated like null and hides the image container.
            if (_program.imageURL != null && !_program.imageURL.equals(""))
            {
                _imageContainer.setVisibility(View.VISIBLE);
                _image.showLoadingIndicator();
                loadSplashImage();
            }
            else
            {
                _imageContainer.setVisibility(View.GONE);
            }

            Calendar currentTime = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));

            // Watch is offered when at least one compatible video stream exists, or when the
            // program is airing now: it began before, and ends after, the current Europe/Warsaw
            // time.
            if (StreamUtils.getCompatibleVideoStreams(_program.streams).size() > 0
                    || (_program.beginTime != null && _program.beginTime.before(currentTime) && _program.endTime != null && _program.endTime.after(currentTime)))
            {
                // The container is made visible even without an image URL, so the watch button
                // inside it can show.
                _imageContainer.setVisibility(View.VISIBLE);
                _watchMovieButton.setVisibility(View.VISIBLE);
            }
            else
            {
                _watchMovieButton.setVisibility(View.GONE);
            }
        }
    }
    
    public void setNextProgram(EPGProgram nextProgram)
    {
        if (_nextProgram == nextProgram || (_nextProgram != null && nextProgram != null && _nextProgram.id != null && _nextProgram.id.equals(nextProgram.id)))
        {
            // Program did not changed.
            return;
        }
        
        _nextProgram = nextProgram;
        // Visibility follows the argument before the fields are cleared and refilled.
        _nextProgramContainer.setVisibility(_nextProgram != null ? View.VISIBLE : View.GONE);
        
        clearNextProgramView();
        
        if (_nextProgram != null)
        {
            _nextProgramNameText.setText(_nextProgram.name != null ? _nextProgram.name : "");

            if (_nextProgram.beginTime != null && _nextProgram.endTime != null)
            {
                DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
                _nextProgramTimeText.setText(dateFormat.format(_nextProgram.beginTime.getTime()) + " - "
                        + dateFormat.format(_nextProgram.endTime.getTime()));
            }
        }
    }
    
    private void loadSplashImage()
    {
        _loadImage = false;
        
        // A height of 0 or 1 means the view is not laid out yet, so the flag defers the load to
        // onLayout.
        if (_image.getHeight() <= 1)
        {
            _loadImage = true;
        }
        else
        {
            String url = _program.imageURL;
            // The URL is adjusted to the view's current pixel size before loading.
            url = ImageURLUtils.getImageURL(url, _image.getWidth(), _image.getHeight());
            ImageLoader.getInstance().displayImage(url, _image);
        }
    }

    private void loadStationImage()
    {
        _loadStationImage = false;
        
        if (_stationImage.getWidth() <= 1)
        {
            _loadStationImage = true;
        }
        else
        {
            String url = _station.imageUrl;
            // Both sizes start from the width because the view is kept square. A 100 px view with
            // 8 px padding on each side requests 84 × 84.
            url = ImageURLUtils.getImageURL(url,
                    _stationImage.getWidth() - _stationImage.getPaddingLeft() - _stationImage.getPaddingRight(), 
                    _stationImage.getWidth() - _stationImage.getPaddingTop() - _stationImage.getPaddingBottom());
            ImageLoader.getInstance().displayImage(url, _stationImage);
        }
    }
    
    public Signal<Void> getOnWatchClicked()
    {
        return _onWatchClicked;
    }
    
    private void clearProgramView()
    {
        // Cancelling the pending load first stops a late result from filling the cleared image.
        ImageLoader.getInstance().cancelDisplayTask(_image);
        _image.setImageBitmap(null);
        _programNameText.setText("");
        _programGenreText.setText("");
        _programTimeText.setText("");
        _programDescriptionText.setText("");
        _programContentRatingImage.setImageBitmap(null);
    }
    
    private void clearNextProgramView()
    {
        _nextProgramNameText.setText("");
        _nextProgramTimeText.setText("");
    }
    
    private void clearStationView()
    {
        ImageLoader.getInstance().cancelDisplayTask(_stationImage);
        _stationImage.setImageBitmap(null);
        _stationNameText.setText("");
    }
    
    /**
     * Resets the program, station and next-program fields without changing the stored references,
     * so setters later given the same objects still return early.
     */
    public void clear()
    {
        clearProgramView();
        clearStationView();
        clearNextProgramView();
    }
}

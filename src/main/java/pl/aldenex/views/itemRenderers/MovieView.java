/*
 * Shows one movie as a card with a picture, title, series name, running time, genre, season and
 * episode line, age-rating icon and star rating. Inflation looks up the child views. setMovie then
 * fills the texts and starts the picture load. Loading the picture needs a real width, so a load
 * that comes before layout is held in a flag and retried in onLayout. onMeasure gives the picture
 * a height that matches an aspect ratio taken from resources. clear() cancels the pending load; it
 * runs on detach and before each change of movie.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MovieType;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.MovieUtils;

public class MovieView extends CardView {

    /**
     * Set when loadImage runs while the picture still has no width. onLayout checks it and retries
     * the load.
     */
    private boolean _loadImage;
    protected ImageView _image;
    protected Movie _movie;
    protected TextView _title;
    protected TextView _series;
    protected TextView _episodeAndSeason;
    protected TextView _time;
    protected TextView _genre;
    protected ImageView _contentRating;
    protected RatingBar _rating;

    /**
     * Static, so every card shares one set of display options. It is built the first time any card
     * is inflated.
     */
    protected static DisplayImageOptions _imageLoaderOptions;


    public MovieView(Context context) {
        super(context);
    }

    public MovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor preview has no image loader and no bound views, so setup is skipped
        // there.
        if (!isInEditMode()) {
            if (_imageLoaderOptions == null) {
                // Cached on disk, no scaling, a 100 ms delay before loading and a 500 ms fade-in.
                _imageLoaderOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).resetViewBeforeLoading
                        (false).delayBeforeLoading(100).imageScaleType(ImageScaleType.NONE).displayer(new
                        FadeInBitmapDisplayer(500)).build();
            }
            _image = (ImageView) findViewById(R.id.image);
            _title = (TextView) findViewById(R.id.title);
            _time = (TextView) findViewById(R.id.time);
            _series = (TextView) findViewById(R.id.series);
            _genre = (TextView) findViewById(R.id.genre);
            _episodeAndSeason = (TextView) findViewById(R.id.episodeAndSeason);
            _contentRating = (ImageView) findViewById(R.id.contentRating);
            _rating = (RatingBar) findViewById(R.id.rating);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (_loadImage) {
            loadImage();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Works only once the picture has a measured width. Cover art and frame stills use
        // different ratios from string resources.
        if (_image != null && _image.getMeasuredWidth() > 0) {
            float aspectRatio;
            if (_movie != null && getLayout() == Layout.COVER)
                aspectRatio = Float.parseFloat(getResources().getString(R.string.VOD_movieView_coverAspectRatio));
            else
                aspectRatio = Float.parseFloat(getResources().getString(R.string.VOD_movieView_imageAspectRatio));

            // For example, a width of 300 with a ratio of 0.75 gives a height of 400.
            float newImageHeight = _image.getMeasuredWidth() / aspectRatio;
            if (_image.getLayoutParams().height != newImageHeight) {
                _image.getLayoutParams().height = Math.round(newImageHeight);
                // Measures a second time so the new picture height counts toward the card's own
                // size.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending download from writing into a view that is no longer shown.
        clear();
    }

    public void setMovie(Movie movie) {
        // If the same instance is passed again, nothing is reset and nothing is reloaded. Passing
        // null leaves the card cleared.
        if (_movie != movie) {
            clear();
            _movie = movie;
            if (_movie != null) {
                update();
            }
        }
    }

    public Movie getMovie() {
        return _movie;
    }


    protected void update() {
        updateImage();
        updateInfo();
    }

    private void updateImage() {
        if (_image != null) {
            _image.showLoadingIndicator();
            loadImage();
        }
    }

    private void updateInfo() {
        if (_title != null)
            _title.setText(_movie.name != null ? Html.fromHtml(_movie.name).toString() : "");
        if (_series != null) {
            if (_movie.series != null && _movie.series.name != null) {
                _series.setVisibility(VISIBLE);
                _series.setText(Html.fromHtml(_movie.series.name).toString());
            } else {
                _series.setText("");
                _series.setVisibility(GONE);
            }
        }
        if (_time != null) {
            if (_movie.duration > 0) {
                // The duration is divided by 60 and shown as minutes, so 5400 shows "90 min.".
                _time.setText("" + (int) Math.floor(_movie.duration / 60) + " min.");
                _time.setVisibility(VISIBLE);
            } else {
                _time.setVisibility(GONE);
            }
        }
        if (_genre != null) {
            if (_movie.genre != null) {
                _genre.setText(_movie.genre);
                _genre.setVisibility(VISIBLE);
            } else
                _genre.setVisibility(GONE);
        }
        if (_episodeAndSeason != null) {
            if (MovieUtils.getMovieType(_movie) == MovieType.SERIES && _movie.season != null && _movie.season.name !=
                    null) {
                _episodeAndSeason.setVisibility(VISIBLE);
                String episodeAndSeasonText = getResources().getString(R.string.Vod_episodeAndSeason);
                // Numbers below 10 get a leading zero, so season 3 episode 12 fills the resource
                // template as "03" and "12".
                episodeAndSeasonText = episodeAndSeasonText.replace("[SEASON_NO]", _movie.season.seasonNo < 10 ? "0" +
                        _movie.season.seasonNo : "" + _movie.season.seasonNo);
                episodeAndSeasonText = episodeAndSeasonText.replace("[EPISODE_NO]", _movie.episodeNo < 10 ? "0" +
                        _movie.episodeNo : "" + _movie.episodeNo);
                _episodeAndSeason.setText(Html.fromHtml(episodeAndSeasonText));
            } else {
                _episodeAndSeason.setVisibility(GONE);
            }
        }
        if (_contentRating != null) {
            // -1 stays when the rating is not one of 0, 7, 12, 16 or 18. The check below then
            // removes the icon.
            int contentRatingDrawable = -1;
            switch (_movie.contentRating) {
                case 0:
                    contentRatingDrawable = R.drawable.content_rating_0_icon;
                    break;
                case 7:
                    contentRatingDrawable = R.drawable.content_rating_7_icon;
                    break;
                case 12:
                    contentRatingDrawable = R.drawable.content_rating_12_icon;
                    break;
                case 16:
                    contentRatingDrawable = R.drawable.content_rating_16_icon;
                    break;
                case 18:
                    contentRatingDrawable = R.drawable.content_rating_18_icon;
                    break;
            }
            if (contentRatingDrawable > 0)
                _contentRating.setImageResource(contentRatingDrawable);
            else
                _contentRating.setImageDrawable(null);
        }
        // A negative rating is shown as zero stars.
        if (_rating != null)
            _rating.setRating(Math.max(_movie.rating, 0));
    }

    protected enum Layout {
        COVER,
        FRAME
    }

    /**
     * Cover art is used only when there is a non-empty cover URL and the movie belongs to no
     * series. Otherwise the frame image is used. It needs a non-null movie.
     */
    protected Layout getLayout() {
        return _movie.coverURL != null && !_movie.coverURL.equals("") && _movie.series == null ? Layout.COVER :
                Layout.FRAME;
    }

    protected void loadImage() {
        // A width of 1 or less means the view has not been laid out yet. The flag stays set so the
        // next onLayout tries again.
        _loadImage = false;
        if (_image.getWidth() <= 1) {
            _loadImage = true;
        } else {
            String url;
            if (getLayout() == Layout.COVER)
                url = _movie.coverURL;
            else
                url = _movie.imageUrl;

            // Builds the request URL from the chosen address and the picture's current width.
            url = ImageURLUtils.getImageURL(url, _image.getWidth(), 0);
            ImageLoader.getInstance().displayImage(url, _image, _imageLoaderOptions);
        }
    }


    private void clear() {
        if (_image != null) {
            ImageLoader.getInstance().cancelDisplayTask(_image);
            _image.setImageBitmap(null);
        }
        // The flag is cleared so a layout that comes after clearing does not load a picture for a
        // movie that is gone.
        _loadImage = false;
        _movie = null;
    }

}

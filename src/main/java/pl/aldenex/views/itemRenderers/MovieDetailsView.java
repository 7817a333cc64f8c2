/*
 * Fills a detail screen for a Movie: a splash image, a cover image, text fields, a content-rating
 * icon and two watch buttons. Views absent from the layout are skipped. setMovie clears the
 * earlier movie and calls update, which starts both image loads and fills the text. Each image
 * load needs a measured width; when the width is not known yet, it sets a flag and onLayout runs
 * it again. Clicks on the watch buttons are passed on as signals that callers subscribe to through
 * the getters. Protected members let subclasses reuse this flow.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MovieType;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.MovieUtils;
import pl.aldenex.utils.StreamUtils;

public class   MovieDetailsView extends RelativeLayout
{
	protected ImageView _splashImage;
	protected ImageView _image;
	
	protected Movie _movie;

	protected View _watchMovie;
	protected View _watchTrailer;
	protected View _watchTrailerProxy;

	protected TextView _title;
	protected TextView _originalTitle;
	protected TextView _time;
	protected TextView _series;
	protected TextView _releaseYear;
	protected TextView _country;
	protected TextView _genre;
	protected TextView _description;
	protected TextView _seriesDescription;
	protected TextView _seasonAndEpisode;
	protected ImageView _contentRating;
	
	private Signal<Void> _onWatchTrailerClicked = new Signal<Void>();
	private Signal<Void> _onWatchMovieClicked = new Signal<Void>();
	
	/**
	 * Deferred-load flags: loadSplashImage and loadImage set them when the width is not yet known,
	 * and onLayout consumes them.
	 */
	private boolean _loadSplashImageAfterLayout = false;
	private boolean _loadImageAfterLayout = false;
	
	/**
	 * Static, so the options are shared by every instance and built on the first inflate. They
	 * cache on disc, do not reset the view before loading and do not scale.
	 */
	protected static DisplayImageOptions _imageLoaderOptions;
	
	public MovieDetailsView(Context context)
	{
		super(context);
	}
	
	public MovieDetailsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MovieDetailsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if(!isInEditMode())
		{
			if(_imageLoaderOptions == null)
			{
				_imageLoaderOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true)
					.resetViewBeforeLoading(false)
					.imageScaleType(ImageScaleType.NONE)
					.build();
			}
			
			_image = (ImageView)findViewById(R.id.image);
			_splashImage = (ImageView)findViewById(R.id.splashImage);
			_title = (TextView)findViewById(R.id.title);
			_originalTitle = (TextView)findViewById(R.id.originalTitle);
			_time = (TextView)findViewById(R.id.time);
			_series = (TextView)findViewById(R.id.series);
			_genre = (TextView)findViewById(R.id.genre);
			_releaseYear = (TextView)findViewById(R.id.releaseYear);
			_country = (TextView)findViewById(R.id.country);
			_contentRating = (ImageView)findViewById(R.id.contentRating);
			_description = (TextView)findViewById(R.id.description);
			_seriesDescription = (TextView)findViewById(R.id.seriesDescription);
			_seasonAndEpisode = (TextView)findViewById(R.id.seasonAndEpisode);

			_watchMovie = findViewById(R.id.watchMovie);
			if(_watchMovie != null)
			{
				_watchMovie.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						_onWatchMovieClicked.dispatch();
					}
				});
			}

			_watchTrailerProxy = findViewById(R.id.watchTrailerProxy);
			_watchTrailer = findViewById(R.id.watchTrailer);
			if(_watchTrailer != null)
			{
				_watchTrailer.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						_onWatchTrailerClicked.dispatch();
					}
				});
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		// Each flag is cleared before its load is retried, and the load sets it again if the width
		// is still too small.
		if(_loadSplashImageAfterLayout)
		{
			_loadSplashImageAfterLayout = false;
			loadSplashImage();
		}
		
		if(_loadImageAfterLayout)
		{
			_loadImageAfterLayout = false;
			loadImage();
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		clear();
	}
	
	public void setMovie(Movie movie)
	{
		// Compares by reference only: passing the same object again does not refresh the view,
		// while an equal but different object reloads everything.
		if(_movie == movie)
			return;
		
		clear();
		_movie = movie;
		
		if(_movie != null)
			update();
	}
	
	public Movie getMovie()
	{
		return _movie;
	}

	protected void update()
	{
		updateSplashImage();
		updateImage();
		updateInfo();
	}
	
	private void updateSplashImage()
	{
		if(_splashImage != null)
		{
			// The loading indicator is shown before the load starts. For the cover image, a
			// missing URL or a failed load hides it again.
			_splashImage.showLoadingIndicator();
			loadSplashImage();
		}
	}
	
	private void updateImage()
	{
		if(_image != null)
		{
			_image.showLoadingIndicator();
			loadImage();
		}
	}
	
	private void updateInfo()
	{
		if(_title != null)
			_title.setText(_movie.name != null ? Html.fromHtml(_movie.name).toString() : "");
		
		if(_originalTitle != null)
		{
			if(_movie.originalName != null && !_movie.originalName.equals(""))
			{
				_originalTitle.setVisibility(VISIBLE);
				_originalTitle.setText(_movie.originalName);
			}
			else
			{
				_originalTitle.setVisibility(GONE);
				_originalTitle.setText("");
			}
		}
		
		if(_time != null)
		{
			if(_movie.duration > 0)
			{
				// Whole minutes, rounded down: a duration of 5430 gives "90 min.".
				_time.setText(((int)Math.floor((double)_movie.duration / 60.0)) + " min.");
				_time.setVisibility(VISIBLE);
			}
			else
			{
				_time.setVisibility(GONE);
			}
		}
		
		if(_series != null)
		{
			if(_movie.series != null && _movie.series.name != null)
			{
				_series.setVisibility(VISIBLE);
				_series.setText(Html.fromHtml(_movie.series.name).toString());
			}
			else
			{
				_series.setText("");
				_series.setVisibility(GONE);
			}
		}
		
		if(_releaseYear != null)
		{
			if(_movie.releaseYear > 0)
			{
				_releaseYear.setText(getResources().getString(R.string.Movie_releaseYear) + " " + _movie.releaseYear);
				_releaseYear.setVisibility(VISIBLE);
			}
			else
			{
				_releaseYear.setText("");
				_releaseYear.setVisibility(GONE);
			}
		}
				
		if(_country != null)
		{
			if(_movie.country != null && !"".equals(_movie.country))
			{
				_country.setText(getResources().getString(R.string.Movie_country) + " " + _movie.country);
				_country.setVisibility(VISIBLE);
			}
			else
			{
				_country.setText("");
				_country.setVisibility(GONE);
			}
		}
				
		if(_genre != null)
		{
			if(_movie.genre != null)
			{
				_genre.setText(_movie.genre);
				_genre.setVisibility(VISIBLE);
			}
			else
			{
				_genre.setText("");
				_genre.setVisibility(GONE);
			}
		}
		
		if(_contentRating != null)
		{
			// Only ratings 0, 7, 12, 16 and 18 map to icons. Any other value keeps -1, fails the
			// positive-id check and clears the icon.
			int contentRatingIcon = -1;
			
			switch(_movie.contentRating)
			{
				case 0: contentRatingIcon = R.drawable.content_rating_0_icon; break;
				case 7: contentRatingIcon = R.drawable.content_rating_7_icon; break;
				case 12: contentRatingIcon = R.drawable.content_rating_12_icon; break;
				case 16: contentRatingIcon = R.drawable.content_rating_16_icon; break;
				case 18: contentRatingIcon = R.drawable.content_rating_18_icon; break;
			}
			
			if(contentRatingIcon > 0)
				_contentRating.setImageResource(contentRatingIcon);
			else
				_contentRating.setImageDrawable(null);
		}
				
		if(_seasonAndEpisode != null)
		{
			if(MovieUtils.getMovieType(_movie) == MovieType.SERIES)
			{
				String episodeAndSeasonText = getResources().getString(R.string.Movie_episode_and_sezon);
				// Fills the placeholders in the resource string with two-digit numbers: season 3
				// becomes "03" and season 12 stays "12". The episode number is formatted the same
				// way.
				episodeAndSeasonText = episodeAndSeasonText.replace("[SEASON_NO]", (_movie.season.seasonNo < 10) ? ("0" + _movie.season.seasonNo) : ("" +  _movie.season.seasonNo));
				episodeAndSeasonText = episodeAndSeasonText.replace("[EPISODE_NO]", (_movie.episodeNo < 10) ? ("0" + _movie.episodeNo) : ("" +  _movie.episodeNo));
				
				_seasonAndEpisode.setVisibility(VISIBLE);
				_seasonAndEpisode.setText(Html.fromHtml(episodeAndSeasonText));
			}
			else
			{
				_seasonAndEpisode.setVisibility(GONE);
				_seasonAndEpisode.setText("");
			}
		}
		
		if(_description != null)
		{
			if(_movie.description != null && !"".equals(_movie.description))
			{
				_description.setVisibility(VISIBLE);
				// The prefix depends on the type: movies get the movie-description label, while
				// series and programs share the episode-description label.
				switch(MovieUtils.getMovieType(_movie))
				{
					case MOVIE: _description.setText(Html.fromHtml(getResources().getString(R.string.Movie_movieDescription) + " " + _movie.description)); break;
					case SERIES:
					case PROGRAM: _description.setText(Html.fromHtml(getResources().getString(R.string.Movie_episodeDescription) + " " + _movie.description)); break;
				}
			}
			else
			{
				_description.setVisibility(GONE);
				_description.setText("");
			}
		}
		
		if(_seriesDescription != null)
		{
			if(_movie.series != null && _movie.series.description != null && !_movie.series.description.equals(""))
			{
				_seriesDescription.setVisibility(VISIBLE);
				// Only series and programs set this text; the label differs between the two.
				switch(MovieUtils.getMovieType(_movie))
				{
					case SERIES: _seriesDescription.setText(Html.fromHtml(getResources().getString(R.string.Movie_seriesDescription) + " " + _movie.series.description)); break;
					case PROGRAM: _seriesDescription.setText(Html.fromHtml(getResources().getString(R.string.Movie_programDescription) + " " + _movie.series.description)); break;
				}
			}
			else
			{
				_seriesDescription.setVisibility(GONE);
				_seriesDescription.setText("");
			}
		}
		
		if(_watchTrailer != null)
		{
			// The trailer button and its proxy view are shown together, and only when at least one
			// trailer stream passes the compatibility filter.
			if(_movie.trailer == null || _movie.trailer.streams == null || StreamUtils.getCompatibleVideoStreams(_movie.trailer.streams).size() == 0)
			{
				_watchTrailer.setVisibility(GONE);
				if(_watchTrailerProxy != null)
					_watchTrailerProxy.setVisibility(GONE);
			}
			else
			{
				_watchTrailer.setVisibility(VISIBLE);
				if(_watchTrailerProxy != null)
					_watchTrailerProxy.setVisibility(VISIBLE);
			}
		}

		if(_watchMovie != null)
		{
			// The watch-movie button appears only when the movie has at least one compatible video
			// stream.
			if(_movie == null || _movie.streams == null || StreamUtils.getCompatibleVideoStreams(_movie.streams).size() == 0)
			{
				_watchMovie.setVisibility(GONE);
			}
			else
			{
				_watchMovie.setVisibility(VISIBLE);
			}
		}
	}
	
	protected void loadSplashImage()
	{
		_loadSplashImageAfterLayout = false;		
		if(_movie  == null)
			return;
		
		if(_splashImage.getWidth() <= 1)
		{
			_loadSplashImageAfterLayout = true;
		}
		else
		{
			// The aspect ratio is parsed from a string resource. The minimum height is width
			// divided by that ratio, so width 720 with ratio 1.78 gives 404. This reserves space
			// before the image arrives.
			float aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_splashImage_aspectRatio));
			_splashImage.setMinimumHeight(Math.round((float)_splashImage.getWidth() / aspectRatio));
			_splashImage.requestLayout();
			
			String url = _movie.imageUrl;
			// A height of 0 is passed, so only the width constrains the requested image.
			url = ImageURLUtils.getImageURL(url, _splashImage.getWidth(), 0);
			ImageLoader.getInstance().displayImage(url, _splashImage, _imageLoaderOptions);
		}
	}
	
	protected void loadImage()
	{
		_loadImageAfterLayout = false;		
		if(_movie  == null)
			return;
		
		if(_image.getWidth() <= 1)
		{
			_loadImageAfterLayout = true;
		}
		else
		{
			float aspectRatio;
			String url;
			
			// Picks the ratio and the URL source by type. Movies use their own cover, while
			// programs and series use the series image; programs also use their own ratio.
			switch(MovieUtils.getMovieType(_movie))
			{
				case MOVIE:
					aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_image_coverAspectRatio));
					url = _movie.coverURL;
					break;
				case PROGRAM:
					aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_image_programCoverAspectRatio));
					url = _movie.series.imageUrl;
					break;
				case SERIES:
					aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_image_coverAspectRatio));
					url = _movie.series.imageUrl;
					break;
				default:
					aspectRatio = 1.0f;
					url = null;
					break;
			}

			// The view is pre-sized from the ratio before loading, and setAdjustViewBounds(false)
			// keeps the bitmap from changing the bounds.
			_image.setMinimumHeight(Math.round((float)_image.getWidth() / aspectRatio));
			_image.setAdjustViewBounds(false);
			_image.requestLayout();
			
			// With no URL, only the indicator is hidden; the pre-sized empty space stays.
			if(url == null || "".equals(url))
			{
				_image.hideLoadingIndicator();
				return;
			}

			url = ImageURLUtils.getImageURL(url, _image.getWidth(), 0);
			ImageLoader.getInstance().displayImage(url, _image, new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingComplete(String imageUri,	View imageView, Bitmap loadedImage)
				{
					// After loading, the minimum height follows the bitmap's real proportions:
					// width 600 with a 400×600 bitmap gives 900.
					_image.setMinimumHeight(_image.getWidth() * loadedImage.getHeight() / loadedImage.getWidth());
				}
				
				@Override
				public void onLoadingFailed(String url, View imageView, FailReason failReason)
				{
					_image.hideLoadingIndicator();
				}
			});
		}
	}

	public Signal<Void> getOnWatchTrailerClicked()
	{
		return _onWatchTrailerClicked;
	}
	
	public Signal<Void> getOnWatchMovieClicked()
	{
		return _onWatchMovieClicked;
	}
	
	/**
	 * Cancels both pending loads, drops their deferred flags, empties both images and forgets the
	 * movie. Text fields are left as they are; update overwrites them on the next movie.
	 */
	private void clear()
	{
		_loadSplashImageAfterLayout = false;
		if(_splashImage != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(_splashImage);
			_splashImage.setImageBitmap(null);
		}
		
		_loadImageAfterLayout = false;
		if(_image != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(_image);
			_image.setImageBitmap(null);
		}
		
		_movie = null;
	}
}

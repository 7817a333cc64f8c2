/*
 * Shows a season's details: the series title, the season and series descriptions, a row of
 * season-number buttons, and a cover image. Clicking another season's button only dispatches that
 * season on the getOnSeasonClicked signal; the view itself stays on the current season. Loading
 * the image waits until the image has a width, with onLayout trying again. The image first
 * reserves a height from an aspect ratio resource and then takes the loaded bitmap's real
 * proportions.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Season;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class SeasonDetailsView extends RelativeLayout
{
	protected ImageView _image;
	protected TextView _title;
	protected ViewGroup _seasonsContainer;
	protected View _seasonsLabel;
	protected TextView _description;
	protected TextView _seriesDescription;
	private Season _season;
	/**
	 * Set when the image had no usable width yet; onLayout calls loadImage again while it is true.
	 */
	protected boolean _loadImage;
	/**
	 * Dispatches the season whose button was clicked in the season row.
	 */
	private Signal<Season> _onSeasonClicked = new Signal<Season>();

	protected LayoutInflater _inflater;

	public SeasonDetailsView(Context context)
	{
		super(context);
	}

	public SeasonDetailsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SeasonDetailsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(!isInEditMode())
		{
			_inflater = LayoutInflater.from(getContext());

			_image = (ImageView)findViewById(R.id.image);
			_title = (TextView)findViewById(R.id.title);
			_seasonsContainer = (ViewGroup)findViewById(R.id.seasonsContainer);
			_seasonsLabel = findViewById(R.id.seasonsLabel);
			_description = (TextView)findViewById(R.id.description);
			_seriesDescription = (TextView)findViewById(R.id.seriesDescription);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if(_loadImage)
			loadImage();
	}

	public void setSeason(Season season)
	{
		// Identity check: the same season again changes nothing. With null, only the image and the
		// stored season are reset, and the texts and buttons keep their old content.
		if(_season != season)
		{
			clear();

			_season = season;
			if(_season != null)
				update();
		}
	}

	public Season getSeason()
	{
		return _season;
	}

	protected void update()
	{
		updateImage();
		updateInfo();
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
			_title.setText(_season.series != null && _season.series.name != null ? Html.fromHtml(_season.series.name).toString(): "");
		if(_description != null)
		{
			// A null or empty season description hides the view.
			if((_season.description == null) || ("".equals(_season.description)))
			{
				_description.setVisibility(GONE);
				_description.setText("");
			}
			else
			{
				_description.setVisibility(VISIBLE);
				_description.setText(Html.fromHtml(getResources().getString(R.string.Season_seasonDescription) + " " + _season.description));
			}
		}
		if(_seriesDescription != null)
		{
			if((_season.series == null) || (_season.series.description == null) || (_season.series.description.equals("")))
			{
				_seriesDescription.setVisibility(GONE);
				_seriesDescription.setText("");
			}
			else
			{
				_seriesDescription.setVisibility(VISIBLE);
				// A series with at least one season uses the series prefix; without seasons it
				// uses the program prefix.
				if(_season.series.items != null && _season.series.items.size() > 0)
					_seriesDescription.setText(Html.fromHtml(getResources().getString(R.string.Season_seriesDescription)  + " "  + _season.series.description));
				else
					_seriesDescription.setText(Html.fromHtml(getResources().getString(R.string.Season_programDescription)  + " "  + _season.series.description));
			}
		}
		if(_seasonsContainer != null)
		{
			// The buttons are built again on each update, so old ones never pile up.
			_seasonsContainer.removeAllViews();

			if(_season.series != null && _season.series.items != null)
			{
				for(Season season: _season.series.items)
					addSeasonButton(season);
			}
		}
		if(_seasonsLabel != null)
		{
			_seasonsLabel.setVisibility(
					_season.series != null && _season.series.items != null && _season.series.items.size() > 0
							? View.VISIBLE
							: View.GONE
			);
		}
	}

	protected void addSeasonButton(final Season season)
	{
		TextView bullet = (TextView)_inflater.inflate(R.layout.season_details_season_item_renderer, _seasonsContainer, false);
		bullet.setText(season.seasonNo + "");
		// Matched by season number, so every season with the current number is shown as selected
		// and has no click listener.
		if(season.seasonNo == _season.seasonNo)
			bullet.setSelected(true);
		else
		{
			bullet.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_onSeasonClicked.dispatch(season);
				}
			});
		}

		_seasonsContainer.addView(bullet);
	}

	protected void loadImage()
	{
		_loadImage = false;

		if(_season != null)
		{
			float ar;
			String url;

			// A width of at most 1 means the image has not been laid out yet; the load is retried
			// from onLayout.
			if(_image.getWidth() <= 1)
				_loadImage = true;
			else
			{
				// The ratio string resources are parsed as floats; the program ratio is used when
				// the series has no seasons.
				if(_season.series == null || _season.series.items == null || _season.series.items.size() == 0)
					ar = Float.parseFloat(getResources().getString(R.string.SeasonDetails_image_programCoverAspectRatio));
				else
					ar = Float.parseFloat(getResources().getString(R.string.SeasonDetails_image_coverAspectRatio));

				// The season's own image is preferred, and the series image is the fallback.
				if(_season.imageUrl != null && !_season.imageUrl.equals(""))
					url = _season.imageUrl;
				else
					url = _season.series != null ? _season.series.imageUrl : null;

				// Reserves height from the ratio; for example, a width of 300 with a ratio of 1.5
				// gives 200.
				_image.setMinimumHeight(Math.round(_image.getWidth() / ar));
				_image.requestLayout();
				if((url == null) || ("".equals(url)))
					_image.hideLoadingIndicator();
				else
				{
					url = ImageURLUtils.getImageURL(
							url,
							_image.getWidth(),
							0
					);
					ImageLoader.getInstance().displayImage(url, _image, new SimpleImageLoadingListener()
					{
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							// Matches the bitmap's proportions with integer maths. For example, a
							// width of 300 and a 600x400 bitmap give 200.
							_image.setMinimumHeight(_image.getWidth() * loadedImage.getHeight() / loadedImage.getWidth());
						}

						@Override
						public void onLoadingFailed(String url, View view, FailReason failReason)
						{
							// On failure the spinner is hidden, and the height reserved from the
							// ratio stays.
							_image.hideLoadingIndicator();
						}
					});
				}
			}
		}
	}

	public Signal<Season> getOnSeasonClicked()
	{
		return _onSeasonClicked;
	}

	private void clear()
	{
		// Only the image and the stored season are reset here; the text fields are left as they
		// are.
		_loadImage = false;

		if(_image != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(_image);
			_image.setImageBitmap(null);
		}

		_season = null;
	}
}

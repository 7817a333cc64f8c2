/*
 * Shows one station in a station list: its image, or its name when it has no image URL, an
 * optional play or playing icon, and labels. The labels show the current song or the station's
 * name and label. The view listens to two observable values, the shared current station passed to
 * init and the playlist's current item of the default substation or of the station. It registers
 * each listener under this view as key, so clear can remove them all at once. init must come
 * before setStation or clear, because both use the current-station value.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Item;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.StationsUtils;

public class RadioStationView extends RelativeLayout implements StationView
{
	private Station<?> _station;
	/**
	 * Default substation from StationsUtils. When it is set, it is used instead of _station for
	 * the labels and the playlist.
	 */
	private Station<?> _defaultSubstation;
	private ImageView _stationImage;
	private TextView _topText;
	private TextView _bottomText;
	private ImageView _typeImage;
	private TextView _nameText;
	/**
	 * Image content size, computed once from the layout params minus padding. For example, a width
	 * of 120 px with 10 px padding on each side gives 100.
	 */
	private int _stationImageWidth;
	private int _stationImageHeight;
	/**
	 * Shared value holding the playing station; set by init and listened to while a station is
	 * shown.
	 */
	private ValueObject<Station<?>> _currentStation;

	public RadioStationView(Context context)
	{
		super(context);
	}

	public RadioStationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(!isInEditMode())
		{
			_stationImage = (ImageView)findViewById(R.id.image);
			_topText = (TextView)findViewById(R.id.topText);
			_bottomText = (TextView)findViewById(R.id.bottomText);
			_typeImage = (ImageView)findViewById(R.id.typeIcon);
			_nameText = (TextView)findViewById(R.id.nameText);

			_stationImageWidth = _stationImage.getLayoutParams().width
					- _stationImage.getPaddingLeft()
					- _stationImage.getPaddingRight();
			_stationImageHeight = _stationImage.getLayoutParams().height
					- _stationImage.getPaddingTop()
					- _stationImage.getPaddingBottom();
		}
	}

	@Override
	public void init(ValueObject<Station<?>> currentStation)
	{
		_currentStation = currentStation;
	}

	@Override
	public void setStation(Station<?> station)
	{
		// Identity check: setting the same station again keeps the listeners and the image as they
		// are.
		if(_station != station)
		{
			// Removes the listeners registered for the previous station, so a reused view does not
			// collect duplicates.
			clear();

			_station = station;
			if(_station != null)
			{
				_defaultSubstation = (RadioStation)StationsUtils.getDefaultSubstation(_station);

				String url = station.imageUrl;
				// Without an image URL the station name is shown as text in place of the image;
				// the name view is optional in the layout.
				if(url == null)
				{
					if(_nameText != null)
					{
						_nameText.setVisibility(View.VISIBLE);
						_nameText.setText(_station.name);
					}
				}
				else
				{
					if(_nameText != null)
						_nameText.setVisibility(View.GONE);

					_stationImage.showLoadingIndicator();
					url = ImageURLUtils.getImageURL(
							url,
							_stationImageWidth,
							_stationImageHeight
					);
					ImageLoader.getInstance().displayImage(url, _stationImage);
				}

				// The type icon is optional. While it exists, any change of the playing station
				// refreshes both the icon and the label colours.
				if(_typeImage != null)
				{
					_currentStation.addListener(new IValueChangeListener<Station<?>>()
					{
						@Override
						public void onChange(Station<?> value)
						{
							updateTypeIcon();
							updateLabel();
						}
					}, this);

					updateTypeIcon();
				}

				if(_bottomText != null)
				{
					IValueChangeListener<Item> currentPlaylistItemChangeListener = new IValueChangeListener<Item>()
					{
						@Override
						public void onChange(Item value)
						{
							updateLabel();
						}
					};
					// Only one playlist is observed: the default substation's if it is a
					// RadioStation, otherwise the station's own.
					if(_defaultSubstation instanceof RadioStation)
						((RadioStation)_defaultSubstation).playlist.current.addListener(currentPlaylistItemChangeListener, this);
					else if(_station instanceof RadioStation)
						((RadioStation)_station).playlist.current.addListener(currentPlaylistItemChangeListener, this);
				}

				updateLabel();
			}
		}
	}

	public Station<?> getStation()
	{
		return _station;
	}

	protected void updateTypeIcon()
	{
		Station<?> currentStation = _currentStation.getValue();
		// Shows the playing icon when the current station is this station or its default
		// substation.
		if(currentStation != null && (currentStation == _station || currentStation == _defaultSubstation))
			_typeImage.setImageDrawable(getPlayingIcon());
		else
			_typeImage.setImageDrawable(getPlayIcon());
	}

	protected void updateLabel()
	{
		if(_station == null)
		{
			if(_topText != null)
				_topText.setText("");
			if(_bottomText != null)
				_bottomText.setText("");
		}
		else
		{
			_topText.setTextColor(getStationTextColor());
			if(_bottomText != null)
				_bottomText.setTextColor(getStationTextColor());

			Station<?> station;
			// Labels use the default substation when there is one.
			if(_defaultSubstation != null)
				station = _defaultSubstation;
			else
				station = _station;

			Station<?> currentStation = _currentStation.getValue();

			if(_bottomText != null)
			{
				Item item = null;
				// Starts very large, so a station that is not a RadioStation never passes the song
				// lifetime check below.
				long age = Integer.MAX_VALUE;

				if(station instanceof RadioStation)
				{
					item = ((RadioStation)station).playlist.current.getValue();
					// Milliseconds since the playlist's current value was last set. For example, a
					// value set 30000 ms ago with a lifetime of 60000 shows the song; an older
					// value falls back to the station name and label.
					age = System.currentTimeMillis() - ((RadioStation)station).playlist.current.recentSetTimestamp();
				}

				if (item instanceof Song && age < getResources().getInteger(R.integer.Playlist_currentSongLifetime))
				{
					Song song = (Song)item;
					String artists = "";
					boolean first = true;
					// Artist names are joined with ", ", so two artists A and B give "A, B"; a
					// null artist list gives empty text.
					if(song.artists != null)
						for(Artist artist: song.artists)
						{
							if(first)
								first = false;
							else
								artists += ", ";

							artists += artist.name;
						}

					if(_topText != null)
						_topText.setText(artists);
					_bottomText.setText(song.name);
				}
				else if (_station != null)
				{
					// If there is no fresh song, the station's name and label are shown instead.
					if(_topText != null)
						_topText.setText(station.name);
					_bottomText.setText(station.label);
				}
				else
				{
					if(_topText != null)
						_topText.setText("");
					_bottomText.setText("");
				}
			}
			else if(_topText != null)
				_topText.setText(station.name);

			// Uses the highlight colour when this station or its default substation is playing.
			if(currentStation != null && (currentStation == _station || currentStation == _defaultSubstation))
			{
				_topText.setTextColor(getCurrentStationTextColor());
				if(_bottomText != null)
					_bottomText.setTextColor(getCurrentStationTextColor());
			}
			else
			{
				_topText.setTextColor(getStationTextColor());
				if(_bottomText != null)
					_bottomText.setTextColor(getStationTextColor());
			}
		}
	}

	protected int getCurrentStationTextColor()
	{
		return getResources().getColor(R.color.StationsList_station_textColor_current);
	}

	protected int getStationTextColor()
	{
		return getResources().getColor(R.color.StationsList_station_textColor);
	}

	protected Drawable getPlayIcon()
	{
		return getResources().getDrawable(R.drawable.radio_play_icon);
	}

	protected Drawable getPlayingIcon()
	{
		return getResources().getDrawable(R.drawable.radio_playing_icon);
	}

	public void clear()
	{
		// Listeners on both playlists and on the current station are removed. _currentStation is
		// used without a null check, so init must have been called first.
		if (_station != null && _station instanceof RadioStation)
			((RadioStation)_station).playlist.current.removeAllListeners(this);
		_station = null;
		if (_defaultSubstation != null && _defaultSubstation instanceof RadioStation)
			((RadioStation)_defaultSubstation).playlist.current.removeAllListeners(this);
		_defaultSubstation = null;

		_currentStation.removeAllListeners(this);

		ImageLoader.getInstance().cancelDisplayTask(_stationImage);
		_stationImage.setImageBitmap(null);
	}
}

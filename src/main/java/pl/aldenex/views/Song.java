/*
 * Shows one song in a scroll view: a clickable artist header, a square cover image and the lyrics,
 * with a preloader shown in their place while lyrics are missing. setSong clears the old content,
 * fills in the texts and starts the image load, which waits for layout if the image has no width
 * yet. Lyrics arrive separately and are shown by updateLyrics, or replaced by a message in
 * setLyricsUnavailable. Detaching from the window clears everything.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.views.widget.ScrollView;

public class Song extends ScrollView
{
	private Signal<Void> _onArtistClicked = new Signal<Void>();
	
	private View _header;
	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private TextView _lyricsText;
	private ContentPreloader _preloader;
	/**
	 * Set when an image load had to wait for the image to be laid out; onLayout retries it.
	 */
	private boolean _loadImage;
	private pl.aldenex.model.Song _song;
	
	public Song(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}

	public Song(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	public Song(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		
		if(isInEditMode())
		{
			return;
		}
		
		_preloader = (ContentPreloader)findViewById(R.id.preloader);
		_preloader.showPreloader();
		
		_image = (ImageView)findViewById(R.id.image);

		_topText = (TextView)findViewById(R.id.topText);
		_bottomText = (TextView)findViewById(R.id.bottomText);
		_lyricsText = (TextView)findViewById(R.id.contentText);
		
		_header = findViewById(R.id.header);
		_header.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				_onArtistClicked.dispatch();
			}
		});
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// make image a square
		if(_image != null && _image.getMeasuredWidth() > 0 && _image.getLayoutParams().height != _image.getMeasuredWidth())
		{
			// The height is set to the measured width and the view is measured again; once the two
			// match, the check fails and the extra pass is skipped.
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	protected void onLayout(boolean changed,int l,int t,int r,int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		if(_loadImage)
		{
			loadImage();
		}
	}
	
	public void setSong(pl.aldenex.model.Song song)
	{
		// Passing the same instance again does nothing. clear runs first, so the old image task is
		// cancelled and the texts are blanked.
		if(_song != song)
		{
			clear();
			
			_song = song;
			if(_song != null)
			{
				_image.showLoadingIndicator();
				loadImage();
				
				_topText.setText(SongUtils.getArtists(_song));
				_bottomText.setText(_song.name);
			}
			
			updateLyrics();
		}
	}

	public pl.aldenex.model.Song getSong()
	{
		return _song;
	}
	
	private void loadImage()
	{
		_loadImage = false;
		if(_song != null)
		{
			// A width of 0 or 1 means there is no layout yet, so the load is deferred.
			if(_image.getWidth() <= 1)
			{
				_loadImage = true;
			}
			else
			{
				ViewGroup.LayoutParams imageLayoutParams = _image.getLayoutParams();
				imageLayoutParams.height = _image.getWidth();
				_image.setLayoutParams(imageLayoutParams);
				
				String path = SongUtils.getImageURL(_song);
				// The image URL is requested at the image's width in both dimensions, matching the
				// square height set above.
				path = ImageURLUtils.getImageURL(path, _image.getWidth(), _image.getWidth());
				ImageLoader.getInstance().displayImage(path, _image);
			}
		}
	}
	
	public void updateLyrics()
	{
		// Null or empty lyrics keep the loading preloader visible in place of the text.
		if(_song == null || _song.lyrics == null || _song.lyrics.equals(""))
		{
			_lyricsText.setVisibility(View.GONE);
			
			_preloader.setVisibility(View.VISIBLE);
			_preloader.showPreloader(getResources().getString(R.string.RemoteContent_loading));
		}
		else
		{
			_lyricsText.setVisibility(View.VISIBLE);
			_lyricsText.setText(_song.lyrics);
			
			_preloader.setVisibility(View.GONE);
			
			requestLayout();
		}
	}
	
	public void setLyricsUnavailable()
	{
		_lyricsText.setVisibility(View.GONE);
		
		_preloader.setVisibility(View.VISIBLE);
		_preloader.showMessage(getResources().getString(R.string.SongLyrics_lyricsUnavailable));
	}
	
	public Signal<Void> getOnArtistClicked()
	{
		return _onArtistClicked;
	}

	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// clear
		clear();
	}
	
	public void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_loadImage = false;
		_topText.setText("");
		_bottomText.setText("");
		_lyricsText.setText("");
		// With _song null, setting the same song again after clear loads it anew.
		_song = null;
	}
}

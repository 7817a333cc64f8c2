/*
 * Playlist row that slides sideways: the item content sits on the left and an options panel,
 * reached by scrolling right, holds favourite, lyrics and artist buttons. A tap on the row scrolls
 * between the two panels and flips the arrow icon. Finger dragging is turned off, and a touch that
 * moves too far is dropped so it does not count as a tap. Button presses send the current Song
 * through Signal objects that callers get from the getters. getState and setState save and restore
 * the item, the loaded picture and the scroll side, so a view can be reused for another row.
 */
package pl.aldenex.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.utils.TextViewUtils;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class PlaylistItemSlidingView extends HorizontalScrollView implements IInteractivePlaylistItemView {

    private TextView _topText;
    private TextView _bottomText;
    private TextView _statusText;
    private gartevo.widget.ImageView _image;
    private ImageView _arrow;
    private View _optionsContainer;
    private View _itemContainer;

    private View _removeFromFavouritesButton;
    private View _removeFromFavouritesPinkButtonToggleMode;
    private View _addToFavouritesButton;
    private TextView _songTextButton;
    private TextView _artistInfoButton;

    private ViewGroup _root;


    private IPlaylistItemView.PlaylistItemPosition _playlistPosition;
    private Item _item;
    /**
     * Each view owns its signals. Listeners come from the getters, and a dispatch happens only
     * when the current item is a Song.
     */
    private Signal<Song> _addToFavouritesClicked = new Signal<>();
    private Signal<Song> _removeFavouritesClicked = new Signal<>();
    private Signal<Song> _showSongTextClicked = new Signal<>();
    private Signal<Song> _showArtistInfoClicked = new Signal<>();
    /**
     * Starts out not favourite and in REMOVE_ONLY mode. The button visibility is recomputed only
     * when a setter changes one of these.
     */
    private boolean _itemIsFavourite = false;
    private FavouritesManagementMode _favouritesManagementMode = FavouritesManagementMode.REMOVE_ONLY;


    public PlaylistItemSlidingView(Context context) {
        super(context);
    }

    public PlaylistItemSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaylistItemSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            _root = (ViewGroup) findViewById(R.id.root);
            // Kept hidden until onLayout sees a real width, so the row is not drawn before
            // onMeasure has sized its panels.
            _root.setVisibility(INVISIBLE);

            _image = (gartevo.widget.ImageView) _root.findViewById(R.id.image);
            _topText = (TextView) _root.findViewById(R.id.topText);
            _bottomText = (TextView) _root.findViewById(R.id.bottomText);
            _arrow = (ImageView) _root.findViewById(R.id.arrow);
            _optionsContainer = _root.findViewById(R.id.optionsContainer);
            _itemContainer = _root.findViewById(R.id.itemContainer);
            _statusText = (TextView) _root.findViewById(R.id.statusText);

            _root.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    // A scroll offset above zero means the options panel is showing. The tap
                    // slides back to the item and points the arrow right again.
                    if (getScrollX() > 0) {
                        smoothScrollTo(0, 0);
                        _arrow.setImageResource(R.drawable.arrow_right);
                    }
                    else {
                        fullScroll(View.FOCUS_RIGHT);
                        _arrow.setImageResource(R.drawable.arrow_left);
                    }
                }
            });

            // This button and the toggle-mode button below send the same remove signal.
            // updateAddToRemoveFromFavouriteButtons decides which one is visible.
            _removeFromFavouritesButton = findViewById(R.id.removeFromFavouritesButton);
            _removeFromFavouritesButton.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    if (_item instanceof Song)
                        _removeFavouritesClicked.dispatch((Song) _item);
                }
            });

            _removeFromFavouritesPinkButtonToggleMode = findViewById(R.id.removeFromFavouritesButtonToggleMode);
            _removeFromFavouritesPinkButtonToggleMode.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    if (_item instanceof Song)
                        _removeFavouritesClicked.dispatch((Song) _item);
                }
            });

            _addToFavouritesButton = findViewById(R.id.addToFavouritesButton);
            _addToFavouritesButton.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    if (_item instanceof Song)
                        _addToFavouritesClicked.dispatch((Song) _item);
                }
            });

            _songTextButton = (TextView) findViewById(R.id.songTextButton);
            _songTextButton.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    // Disabled buttons are greyed by updateButtons but still get clicks, so the
                    // enabled check stops the dispatch.
                    if (view.isEnabled() && _item instanceof Song)
                        _showSongTextClicked.dispatch((Song) _item);
                }
            });
            TextViewUtils.makeUnique(_songTextButton);

            _artistInfoButton = (TextView) findViewById(R.id.artistInfoButton);
            _artistInfoButton.setOnClickListener(new OnClickListener() {
                public void onClick(final View view) {
                    if (view.isEnabled() && _item instanceof Song)
                        _showArtistInfoClicked.dispatch((Song) _item);
                }
            });
            TextViewUtils.makeUnique(_artistInfoButton);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only while the item container has no fixed width yet. Once it is set, later passes
        // skip this block.
        if (getMeasuredWidth() > 0 && _arrow != null && _arrow.getMeasuredWidth() > 0 && _itemContainer.getLayoutParams().width <= 0) {
            MarginLayoutParams arrowLayoutParams = (MarginLayoutParams) _arrow.getLayoutParams();
            int arrowWidth = _arrow.getMeasuredWidth() + arrowLayoutParams.leftMargin + arrowLayoutParams.rightMargin;

            MarginLayoutParams itemContainerLayoutParams = (MarginLayoutParams) _itemContainer.getLayoutParams();
            // Both panels take the row width minus the arrow and its margins. A 480 px row with a
            // 40 px arrow and 8 px margins on each side gives 424 px each.
            itemContainerLayoutParams.width = getMeasuredWidth() - arrowWidth;

            MarginLayoutParams optionsContainerLayoutParams = (MarginLayoutParams) _optionsContainer.getLayoutParams();
            optionsContainerLayoutParams.width = getMeasuredWidth() - arrowWidth;
            
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Shows the root on the first layout that has a width, which ends the hidden state set
        // during inflation.
        if (_root != null && _root.getVisibility() != VISIBLE && _root.getWidth() > 0) {
            _root.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPosition(PlaylistItemPosition position) {
        // PAST, CURRENT and COMING each set their own label and colour. Any other value, such as
        // null, empties the text but keeps the last colour.
        if (position == PlaylistItemPosition.PAST) {
            _statusText.setText(getResources().getString(R.string.Playlist_pastItem));
            _statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_pastItemColor));
        } else if (position == PlaylistItemPosition.CURRENT) {
            _statusText.setText(getResources().getString(R.string.Playlist_currentItem));
            _statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_currentItemColor));
        } else if (position == PlaylistItemPosition.COMING) {
            _statusText.setText(getResources().getString(R.string.Playlist_comingItem));
            _statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_comingItemColor));
        } else {
            _statusText.setText("");
        }
        _playlistPosition = position;
    }

    @Override
    public PlaylistItemPosition getPosition() {
        return _playlistPosition;
    }

    @Override
    public void setItem(Item item) {
        // If the same item is passed again, nothing is reset. A new item first clears the picture
        // and scroll, then fills text, picture and buttons.
        if (item != _item) {
            clear();
            _item = item;
            updateText();
            updateImage();
            updateButtons();
        }
    }

    @Override
    public Item getItem() {
        return _item;
    }

    @Override
    public void setItemIsFavourite(boolean value) {
        if (_itemIsFavourite != value) {
            _itemIsFavourite = value;
            updateAddToRemoveFromFavouriteButtons();
        }
    }

    @Override
    public boolean getItemIsFavourite() {
        return _itemIsFavourite;
    }

    @Override
    public void setFavouritesManagementMode(FavouritesManagementMode mode) {
        if (_favouritesManagementMode != mode) {
            _favouritesManagementMode = mode;
            updateAddToRemoveFromFavouriteButtons();
        }
    }

    @Override
    public FavouritesManagementMode getFavouritesManagementMode() {
        return _favouritesManagementMode;
    }

    private void updateAddToRemoveFromFavouriteButtons() {
        // Not favourite: only the add button shows. Favourite in REMOVE_ONLY: the plain remove
        // button shows. Favourite in TOGGLE: the toggle remove button shows. Favourite in any
        // other mode: none of the three shows.
        _addToFavouritesButton.setVisibility(_itemIsFavourite ? GONE : VISIBLE);
        _removeFromFavouritesButton.setVisibility(_itemIsFavourite && _favouritesManagementMode == FavouritesManagementMode.REMOVE_ONLY ? VISIBLE : GONE
        );
        _removeFromFavouritesPinkButtonToggleMode.setVisibility(!_itemIsFavourite || _favouritesManagementMode != FavouritesManagementMode.TOGGLE ? GONE : VISIBLE
        );
    }

    private void updateText() {
        // For a song, the artists go in the top line and the title in the bottom line. Any other
        // item shows only its name on top.
        if (_item instanceof Song) {
            Song song = (Song) _item;
            String artists = SongUtils.getArtists(song);
            _topText.setText(artists);
            _bottomText.setText(song.name != null ? song.name : "");
        } else {
            _topText.setText(_item != null && _item.name != null ? _item.name : "");
            _bottomText.setText("");
        }
    }

    private void updateImage() {
        // Items that are not songs load no picture, so the picture stays as clear() left it.
        Song song = _item instanceof Song ? (Song) _item : null;
        if (song != null) {
            _image.showLoadingIndicator();
            String url = SongUtils.getImageURL(song);
            // Falls back to the default image URL from resources when the song has none. The same
            // dimension is passed for both sizes.
            if (url == null)
                url = getResources().getString(R.string.View_defaultImageURL);
            if (url != null) {
                url = ImageURLUtils.getImageURL(url, Math.round(getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)), Math.round(getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize
                )));
                ImageLoader.getInstance().displayImage(url, _image);
            }
        }
    }

    protected void updateButtons() {
        Song song = _item instanceof Song ? (Song) _item : null;

        // Ad hoc songs, and items that are not songs, get the lyrics button greyed to half opacity
        // and disabled.
        boolean songIsValid = song != null && !song.adHoc;
        TextViewUtils.setTextViewAlpha(_songTextButton, songIsValid ? 1 : 0.5f);
        _songTextButton.setEnabled(songIsValid);
        _songTextButton.requestLayout();

        // The artist button also needs a non-empty artist list on top of the lyrics conditions.
        boolean artistIsValid = songIsValid && song.artists != null && song.artists.size() > 0;
        TextViewUtils.setTextViewAlpha(_artistInfoButton, artistIsValid ? 1 : 0.5f);
        _artistInfoButton.setEnabled(artistIsValid);
    }

    public PlaylistItemViewState getState() {
        PlaylistItemViewState state = new PlaylistItemViewState();

        // The drawable is kept only when it is a bitmap with a non-zero size. Otherwise setState
        // reloads the picture from the network.
        if (_image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) _image.getDrawable();
            if (bitmapDrawable.getBitmap() != null && bitmapDrawable.getBitmap().getWidth() > 0 && bitmapDrawable.getBitmap().getHeight
                    () > 0)
                state.image = _image.getDrawable();
        }

        state.item = _item;
        // Records only which side was showing, not the exact offset.
        state.scrolled = getScrollX() > 0;
        return state;
    }

    public void setState(Object stateObject) {
        // The view is cleared first, so an object that is not a PlaylistItemViewState leaves an
        // empty row.
        clear();
        if (stateObject instanceof PlaylistItemViewState) {
            PlaylistItemViewState state = (PlaylistItemViewState) stateObject;

            _item = state.item;
            updateText();
            if (state.image != null)
                _image.setImageDrawable(state.image);
            else
                updateImage();
            updateButtons();

            if (!state.scrolled) {
                _arrow.setImageResource(R.drawable.arrow_right);
                scrollTo(0, 0);
            } else {
                _arrow.setImageResource(R.drawable.arrow_left);

                // Smooth scrolling is turned off for this call so the restored row jumps straight
                // to the options side instead of animating. It is turned on again afterwards for
                // taps.
                setSmoothScrollingEnabled(false);
                fullScroll(View.FOCUS_RIGHT);
                setSmoothScrollingEnabled(true);
            }
        }
    }


    /**
     * Public so owners can reset a row. It cancels the picture download, blanks the picture and
     * returns to the item side. Text and buttons stay until the next item is set.
     */
    public void clear() {
        ImageLoader.getInstance().cancelDisplayTask(_image);
        _image.setImageBitmap(null);
        _arrow.setImageResource(R.drawable.arrow_right);
        scrollTo(0, 0);
        _item = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from this and from onInterceptTouchEvent keeps the finger from scrolling
        // the row. Only taps and code move it.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Position of the last ACTION_DOWN, used to measure how far later events in the gesture have
     * moved.
     */
    float touchStartX;
    float touchStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX();
            touchStartY = ev.getY();
        } else {
            int limit = getResources().getInteger(R.integer.View_clickDistanceLimit);
            // For example, with a limit of 20 and a press at x = 100, a move to x = 125 is more
            // than 20 away. It is dropped, and so is the lift there, so no click fires.
            if (Math.abs(touchStartX - ev.getX()) > limit || Math.abs(touchStartY - ev.getY()) > limit) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public Signal<Song> getAddToFavouritesClicked() {
        return _addToFavouritesClicked;
    }

    @Override
    public Signal<Song> getRemoveFavouritesClicked() {
        return _removeFavouritesClicked;
    }

    @Override
    public Signal<Song> getShowSongTextClicked() {
        return _showSongTextClicked;
    }

    @Override
    public Signal<Song> getShowArtistInfoClicked() {
        return _showArtistInfoClicked;
    }

    /**
     * Snapshot used by getState and setState: the item, a loaded picture if there is one, and
     * whether the options side was showing.
     */
    public static class PlaylistItemViewState {
        Item item;
        Drawable image;
        boolean scrolled;

    }

}

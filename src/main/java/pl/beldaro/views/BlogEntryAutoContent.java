/*
 * Rebuilds its single child whenever the content object changes. setContent first calls clear,
 * which disposes any audio player, cancels a pending image load and removes the children. It then
 * inflates an audio player for a song, or adds a full-width image view whose clicks go out through
 * the signal. The view stays hidden until non-null content arrives.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.beldaro.lib.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;

/**
 * Shows a blog entry's content in the form its type needs: a song in an audio player, anything
 * else (an image, a video) as its picture, whose clicks are signalled. No content hides the view.
 */
public class BlogEntryAutoContent extends FrameLayout implements BlogEntryContent {

    private Item _content;
    private AudioPlayer _audioPlayer;
    private ImageView _imageView;
    private Signal<Item> _onContentClicked = new Signal<Item>();

    public BlogEntryAutoContent(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public BlogEntryAutoContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public BlogEntryAutoContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(GONE);
    }

    @SuppressLint("InflateParams")
    @Override
    public void setContent(Item content) {
        // The comparison is by reference, so passing the same object again keeps the current
        // child, while an equal but distinct instance is rebuilt.
        if (_content == content)
            return;

        clear();
        _content = content;

        if (content == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (content instanceof Song) {
            // The layout is inflated with attachToRoot false, so it gets this layout's params
            // without being added; the next line adds it.
            _audioPlayer = (AudioPlayer) LayoutInflater.from(getContext()).inflate(R.layout.blog_entry_content_audio_player, this, false);
            addView(_audioPlayer);
            _audioPlayer.setSong((Song) content, false);
        }
        else {
            _imageView = new ImageView(getContext());
            _imageView.setAdjustViewBounds(true);
            _imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the _content field at click time rather than a captured value, so
                    // the item dispatched is whatever is current.
                    _onContentClicked.dispatch(_content);
                }
            });
            addView(_imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // imageUrl is preferred and the item's url is the fallback; if both are null the image
            // view is added but stays empty.
            String url = content.imageUrl != null ? content.imageUrl : content.url;
            if (url != null)
                ImageLoader.getInstance().displayImage(url, _imageView);
        }
    }

    @Override
    public Signal<Item> getOnContentClicked() {
        return _onContentClicked;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The audio player is disposed when the view leaves the window as well as in clear.
        if (_audioPlayer != null)
            _audioPlayer.dispose();
    }

    private void clear() {
        if (_audioPlayer != null) {
            _audioPlayer.dispose();
            _audioPlayer = null;
        }
        // Cancelling the pending display task before dropping the reference keeps a late load from
        // landing in a view that is no longer shown.
        if (_imageView != null)
            ImageLoader.getInstance().cancelDisplayTask(_imageView);
        _imageView = null;
        removeAllViews();
    }
}

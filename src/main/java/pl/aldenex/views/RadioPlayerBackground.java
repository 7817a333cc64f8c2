/*
 * Shows a darkened, blurred image fetched from a URL as the view's own picture. setImageUrl or
 * attaching to the window starts a load, which is put off until layout if the view has no size
 * yet. The loader draws into a hidden ImageView, and its bitmap is passed to BitmapBlur, whose
 * result is set on this view. Detaching cancels both the load and any blur, and a loaded bitmap is
 * ignored unless the view is still attached.
 */
package pl.aldenex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import pl.aldenex.utils.BitmapBlur;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class RadioPlayerBackground extends ImageView
{
    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////

    private String                  _imageUrl = null;
    /**
     * Set when loadImage ran before the view had a size; onLayout then retries the load.
     */
    private boolean                 _loadImage = false;

    private BitmapBlur              _bitmapBlur;
    /**
     * The listener of the current blur, kept so a newer image or a detach can cancel its result.
     */
    private BitmapBlurListener      _bitmapBlurListener;
    private DisplayImageOptions     _imageLoaderOptions;
    /**
     * Hidden load target: the loader displays into this view, not this one, so only the blurred
     * bitmap from updateImageBitmap ever reaches the screen.
     */
    private ImageView               _loadClient;
    /**
     * Tracked here so load callbacks arriving after detach are dropped.
     */
    private boolean                 _isAttached = false;

    ///////////////////////////////////////////////////////////////////////////
    // Functions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructors
     */
    public RadioPlayerBackground(Context context)
    {
        super(context);
    }

    public RadioPlayerBackground(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RadioPlayerBackground(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Skipped in the layout editor, so there loadImage would have no target or options.
        if (!isInEditMode())
        {
            _loadClient = new ImageView(getContext());

            // The bitmap is not cleared before a new load, and the fade runs on the hidden load
            // target.
            _imageLoaderOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(false)
                    .imageScaleType(ImageScaleType.NONE)
                    .displayer(new FadeInBitmapDisplayer(1000))
                    .build();

            float mul = 0.65f;
            // Scales red, green and blue by 0.65 and subtracts 5 from each, leaving alpha alone; a
            // channel of 200 becomes 200 × 0.65 − 5 = 125.
            float color_mul[] = {
                    mul, 0.0f, 0.0f, 0.0f, (0.0f - 1.0f) * 5.0f,
                    0.0f, mul, 0.0f, 0.0f, (0.0f - 1.0f) * 5.0f,
                    0.0f, 0.0f, mul, 0.0f, (0.0f - 1.0f) * 5.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
            };

            ColorMatrixColorFilter color_filter = new ColorMatrixColorFilter(color_mul);
            setColorFilter(color_filter);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        _isAttached = true;

        // Reloads after a detach, since detaching cleared the displayed bitmap.
        if (_imageUrl != null)
        {
            loadImage();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        _isAttached = false;

        /**
         * clear blur operation when not on screen
         */
        clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        /**
         * load pending image once layout has given the view a size
         */
        if(_loadImage)
        {
            loadImage();
        }
    }

    /**
     * @param url image url
     */
    public void setImageUrl(String url)
    {
        // The reference check skips repeat calls with the same object, and equals skips an equal
        // string, so only a changed URL triggers a load.
        if ((_imageUrl != url) && (_imageUrl == null || !_imageUrl.equals(url)))
        {
            _imageUrl = url;
            loadImage();
        }
    }

    /**
     * Loads image using ImageLoader utility
     */
    protected void loadImage()
    {
        // Cleared first so a successful load is not repeated by the next layout.
        _loadImage = false;

        /**
         * Image can only be loaded once the view has a size, otherwise defer to layout
         */
        int w = getWidth();
        int h = getHeight();

        if(w > 0 && h > 0)
        {
            // Both requested dimensions are half the view height; a view 800 pixels tall asks for
            // a 400 × 400 image.
            ImageLoader.getInstance().displayImage(ImageURLUtils.getImageURL(_imageUrl, Math.round(h / 2), Math.round(h / 2)), _loadClient, _imageLoaderOptions, new SimpleImageLoadingListener()
            {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
                {
                    if(_isAttached)
                    {
                        updateImageBitmap(bitmap);
                    }
                }
            });
        }
        else
        {
            _loadImage = true;
        }
    }

    /**
     * Replaces any blur in progress with a new one sized to the view's current width and height.
     */
    protected void updateImageBitmap(Bitmap image)
    {
        /**
         * Cancel any running blur
         */
        cancelImageBlur();

        /**
         * Start blurring image
         */
        _bitmapBlurListener = new BitmapBlurListener()
        {
            @Override
            public void onComplete(Bitmap blurredBitmap)
            {
                setImageBitmap(blurredBitmap);
            }
        };

        _bitmapBlur = new BitmapBlur(getContext());
        // BitmapBlur is given 80 and the current view size, and reports through the listener
        // created above.
        _bitmapBlur.blur(image, 80, getWidth(), getHeight(), _bitmapBlurListener);
    }

    /**
     * Cancel current bitmap blur operation, remove listener
     */
    protected void cancelImageBlur()
    {
        if (_bitmapBlurListener != null)
        {
            _bitmapBlurListener.cancel();
            _bitmapBlurListener = null;
        }
    }

    protected void cancelImageLoading()
    {
        // Empties this view before cancelling the loader task on the hidden target.
        setImageBitmap(null);
        ImageLoader.getInstance().cancelDisplayTask(_loadClient);
    }

    protected void clear()
    {
        cancelImageBlur();
        cancelImageLoading();
    }

    /**
     * Helper class for ignoring results of cancelled bitmap blur operations
     */
    private static abstract class BitmapBlurListener implements BitmapBlur.OnBlurFinishedListener
    {
        /**
         * Once set, onBlurFinished never forwards a result, so a replaced blur cannot overwrite a
         * newer image.
         */
        private boolean _isCancelled = false;

        public void cancel()
        {
            _isCancelled = true;
        }

        @Override
        public void onBlurFinished(Bitmap blurredBitmap)
        {
            if(!_isCancelled)
            {
                onComplete(blurredBitmap);
            }
        }

        public abstract void onComplete(Bitmap blurredBitmap);
    }
}

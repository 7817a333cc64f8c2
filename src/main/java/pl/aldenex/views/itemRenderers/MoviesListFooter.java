/*
 * Footer for a movie list that switches between a non-clickable loading label and a clickable
 * show-more label.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import pl.aldenex.R;

public class MoviesListFooter extends FrameLayout {

    TextView _textView;

    public MoviesListFooter(Context context) {
        super(context);
    }

    public MoviesListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviesListFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            _textView = (TextView) findViewById(R.id.text);
        }
    }

    /**
     * Both state setters need the view to have been inflated from a layout, since _textView is
     * only looked up in onFinishInflate.
     */
    public void setLoadingState () {
        _textView.setText(getResources().getString(R.string.MoviesListFooter_loading));
        setClickable(false);
    }

    public void setShowMoreState () {
        _textView.setText(getResources().getString(R.string.MoviesListFooter_showMore));
        setClickable(true);
    }
}

/*
 * A button whose text is set from a string resource in init, which all constructors call. Each
 * click dispatches an empty signal, and listeners get it through getOnShareClicked.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;

/**
 * The button that shares the blog entry on Facebook.
 */
public class ShareView extends Button {

    private Signal<Void> _onShareClicked = new Signal<Void>();

    public ShareView(Context context) {
        super(context);
        init();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setText(R.string.BlogEntry_share);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signal has no payload, so the listener must already know which entry is
                // being shared.
                _onShareClicked.dispatch();
            }
        });
    }

    public Signal<Void> getOnShareClicked() {
        return _onShareClicked;
    }
}

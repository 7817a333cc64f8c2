/*
 * Layout that, once inflated, forwards clicks on its download button through a signal and
 * re-renders its text view's content as HTML. Listeners subscribe through getOnDownloadClicked.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;

public class DownloadAldeNex extends LinearLayout
{

    private Signal<Void> _onDownloadClicked = new Signal<Void>();

    public DownloadAldeNex(Context context) {
        super(context);
    }

    public DownloadAldeNex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadAldeNex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Skipped in edit mode, where the button gets no listener and the text is left as laid
        // out.
        if (isInEditMode() == false)
        {
            // Button
            View downloadButton = findViewById(R.id.downloadButton);
            // The click is only forwarded; listeners on getOnDownloadClicked decide what happens
            // next.
            downloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _onDownloadClicked.dispatch();
                }
            });

            // Text
            TextView textView = (TextView)findViewById(R.id.text);
            // String concatenation flattens the text from the layout, dropping any spans, and
            // Html.fromHtml then parses its tags into styled text.
            textView.setText(Html.fromHtml("" + textView.getText()));
        }
    }

    public Signal<Void> getOnDownloadClicked()
    {
        return _onDownloadClicked;
    }
}

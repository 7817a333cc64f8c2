/*
 * Toolbar that shows a station's name on one or two text lines and offers close and info buttons.
 * Child views are looked up after inflation, and their clicks are republished as Signal events
 * that other code reaches through the two getters. setStation fills the texts from the station's
 * formatted name, hiding the second line when there is no second part.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.StringUtils;

public class RadioPlayerToolbar extends RelativeLayout
{
    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////

    private TextView            _topText;
    private TextView            _bottomText;
    private View                _infoButton;
    private View                _closeButton;

    /**
     * Dispatched on close clicks; listeners subscribe through getOnCloseClicked.
     */
    private Signal<Void>        _onCloseClicked = new Signal<Void>();
    private Signal<Void>        _onInfoClicked = new Signal<Void>();

    ///////////////////////////////////////////////////////////////////////////
    // Functions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructors
     */
    public RadioPlayerToolbar(Context context)
    {
        super(context);
    }

    public RadioPlayerToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RadioPlayerToolbar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Outside the layout editor the layout must contain info, close, topText and bottomText
        // children, or the listener setup below fails.
        if (!isInEditMode())
        {
            _infoButton = findViewById(R.id.info);
            _closeButton = findViewById(R.id.close);
            _topText = (TextView) findViewById(R.id.topText);
            _bottomText = (TextView) findViewById(R.id.bottomText);

            _closeButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    _onCloseClicked.dispatch();
                }
            });

            _infoButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A long hint toast is shown on every info click, before listeners are
                    // notified.
                    Toast.makeText(getContext(), getResources().getString(R.string.StationBasic_clickImageHint), Toast.LENGTH_LONG).show();
                    _onInfoClicked.dispatch();
                }
            });
        }
    }

    public void setStation(RadioStation station)
    {
        if(station != null)
        {
            String formatted_name = StationsUtils.getStationName(station, true, "<|>");
            // split reads its argument as a regular expression matching a lone < or >, so a name
            // such as "Name<|>City" splits into "Name", "|" and "City"; the second line is
            // therefore read from index 2.
            String[] array = StringUtils.removeLineBreaks(formatted_name).split("<|>");
            _topText.setText(array[0]);

            if(array.length > 2)
            {
                _bottomText.setText(array[2]);
                _bottomText.setVisibility(VISIBLE);
            }
            else
            {
                // With one part only the bottom line is removed from the layout rather than left
                // blank.
                _bottomText.setVisibility(GONE);
            }
        }
        else
        {
            // For a null station both texts are emptied while the bottom line's visibility stays
            // as it was.
            _topText.setText("");
            _bottomText.setText("");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters / Setters
    ///////////////////////////////////////////////////////////////////////////

    public Signal<Void> getOnCloseClicked()
    {
        return _onCloseClicked;
    }

    public Signal<Void> getOnInfoClicked()
    {
        return _onInfoClicked;
    }
}

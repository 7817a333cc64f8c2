/*
 * Shows or hides itself according to the description last set on it and forwards clicks through a
 * signal that carries that description. All three constructors end in init, which starts the
 * button hidden and installs its one click listener. After that, setActionButtonDescription swaps
 * the text, tint and visibility together.
 */
package pl.beldaro.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import gartevo.signals.Signal;

import pl.beldaro.model.ActionButtonDescription;

/**
 * The promo button under a blog entry, drawn from an action button description (its text and
 * colour); hidden while there is none.
 */
public class ActionButton extends Button {

    private ActionButtonDescription _description;
    private Signal<ActionButtonDescription> _onActionButtonClicked = new Signal<ActionButtonDescription>();

    public ActionButton(Context context) {
        super(context);
        init();
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description can be cleared after the button was shown, so this check makes a
                // click with no description dispatch nothing.
                if (_description != null)
                    _onActionButtonClicked.dispatch(_description);
            }
        });
    }

    public void setActionButtonDescription(ActionButtonDescription description) {
        _description = description;
        if (description == null) {
            setVisibility(GONE);
            return;
        }
        setText(description.name);
        // MULTIPLY tints the existing background drawable with the colour instead of replacing it,
        // so the button keeps its shape.
        getBackground().setColorFilter(description.backgroundColor, PorterDuff.Mode.MULTIPLY);
        setVisibility(VISIBLE);
    }

    public Signal<ActionButtonDescription> getOnActionButtonClicked() {
        return _onActionButtonClicked;
    }
}

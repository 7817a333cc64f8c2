/*
 * Comment-entry row. After inflation it finds its text input and send button and republishes focus
 * gain and send clicks as signals, which listeners such as AddCommentTracker subscribe to. Callers
 * switch it between a sending state (button and input disabled, sending label shown) and an idle
 * state with showSendingPreloader and showSendButton. They read the text with getInputText and
 * reset it with clearInputText. All of these use views looked up in onFinishInflate, so inflation
 * must have run outside edit mode before they are called.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.beldaro.lib.R;
import pl.aldenex.views.widget.Button;

public class AddComment extends RelativeLayout {
    protected LayoutInflater _inflater;
    private TextView _inputText;
    private Button _sendButton;
    /**
     * Fires once per click on the send button, with no payload.
     */
    protected Signal<Void> _onSendButtonClicked = new Signal<>();
    /**
     * Fires only when the input gains focus; losing focus dispatches nothing.
     */
    protected Signal<Void> _onTextInputFocus = new Signal<>();

    public AddComment(Context context) {
        super(context);
    }

    public AddComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor the children are not looked up and no listeners are attached, so
        // the fields stay null.
        if( !isInEditMode() ) {
            _inflater = LayoutInflater.from( getContext() );
            _inputText = (TextView) findViewById( R.id.input );
            _sendButton = (Button) findViewById( R.id.sendButton );

            _inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if( hasFocus ) {
                        _onTextInputFocus.dispatch();
                    }
                }
            });

            _sendButton.setOnClickListener( new OnClickListener()	{
                @Override
                public void onClick(View view) {
                    _onSendButtonClicked.dispatch();
                }
            });
        }
    }

    public String getInputText() {
        // Concatenating with an empty string converts the CharSequence returned by getText into a
        // String.
        return "" + _inputText.getText();
    }

    /**
     * The sending state: the button shows the sending label and both the button and the input are
     * disabled. showSendButton reverses every one of these changes.
     */
    public void showSendingPreloader() {
        _sendButton.setEnabled( false );
        _sendButton.setText( getResources().getString(R.string.Comments_sending) );

        _inputText.setEnabled(false);
    }

    public void showSendButton() {
        _sendButton.setEnabled( true );
        _sendButton.setText( getResources().getString(R.string.Comments_send) );

        _inputText.setEnabled(true);
    }

    public void clearInputText() {
        _inputText.setText("");
    }

    public Signal<Void> getOnSendButtonClicked() {
        return _onSendButtonClicked;
    }

    public Signal<Void> getOnTextInputFocus() {
        return _onTextInputFocus;
    }
}

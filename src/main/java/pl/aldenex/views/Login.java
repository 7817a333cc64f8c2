/*
 * A login form view that turns button clicks into signals and switches between the form, a
 * progress indicator and a message. Its child views are found in onFinishInflate, so showError and
 * showMessage work only after inflation has finished. A login click hides the form and the message
 * and shows the progress before it dispatches the entered login and password. A later showMessage
 * or showError is what hides the progress again.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.LoginData;

/**
 * Login form: login and password, a login button and links to registration and password recovery.
 * While a login request is pending the form waits behind a progress indicator; showError brings
 * the form back with the error above it, showMessage shows a message with or without the form.
 */
public class Login extends FrameLayout
{
	/**
	 * Carries the raw text of both inputs, neither trimmed nor checked for being empty.
	 */
	public Signal<LoginData> onLoginRequest = new Signal<LoginData>();
	public Signal<Void> onPasswordRecoveryRequest = new Signal<Void>();
	public Signal<Void> onRegisterRequest = new Signal<Void>();

	private View _form;
	private View _progress;
	private EditText _loginInput;
	private EditText _passwordInput;
	private TextView _messageText;

	public Login(Context context)
	{
		super(context);
	}

	public Login(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Login(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if (!isInEditMode())
		{
			inflate(getContext(), R.layout.screens_login, this);

			_form = findViewById(R.id.loginForm);
			_progress = findViewById(R.id.loginProgress);
			_loginInput = findViewById(R.id.loginInput);
			_passwordInput = findViewById(R.id.passwordInput);
			_messageText = findViewById(R.id.loginMessage);

			findViewById(R.id.loginButton).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Hiding comes before the dispatch, so a listener that answers at once with
					// showMessage or showError still leaves its message visible.
					_messageText.setVisibility(GONE);
					_form.setVisibility(GONE);
					_progress.setVisibility(VISIBLE);
					onLoginRequest.dispatch(new LoginData(_loginInput.getText().toString(), _passwordInput.getText().toString()));
				}
			});

			findViewById(R.id.registerButton).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onRegisterRequest.dispatch();
				}
			});

			findViewById(R.id.passwordRecoveryButton).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onPasswordRecoveryRequest.dispatch();
				}
			});
		}
	}

	public void showError(String error)
	{
		showMessage(error, true);
		// The color is set after showMessage, which resets it to the dark text color, so only
		// errors get the primary color.
		_messageText.setTextColor(getResources().getColor(R.color.primary));
	}

	public void showMessage(String message, boolean showForm)
	{
		_progress.setVisibility(GONE);
		// With showForm false only the message remains visible, since the progress and the form
		// are both hidden.
		_form.setVisibility(showForm ? VISIBLE : GONE);
		_messageText.setTextColor(getResources().getColor(R.color.text_dark));
		_messageText.setText(message);
		_messageText.setVisibility(VISIBLE);
	}
}

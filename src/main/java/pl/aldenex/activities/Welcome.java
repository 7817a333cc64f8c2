/*
 * Shows the welcome screen. It fills the title and message from HTML string resources, then slides
 * and fades the content in. On the next button it picks the following screen from the current
 * network connections. The three injected command providers are asked for a command only at the
 * moment a click or back press needs it.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.utils.DisplayUtils;
import gartevo.widget.TextView;

import pl.aldenex.R;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.utils.NetworkUtils;

public class Welcome extends Activity {
	@Inject Provider<Exit> exitProvider;
	@Inject Provider<OmitWelcomeScreen> omitWelcomeScreenProvider;
	@Inject Provider<GoToActivity> goToActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		prepareMessageView();
		prepareNextButtonView();
		
		// Starts the container invisible and pushed down by 100 times DisplayUtils.getRealDensity,
		// e.g. 200 when that returns 2, so the animation below moves it up to its laid-out place
		// while fading it in.
		View v = findViewById(R.id.container);
		v.setAlpha(0f);
		v.setTranslationY(100*DisplayUtils.getRealDensity(this));
		
		ViewPropertyAnimator vpa = v.animate();

		vpa.alpha(1f);
		vpa.translationY(0);
		vpa.setDuration(1000L);
		// A factor of 1.5 makes the one-second slide slow down more sharply toward its end than
		// the default deceleration would.
		vpa.setInterpolator(new DecelerateInterpolator(1.5f));
		vpa.start();
	}
	
	private void prepareMessageView(){
		TextView v = (TextView)findViewById(R.id.title);
		v.setText(Html.fromHtml(getResources().getString(R.string.Welcome_title)));
		
		v = (TextView)findViewById(R.id.message);
		v.setText(Html.fromHtml(getResources().getString(R.string.Welcome_message)));
	}
	
	private void prepareNextButtonView(){
		View v = findViewById(R.id.nextButton);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoToActivity goToActivity = Welcome.this.goToActivity.get();
				// Both connection lists must be non-empty to go to ConnectionType; if either is
				// empty, the OmitWelcomeScreen command runs first and the user goes to Preloader
				// instead.
				if (
						NetworkUtils.listLocalInternetConnections().size() > 0 &&
						NetworkUtils.listNonLocalInternetConnections().size() > 0
				){
					goToActivity.init(ConnectionType.class);	
				}else{
					omitWelcomeScreenProvider.get().run();
					goToActivity.init(Preloader.class);
				}
				goToActivity.run();
				overridePendingTransition(R.anim.short_fade_in, R.anim.hold);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishes the activity whenever it leaves the foreground, so it is not kept on the back
		// stack after moving on to the next screen.
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not just close this activity; it runs the Exit command initialised with false.
		exitProvider.get().init(false).run();
	}
}

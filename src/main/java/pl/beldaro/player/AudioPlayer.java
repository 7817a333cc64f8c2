package pl.beldaro.player;

import android.content.Context;

import pl.beldaro.BuildConfig;

/**
 * The audio engine of the single-song player view: pl.garrator's AudioPlayer, named after this
 * app.
 */
public class AudioPlayer extends pl.garrator.player.AudioPlayer {

	public AudioPlayer(Context context) {
		super(context.getPackageName(), BuildConfig.VERSION_NAME);
	}
}

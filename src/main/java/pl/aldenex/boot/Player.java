/*
 * Module that provides a new media player on every request, picking the implementation by platform
 * version.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import gartevo.droidLegs.extensions.Extension;
import gartevo.media.FlexPlayer;
import gartevo.os.Build;

import pl.garrator.player.AudioPlayer;

@Module (
	library = true,
	complete = false,
	injects = {
		pl.aldenex.player.Player.class,
		Player.class,
	}
)
public class Player implements Extension {

	@Override
	public void init() {
	}


	@Provides
	android.media.Player providePlayer() {
		// For example, SDK_INT 16 or higher yields an AudioPlayer, while 15 or lower yields a
		// FlexPlayer.
		return Build.VERSION.SDK_INT >= 16
			? new AudioPlayer()
			: new FlexPlayer();
	}
}

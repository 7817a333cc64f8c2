package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.player.Player;

/**
 * Stops the radio player. The current station stays set, so RadioPlayerStart plays it again.
 */
public class RadioPlayerStop extends Command<Void, Void>
{
	@Inject Provider<RadioPlayerStop> cloneProvider;
	@Inject Player player;

	@Override
	public void run()
	{
		super.run();

		player.stop();

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get();
	}
}

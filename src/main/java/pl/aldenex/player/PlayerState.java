package pl.aldenex.player;

/**
 * State of the radio player as Player reports it in Player.state.
 */
public enum PlayerState
{
	PLAYING,
	BUFFERING,
	STOPPED,
	ERROR
}

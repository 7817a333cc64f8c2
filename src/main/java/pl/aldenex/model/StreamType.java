package pl.aldenex.model;

/**
 * Kind of stream a player has loaded.
 */
public enum StreamType
{
	RADIO,
	VIDEO
}

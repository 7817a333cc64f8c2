package pl.aldenex.model;

/**
 * Station type.
 */
public enum StationType
{
	RADIO,
	TV
}

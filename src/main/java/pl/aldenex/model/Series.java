package pl.aldenex.model;

/**
 * Series: a group of seasons.
 */
public class Series extends Group<Season>
{
}

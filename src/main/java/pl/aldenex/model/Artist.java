package pl.aldenex.model;

/**
 * Song artist. Name, description and image come from {@link Item}.
 */
public class Artist extends Item
{
}

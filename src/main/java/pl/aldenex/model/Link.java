package pl.aldenex.model;

/**
 * A link to a web page; the address is {@link Item#url}.
 */
public class Link extends Item
{
}

package pl.aldenex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;

/**
 * Playlist of a radio station: the item on air and the recent items.
 */
public class StationPlaylist implements Serializable
{
	/**
	 * Item on air. Observable.
	 */
	public ValueObject<Item> current = new ValueObject<Item>();

	/**
	 * Recent items, newest first. Observable; an empty list by default.
	 */
	public ValueObject<List<Item>> items = new ValueObject<List<Item>>(new ArrayList<Item>());
}

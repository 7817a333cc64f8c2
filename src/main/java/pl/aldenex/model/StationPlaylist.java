package pl.aldenex.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;

/**
 * Playlist of a radio station: the item on air and the recent items. The playlist is live data: a
 * serialized station (e.g. in saved state) carries none, and a deserialized one starts empty.
 */
public class StationPlaylist implements Serializable
{
	/**
	 * Item on air. Observable.
	 */
	public transient ValueObject<Item> current = new ValueObject<Item>();

	/**
	 * Recent items, oldest first. Observable; an empty list by default.
	 */
	public transient ValueObject<List<Item>> items = new ValueObject<List<Item>>(new ArrayList<Item>());

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		current = new ValueObject<Item>();
		items = new ValueObject<List<Item>>(new ArrayList<Item>());
	}
}

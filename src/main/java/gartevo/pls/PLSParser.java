/*
 * Parses PLS playlist text into its entries, collected by number from the keys of [playlist]
 * sections and returned in ascending number order.
 */
package gartevo.pls;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Reads PLS playlists:
 * <pre>
 * [playlist]
 * File1=http://example.com/stream
 * Title1=Radio
 * Length1=-1
 * NumberOfEntries=1
 * Version=2
 * </pre>
 */
public class PLSParser {

	/**
	 * @return the entries that have a file, in the order of their numbers
	 * @throws IllegalArgumentException when the data has no [playlist] section
	 */
	public static ArrayList<PLSEntry> parse(String data) {
		// Keyed by number so that File2 comes before File10, which string order would reverse.
		TreeMap<Integer, PLSEntry> entries = new TreeMap<Integer, PLSEntry>();
		boolean inPlaylist = false;
		boolean hasPlaylist = false;

		for (String rawLine : data.split("\r\n|\r|\n")) {
			String line = rawLine.trim();
			if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				// Any other section header stops key reading until a [playlist] header appears
				// again; the match ignores case.
				inPlaylist = line.equalsIgnoreCase("[playlist]");
				hasPlaylist |= inPlaylist;
				continue;
			}
			int equals = line.indexOf('=');
			if (!inPlaylist || equals < 0) {
				continue;
			}
			String key = line.substring(0, equals).trim().toLowerCase();
			String value = line.substring(equals + 1).trim();

			// Trailing digits are the entry number: "title12" gives field "title" and number 12,
			// while "numberofentries" or "version" have none and are skipped.
			String field = key.replaceAll("[0-9]+$", "");
			if (field.length() == key.length()) {
				continue;
			}
			int number = Integer.parseInt(key.substring(field.length()));
			PLSEntry entry = entries.get(number);
			// Any numbered key creates an entry, even one with an unknown field; such entries are
			// dropped below unless they also get a file.
			if (entry == null) {
				entry = new PLSEntry();
				entries.put(number, entry);
			}
			if (field.equals("file")) {
				entry.file = value;
			} else if (field.equals("title")) {
				entry.title = value;
			} else if (field.equals("length")) {
				try {
					entry.length = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					entry.length = -1;
				}
			}
		}

		// A [playlist] header alone is enough to pass; with no file keys the result is an empty
		// list.
		if (!hasPlaylist) {
			throw new IllegalArgumentException("Not a PLS playlist");
		}

		ArrayList<PLSEntry> result = new ArrayList<PLSEntry>();
		for (PLSEntry entry : entries.values()) {
			if (entry.file != null) {
				result.add(entry);
			}
		}
		return result;
	}
}

/*
 * Checks that PLSParser.parse orders entries by their number rather than by input order, attaches
 * each TitleN to its own entry and leaves a missing title null.
 */
package gartevo.pls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class PLSParserTest {

	@Test
	public void readsEntriesInNumberOrder() {
		ArrayList<PLSEntry> entries = PLSParser.parse("[playlist]\r\n"
				+ "NumberOfEntries=2\r\n"
				+ "File2=http://127.0.0.1/backup\r\n"
				+ "File1=http://127.0.0.1/stream\r\n"
				+ "Title1=Radio\r\n"
				+ "Length1=-1\r\n"
				+ "Version=2\r\n");

		assertEquals(2, entries.size());
		assertEquals("http://127.0.0.1/stream", entries.get(0).file);
		assertEquals("Radio", entries.get(0).title);
		assertEquals("http://127.0.0.1/backup", entries.get(1).file);
		assertNull(entries.get(1).title);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesDataThatIsNoPlaylist() {
		// The text has a FileN key but no [playlist] header, and is expected to be refused.
		PLSParser.parse("<html>File1=x</html>");
	}
}

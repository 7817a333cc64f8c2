/*
 * Builds a song from XML on top of the common item fields, then adds artists, lyrics and streams,
 * each read by its own parser. A song without an id gets a synthetic one built from its name and
 * artists and is flagged ad hoc.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;

import pl.aldenex.model.Artist;
import pl.aldenex.model.Song;
import pl.aldenex.model.Stream;
import pl.aldenex.utils.SongUtils;

public class SongXMLParser {
    /**
     * Defaults: an id is optional and a name is required.
     */
    public static Song parse ( XML songXML ) {
        return parse(songXML, false, true);
    }

    public static Song parse ( XML songXML, boolean idRequired, boolean nameRequired ) {
        ArrayList<XML> childrenXML;
        XML node;

        Song result = ItemParser.parse(songXML, Song.class, idRequired, nameRequired);
        if (result == null) {
            return null;
        }

        // Artist
        node = songXML.getChild("artists");
        if (node != null) {
            childrenXML = node.getChildren("Artist");
            for (XML artistXML : childrenXML) {
                Artist artist = ArtistXMLParser.parse(artistXML);
                if (artist != null) {
                    // The list is created on the first parsed artist, so it stays null when no
                    // artist parses.
                    if (result.artists == null) {
                        result.artists = new ArrayList<Artist>();
                    }
                    result.artists.add(artist);
                }
            }
        }

        //Ad hoc
        if(result.id == null || result.id.equals("")){
            result.adHoc = true;
            result.id = result.name + "|" + SongUtils.getArtists(result);
        }

        // Lyrics
        node = songXML.getChild("lyrics");
        if (node != null && !node.getText().equals("")) {
            result.lyrics = node.getText();
        }

        // Streams
        node = songXML.getChild("streams");
        if (node != null) {
            childrenXML = node.getChildren("Stream");
            if (childrenXML.size() > 0) {
                for (XML streamXML : childrenXML) {
                    Stream stream = StreamXMLParser.parse(streamXML);
                    if (stream != null) {
                        // As with artists, streams stays null unless at least one stream parses.
                        if (result.streams == null) {
                            result.streams = new ArrayList<Stream>();
                        }
                        result.streams.add(stream);
                    }
                }
            }
        }

        return result;
    }
}

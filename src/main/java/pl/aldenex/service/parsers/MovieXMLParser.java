/*
 * Builds a Movie from a movie node. It reads plain text fields, numbers that are checked before
 * conversion, nested series and season nodes, and two stream lists. Every field is optional, so a
 * node with no children still gives a Movie. Series and season go through their own parsers, and
 * streams go through the stream parser, which keeps only non-null results.
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Movie;
import pl.aldenex.model.Stream;
import pl.aldenex.model.Video;

public class MovieXMLParser {

	public static Movie parse(XML movieXML) {
		Movie movie = new Movie();
		XML data;
		
		data = movieXML.getChild("id");
		if (data != null && !data.getText().equals("")) movie.id = data.getText();
		
		data = movieXML.getChild("url");
		if (data != null && !data.getText().equals(""))  movie.url = data.getText();

		// contentUrl is read after url, so when both are non-empty, contentUrl wins.
		data = movieXML.getChild("contentUrl");
		if (data != null && !data.getText().equals(""))  movie.url = data.getText();

		data = movieXML.getChild("page");
		if (data != null && !data.getText().equals(""))  movie.page = data.getText();
			
		data = movieXML.getChild("name");
		// name, originalName and country are HTML-decoded, while description and genre keep their
		// raw text.
		if (data != null) movie.name = Html.fromHtml( data.getText() ).toString();
		
		data = movieXML.getChild("originalName");
		if (data != null) movie.originalName = Html.fromHtml( data.getText() ).toString();
		
		data = movieXML.getChild("country");
		if (data != null) movie.country = Html.fromHtml( data.getText() ).toString();
		
		data = movieXML.getChild("year");
		// A non-numeric or negative year is ignored.
		if (data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsInt() >= 0) movie.releaseYear = Math.round(data.getTextAsInt());
		
		data = movieXML.getChild("description");
		if (data != null) movie.description = data.getText();
		
		data = movieXML.getChild("genre");
		if (data != null) movie.genre = data.getText();
		
		data = movieXML.getChild("gemiusGenreId");
		if (data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsInt() >= 0) movie.genreGemiusId = data.getTextAsInt();

		data = movieXML.getChild("programIdGSC");
		if (data != null) movie.programIdGSC = data.getText();

		data = movieXML.getChild("typologyGSC");
		if (data != null) movie.typologyGSC = data.getText();

		data = movieXML.getChild("image");
		if (data != null) movie.imageUrl = data.getText();
		
		data = movieXML.getChild("cover");
		if (data != null) movie.coverURL = data.getText();

		data = movieXML.getChild("contentRating");			
		if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsInt() >= 0) {
			movie.contentRating = data.getTextAsInt();
		}
		
		// A missing, negative or non-numeric rating is stored as -1, and the same cases give 0 for
		// protectionLevel, so both fields are always assigned.
		data = movieXML.getChild("rating");			
		if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsFloat() >= 0) {
			movie.rating = data.getTextAsFloat();
		} else {
			movie.rating = -1;
		}

		data = movieXML.getChild("protectionLevel");
		if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsInt() >= 0) {
			movie.protectionLevel = data.getTextAsInt();
		} else {
			movie.protectionLevel = 0;
		}
		
		data = movieXML.getChild("duration");			
		if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsFloat() >= 0) {
			// A fractional duration is rounded, for example 95.5 to 96.
			movie.duration = Math.round(data.getTextAsFloat());
		}

		data = movieXML.getChild("episodeNo");
		// episodeNo must be positive, so 0 is ignored, unlike year and contentRating, which accept
		// 0.
		if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsInt() > 0) {
			movie.episodeNo = Math.round(data.getTextAsInt());
		}

		
		// Series and season are each taken from a nested child that has the same name with a
		// capital letter.
		data = movieXML.getChild("series");
		if(data != null) {
			data = data.getChild("Series");
			if(data != null) {
				movie.series = new SeriesXMLParser().parse(data);
			}
		}

		data = movieXML.getChild("season");
		if(data != null) {
			data = data.getChild("Season");
			if(data != null) {
				movie.season = new SeasonXMLParser().parse(data);
			}
		}

		data = movieXML.getChild("trailerStreams");
		if (data!=null) {

			List<XML>trailerStreamsXML = data.getChildren("Stream");

			if (trailerStreamsXML.size() > 0) {

				for (XML trailerStreamXML : trailerStreamsXML) {
					Stream s = StreamXMLParser.parse(trailerStreamXML);
					if (s!=null) {

						// The trailer Video is created only when the first trailer stream parses.
						// It copies the id, GSC and genre values set above, so those fields must
						// be parsed before this block. Its name prefixes the movie name, for
						// example "trailer Alpha".
						if (movie.trailer==null) {
							movie.trailer = new Video();
							movie.trailer.id = movie.id;
							movie.trailer.name = "trailer " + movie.name;
							movie.trailer.genreGemiusId = movie.genreGemiusId;
							movie.trailer.typologyGSC = movie.typologyGSC;
							movie.trailer.programIdGSC = movie.programIdGSC;
						}

						movie.trailer.streams.add(s);

					}

				}

			}

		}
		
		data = movieXML.getChild("streams");
		if (data!=null) {

			List<XML>streamsXML = data.getChildren("Stream");

			if (streamsXML.size() > 0) {

				for (XML streamXML : streamsXML) {
					Stream s = StreamXMLParser.parse(streamXML);
					// Streams that the stream parser returns as null are dropped.
					if (s!=null) movie.streams.add(s);
				}
			}
		}
		
		return movie;
	}
	
}

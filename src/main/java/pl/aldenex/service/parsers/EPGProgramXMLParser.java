/*
 * Builds one EPGProgram from a Program node, and only the id child is required. Other fields stay
 * unset when their child is absent, and an embedded station is parsed by the station parser.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.EPGProgram;

public class EPGProgramXMLParser {

	public static EPGProgram parse(XML program) {
		XML data = program.getChild("id");
		if(data!=null) {
			EPGProgram p = new EPGProgram();
			p.id = data.getText();
			data = program.getChild("name");
			if(data!=null) {
				p.name = data.getText();
			}
			data = program.getChild("beginTime");
			if(data!=null) {
				// The times are epoch seconds, so 1700 becomes 1,700,000 ms. The Warsaw zone sets
				// how the calendar's date and hour fields read that instant.
				Calendar cal = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
				cal.setTimeInMillis(data.getTextAsLong() * 1000L);
				p.beginTime = cal;
			}
			data = program.getChild("endTime");
			if(data!=null) {
				Calendar cal = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
				cal.setTimeInMillis(data.getTextAsLong() * 1000L);
				p.endTime = cal;
			}
			data = program.getChild("genre");
			if(data!=null) {
				p.genre = data.getText();
			}
			data = program.getChild("image");
			if(data!=null) {
				p.imageURL = data.getText();
			}
			data = program.getChild("contentRating");			
			// A negative or non-numeric rating is ignored, leaving the field at its default.
			if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsInt() >= 0) {
				p.contentRating = data.getTextAsInt();
			}
			data = program.getChild("description");			
			if(data != null) {
				p.description = data.getText();
			}
			data = program.getChild("duration");			
			// Duration may be fractional and is rounded, so 44.5 becomes 45 and 44.4 becomes 44.
			if(data != null && NumberUtils.isNumber(data.getText()) && data.getTextAsFloat() >= 0) {
				p.duration = Math.round(data.getTextAsFloat());
			}
			data = program.getChild("stations");
			if(data != null) {
				// A single Station child is taken from the stations node.
				data = data.getChild("Station");
				if (data!=null) {
					p.station = StationXMLParser.parse(data, true, true);
				}
			}

			return p;
		} else {
			return null;
		}
	}
}

/*
 * Parses the Program children of an items node through the single-program parser. Null comes back
 * when the items node or its Program list is absent.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.EPGProgram;

public class EPGFilteredProgramsXMLParser {
	
	public static List<EPGProgram> parse(XML files) {
		XML data = files.getChild("items");
		if(data != null) {
			List<EPGProgram> result = new ArrayList<EPGProgram>();
			List<XML> nodes = data.getChildren("Program");
			if(nodes != null) {
				for(XML node : nodes) {
					result.add(EPGProgramXMLParser.parse(node));
				}
				return result;
			}
		}
		return null;
	}
}

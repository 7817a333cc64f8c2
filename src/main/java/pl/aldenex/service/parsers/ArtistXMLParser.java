package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Artist;

public class ArtistXMLParser {


	public static Artist parse(XML artistXML) {

		// Artist name is compulsory, if doesnt exist, return null
		XML node = artistXML.getChild("name");
		if (node==null) return null;
		
		Artist a = new Artist();
		// The name is HTML-decoded, so "&amp;" becomes "&".
		a.name = Html.fromHtml( node.getText() ).toString();

		// A missing or empty id falls back to the decoded name, and the artist is flagged adHoc.
		node = artistXML.getChild("id");
		if (node == null || node.getText().equals("")) {
			a.id = a.name;
			a.adHoc = true;
		}
		else {
			a.id = node.getText();
		}

		node = artistXML.getChild("description");
		if (node != null) a.description = node.getText();

		node = artistXML.getChild("image");
		if (node != null) a.imageUrl = node.getText();

		return a;
	}
	
}

/*
 * Builds a Language from a node that has a name child and a non-empty id, and returns null
 * otherwise. The name is HTML-decoded, so "&amp;" becomes "&".
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Language;

public class LanguageXMLParser {

	public static Language parse(XML languageXML) {
		Language language = null;
		XML nameNode = languageXML.getChild("name");

		if(nameNode != null) {
			String name = Html.fromHtml(nameNode.getText()).toString();
			XML idNode = languageXML.getChild("id");

			if(idNode != null && !idNode.getText().equals("")) {
				String id = idNode.getText();

				language = new Language();
				language.id = id;
				language.name = name;
			}
		}

		return language;
	}
}

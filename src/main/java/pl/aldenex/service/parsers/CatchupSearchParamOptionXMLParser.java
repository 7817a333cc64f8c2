/*
 * Turns an option node into a CatchupSearchParamOption. A missing value child yields null, while a
 * missing label just leaves the label unset.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.CatchupSearchParamOption;

public class CatchupSearchParamOptionXMLParser {

	public static CatchupSearchParamOption parse(XML option) {
		XML data = option.getChild("value");
		if (data != null) {
			CatchupSearchParamOption paramOption = new CatchupSearchParamOption();
			paramOption.value = data.getText();
			data = option.getChild("label");
			if (data != null) {
				paramOption.label = data.getText();
			}
			return paramOption;
		}
		return null;
	}
}

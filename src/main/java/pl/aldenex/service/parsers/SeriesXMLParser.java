/*
 * Parses a series group with the shared group logic, adds an optional description, and parses each
 * item as a season. SeasonXMLParser in turn uses this parser for a season's parent series.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Season;
import pl.aldenex.model.Series;

public class SeriesXMLParser extends GroupXMLParser<Series, Season> {


    @Override
    protected Series createGroup() {
        return new Series();
    }

    @Override
    public Series parse(XML groupXML)  {

        XML node;

        Series result = super.parse(groupXML);

        node = groupXML.getChild("description");
        if(node != null && !node.getText().equals("")) {
            result.description = node.getText();
        }

        return  result;
    }

    @Override
    protected Season parseItem(XML itemXML) {
        SeasonXMLParser parser = new SeasonXMLParser();
        return parser.parse(itemXML);
    }
}

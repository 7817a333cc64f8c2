/*
 * Parses a season group through the shared group parsing, then adds a fallback cover image, a
 * numeric season number taken from the name, and the parent series, which SeriesXMLParser parses.
 * When the name is empty or is a plain integer, the series name replaces it.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.Series;

public class SeasonXMLParser extends GroupXMLParser<Season, Movie> {

    @Override
    public Season parse(XML groupXML) {

        Season result;

        XML node;

        result = super.parse(groupXML);
        // The cover is used only when the base parse produced no image.
        if(result.imageUrl == null || result.imageUrl.equals("")) {
            node = groupXML.getChild("cover");
            if(node != null && !node.getText().equals("")) {
                result.imageUrl = node.getText();
            }
        }

        // -1 marks a name that is not an integer: "2" gives 2, while "Season 2" stays -1.
        result.seasonNo = -1;

        if(result.name != null) {
            try {
                result.seasonNo = Integer.parseInt(result.name);
            } catch(Exception e) {
            }
        }

        node = groupXML.getChild("series");
        if(node != null) {
            node = node.getChild("Series");
            if (node != null && !node.getText().equals("")) {

                SeriesXMLParser seriesParser = new SeriesXMLParser();
                Series series = seriesParser.parse(node);
                if(series != null) {
                    result.series = series;
                }
            }
        }

        // A numeric name such as "2" is replaced by the series name after seasonNo has captured
        // it. This step needs the series to be parsed first.
        if(result.name == null || result.name.equals("") || result.seasonNo >= 0) {
            if(result.series != null && result.series.name != null) {
                result.name = result.series.name;
            }
        }

        return result;
    }

    @Override
    protected Season createGroup() {
        return new Season();
    }

    @Override
    protected Movie parseItem(XML itemXML) {
        return MovieXMLParser.parse(itemXML);
    }

}

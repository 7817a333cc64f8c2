/*
 * Builds a Chart from XML through ItemParser.parse with one flag set, then parses each Entry child
 * with ChartEntryParser into items. A chart with no accepted entries is returned as null, even
 * when the base item parsed.
 */
package pl.beldaro.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartEntry;
import pl.aldenex.service.parsers.ItemParser;

/**
 * Parsuje topliste z XML
 */
public class ChartParser {

    public static Chart parse(XML chartXML) {
        Chart result = null;

        result = (Chart) ItemParser.parse(chartXML, Chart.class, true);

        if (result == null) result = null;

        else {
            // Inicjuj liste
            result.items = new ArrayList<ChartEntry>();

            // Wpisy listy
            XML node = chartXML.getChild("items");
            if (node != null) {
                List<XML> chartEntryNodes = node.getChildren("Entry");

                if (chartEntryNodes != null) {
                    for (int a = 0; a < chartEntryNodes.size(); a++) {
                        ChartEntry chartEntry = ChartEntryParser.parse(chartEntryNodes.get(a));
                        if (chartEntry != null) {
                            // Position comes from the index among all Entry nodes, not among
                            // accepted entries. If the second of three entries is dropped, the
                            // list holds positions 1 and 3.
                            chartEntry.position = a+1;
                            result.items.add(chartEntry);
                        }
                    }
                }
            }

            // Jesli nie ma przynajmniej jednego elementu, ignoruj
            if (result.items.size() == 0) result = null;
        }

        return result;
    }

}

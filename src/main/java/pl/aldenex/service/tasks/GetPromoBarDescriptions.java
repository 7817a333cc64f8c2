/*
 * Parses the Bar children of the Bars node into PromoBarDescription objects, dropping any the
 * parser returns as null.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.service.parsers.PromoBarDescriptionParser;

public class GetPromoBarDescriptions extends DataServiceTask<List<PromoBarDescription>> {

    public GetPromoBarDescriptions(final String url) {
        super(url);
    }

    public GetPromoBarDescriptions(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

    protected List<PromoBarDescription> parseData(String theData) {
        List<PromoBarDescription> descriptions = null;

        try {
            PromoBarDescription description;

            // If getChild yields null, the next call throws before the list exists, and the catch
            // returns null.
            XML barsXML = new XML(theData).getChild("Bars");

            List<XML> barXMLs = barsXML.getChildren("Bar");
            // With no Bar children, the empty list is returned and the task succeeds.
            descriptions = new ArrayList<PromoBarDescription>();

            for (XML barXML : barXMLs) {
                description = PromoBarDescriptionParser.parse(barXML);

                if (description != null) {
                    descriptions.add(description);
                }
            }
        } catch (Exception e) {
            // An exception part-way through keeps the entries parsed so far; if there are none, it
            // returns null.
            if (descriptions != null && descriptions.size() > 0) {
                return descriptions;
            } else {
                return null;
            }
        }
        return descriptions;
    }

}

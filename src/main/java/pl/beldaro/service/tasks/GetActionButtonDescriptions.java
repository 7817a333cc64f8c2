/*
 * Parses the XML list of action button descriptions: each button child of the buttons element goes
 * through ActionButtonDescriptionParser, and entries it returns as null are dropped. A parse that
 * completes returns the list even when it is empty.
 */
package pl.beldaro.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.beldaro.model.ActionButtonDescription;
import pl.beldaro.service.parsers.ActionButtonDescriptionParser;
import pl.aldenex.service.tasks.DataServiceTask;

public class GetActionButtonDescriptions extends DataServiceTask<List<ActionButtonDescription>>{

    public GetActionButtonDescriptions(String requestURL, DiscCacheAware cache, boolean preventCache) {
        super(requestURL, cache, preventCache);

    }

    public GetActionButtonDescriptions(String requestURL) {
        super(requestURL);
    }

    @Override
    protected List<ActionButtonDescription> parseData(String data) {
        List<ActionButtonDescription> result = null;

        try {
            XML xml = new XML(data);
            // A reply without a buttons element makes eventsXML null, so the next line throws
            // before the list exists and the method returns null.
            XML eventsXML = xml.getChild("buttons");

            List<XML> eventsXMLs = eventsXML.getChildren("button");

            result = new ArrayList<ActionButtonDescription>();

            for (XML eventXML : eventsXMLs) {
                ActionButtonDescription event = ActionButtonDescriptionParser.parse(eventXML);
                if (event != null) {
                    result.add(event);
                }
            }

            // Returning here keeps an empty list from a completed parse; only the catch path below
            // turns an empty list into null.
            return result;
        } catch (Exception e) {
            //nothing to do
        }

        // a failed parse keeps only a non-empty partial list
        if (result != null && result.size() <= 0) {
            result = null;
        }
        return result;
    }
}

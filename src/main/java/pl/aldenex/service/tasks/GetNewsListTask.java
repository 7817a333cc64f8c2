/*
 * Reads the News children of the XML root into News objects. An entry without a non-empty id is
 * skipped. Title, lead and content are set only when non-empty, while image is copied even when
 * empty.
 */
package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;

import pl.aldenex.model.News;

public class GetNewsListTask extends DataServiceTask<ArrayList<News>> {

    public GetNewsListTask(final String url) {
        super(url);
    }

    public GetNewsListTask(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

    /**
     * The lint suppression covers the toLowerCase call below, which uses no Locale.
     */
    @SuppressLint("DefaultLocale")
    protected ArrayList<News> parseData(String theData) {

        try {
            XML newsXML = new XML(theData);

            ArrayList<XML> nodes;
            XML node;

            // Created up front, so a document with no News nodes yields an empty list, which the
            // base task treats as success. Only an exception returns null.
            ArrayList<News> list = new ArrayList<News>();

            nodes = newsXML.getChildren("News");

            News news;

            for (XML nodeX : nodes) {
                node = nodeX.getChild("id");
                if (node == null || node.getText().equals("")) continue;

                news = new News();
                news.id = node.getText();

                node = nodeX.getChild("promoted");
                // sticky is true only for "true" in any letter case; a missing node gives false.
                if (node == null || !node.getText().toLowerCase().equals("true")) {
                    news.sticky = false;
                } else {
                    news.sticky = true;
                }

                node = nodeX.getChild("title");
                if (node != null && !node.getText().equals("")) news.title = node.getText();

                node = nodeX.getChild("lead");
                if (node != null && !node.getText().equals("")) news.lead = node.getText();

                node = nodeX.getChild("content");
                if (node != null && !node.getText().equals("")) news.content = node.getText();

                node = nodeX.getChild("image");
                if (node != null) news.imageURL = node.getText();

                list.add(news);
            }

            return list;
        } catch (Exception e) {
        }

        return null;

    }

}

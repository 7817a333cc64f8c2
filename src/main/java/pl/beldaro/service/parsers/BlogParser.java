/*
 * Turns a blog XML node into a Blog through ItemParser.parse with two extra flags set, returning
 * null when that call rejects the node.
 */
package pl.beldaro.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.beldaro.model.Blog;
import pl.aldenex.service.parsers.ItemParser;

/**
 * Parsuje blog z XML
 */
public class BlogParser {

    public static Blog parse(XML blogXML) {
        Blog result = null;

        result = (Blog)ItemParser.parse( blogXML, Blog.class, true, true );

        if (result == null) result = null;

        return result;
    }

}

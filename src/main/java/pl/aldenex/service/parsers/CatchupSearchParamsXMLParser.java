/*
 * Builds CatchupSearchParam objects from QueryParam children. Each one gets its id, its label, its
 * parsed options and the option marked as default. Option nodes are handed to the option parser
 * one by one, in document order.
 */
package pl.aldenex.service.parsers;

import android.annotation.SuppressLint;

import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.CatchupSearchParamOption;

public class CatchupSearchParamsXMLParser {

    @SuppressLint("DefaultLocale")
    public static List<CatchupSearchParam> parse(XML xml){

        List<XML> searchParamsXml = xml.getChildren("QueryParam");
        // A null list of QueryParam children gives null, while an empty list gives an empty result
        // list.
        if (searchParamsXml == null) {
            return null;
        } else {
            List<CatchupSearchParam> searchParams = new ArrayList<>();
            for (XML queryParamXml : searchParamsXml) {
                XML data = queryParamXml.getChild("id");
                if (data != null) {
                    CatchupSearchParam searchParam = new CatchupSearchParam();
                    searchParam.id = data.getText();
                    data = queryParamXml.getChild("label");
                    if (data != null) searchParam.label = data.getText();
                    XML optionsXml = queryParamXml.getChild("options");
                    // Options are read only from Option children of an options node, so a param
                    // without that node keeps its items empty.
                    List<XML> queryParamsItems = optionsXml != null ? optionsXml.getChildren("Option") : null;
                    if (queryParamsItems != null) {
                        for (XML option : queryParamsItems) {
                            CatchupSearchParamOption paramOption = CatchupSearchParamOptionXMLParser.parse(option);
                            searchParam.items.add(paramOption);
                            XMLAttribute attribute = option.getAttribute("default");
                            // The default attribute is compared case-insensitively, so "TRUE" and
                            // "True" both mark the option. When several options are marked, the
                            // last one wins.
                            if (attribute != null && attribute.getText() != null) {
                                Boolean value = attribute.getText().toLowerCase().equals("true");
                                if (value) {
                                    searchParam.defaultOption = paramOption;
                                }
                            }
                        }
                    }
                    searchParams.add(searchParam);
                } else {
                    // A QueryParam without an id ends the scan: the params parsed so far are
                    // returned and any later ones are not read.
                    return searchParams;
                }
            }
            return searchParams;
        }
    }
}

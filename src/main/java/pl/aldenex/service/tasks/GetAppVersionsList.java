/*
 * Turns a versions XML list into AppVersion entries. Only Version children whose system is exactly
 * "Android" and whose version and minSDK are positive numbers are kept; the rest are skipped
 * silently. It returns null when there are no Version nodes, when none pass the checks, or on any
 * exception. The base task then reports a parse failure rather than an empty list.
 */
package pl.aldenex.service.tasks;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.AppVersion;

public class GetAppVersionsList extends DataServiceTask<ArrayList<AppVersion>> {

    public GetAppVersionsList(final String url) {
        super(url);
    }

    protected ArrayList<AppVersion> parseData(String theData) {

        try {
            ArrayList<AppVersion> versions = null;

            XML versionsXML = new XML(theData);

            List<XML> nodes;

            nodes = versionsXML.getChildren("Version");
            if (nodes.size() == 0) return null;

            Iterator<XML> it = nodes.iterator();

            XML node;
            XML subNode;

            AppVersion version;

            while (it.hasNext()) {
                node = it.next();

                // Has system?
                subNode = node.getChild("system");
                // The match is case-sensitive, so "android" is skipped.
                if (subNode == null || !"Android".equals(subNode.getText())) continue;
                String system = subNode.getText();

                // Has version number?
                subNode = node.getChild("version");
                // Entries whose version is missing, non-numeric, zero or negative are dropped; for
                // example, version "0" is skipped.
                if (subNode == null || !NumberUtils.isNumber(subNode.getText()) || subNode.getTextAsInt() <= 0)
                    continue;
                int versionValue = subNode.getTextAsInt();

                // Has minSDK version?
                subNode = node.getChild("minSDK");
                if (subNode == null || !NumberUtils.isNumber(subNode.getText()) || subNode.getTextAsInt() <= 0)
                    continue;
                int minSDKValue = subNode.getTextAsInt();

                // Everything fine, add it!
                version = new AppVersion();
                version.version = versionValue;
                version.system = system;
                version.minSDK = minSDKValue;

                // The list is created lazily, so it stays null unless at least one entry is kept.
                if (versions == null) versions = new ArrayList<AppVersion>();

                versions.add(version);
            }

            return versions;
        } catch (Exception e) {
        }

        return null;

    }

}

/*
 * Reads Version children into AppVersion objects. It keeps only entries whose system text is
 * exactly Android and whose version and minSDK are both positive numbers.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.AppVersion;

public class AppVersionsParser {

	public static ArrayList<AppVersion> parse (XML xml) {
		ArrayList<AppVersion> result = null;
		List<XML> nodes = xml.getChildren("Version");
		// Returns null when there are no Version nodes and also when none passes the filters,
		// because the list is only created on the first accepted entry.
		if(nodes.size() == 0) {
			return null;
		} else {
			for (XML versionXML : nodes) {
				XML data = versionXML.getChild("system");
				if(data != null &&
                        "Android".equals(data.getText())) {
					String system = data.getText();
					data = versionXML.getChild("version");
					// isNumber is checked before getTextAsInt, so text such as "abc" or "0" skips
					// the entry instead of storing it.
					if (data == null ||
                            !NumberUtils.isNumber(data.getText()) ||
                            data.getTextAsInt() <= 0) {
						continue;
					}
					int version = data.getTextAsInt();
					data = versionXML.getChild("minSDK");
					if (data == null ||
                            !NumberUtils.isNumber(data.getText()) ||
                            data.getTextAsInt() <= 0) {
						continue;
					}
					int minSDK = data.getTextAsInt();

					AppVersion appVersion = new AppVersion();
					appVersion.version = version;
					appVersion.system = system;
					appVersion.minSDK = minSDK;
					if (result==null) result = new ArrayList<AppVersion>();
					result.add(appVersion);
				}
			}
			return result;
		}
	}
}

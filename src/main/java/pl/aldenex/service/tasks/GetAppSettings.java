/*
 * Parses the settings XML into AppSettings: the versions child goes through AppVersionsParser, and
 * two flags are read from their own children. Any exception is logged and yields null, which the
 * base task reports as a parse failure.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.AppSettings;
import pl.aldenex.service.parsers.AppVersionsParser;

public class GetAppSettings extends DataServiceTask<AppSettings> {

    public GetAppSettings(final String url) {
        super(url);
    }

    protected AppSettings parseData(String theData) {
        AppSettings settings = new AppSettings();

        try {
            XML settingsXML = new XML(theData);

            XML node = settingsXML.getChild("versions");
            if (node != null) settings.appVersions = AppVersionsParser.parse(node);

            node = settingsXML.getChild("sasAudioPriority");
            // True only when the child exists and its lowercased text is exactly "true", so "TRUE"
            // counts but " true" does not. A missing node gives false.
            if (node != null && node.getText().toLowerCase().equals("true")) {
                settings.sasAudioPriority = true;
            } else {
                settings.sasAudioPriority = false;
            }

            node = settingsXML.getChild("rateThisAppEnabled");
            if (node != null && node.getText().toLowerCase().equals("true")) {
                settings.rateThisAppEnabled = true;
            } else {
                settings.rateThisAppEnabled = false;
            }

            return settings;
        } catch (Exception e) {
            Log.i("AldeNex", "GetAppSettings: parsing error! " + e);
        }

        return null;
    }

}

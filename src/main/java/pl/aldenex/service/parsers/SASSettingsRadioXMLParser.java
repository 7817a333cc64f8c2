package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.smartAdServer.SASSettingsRadio;

public class SASSettingsRadioXMLParser {

    /**
     * Returns null when vastUrl is missing or empty, so callers must handle missing settings.
     */
    public static SASSettingsRadio parse ( XML xml ) {
        XML node = null;
        SASSettingsRadio settings = null;

        node = xml.getChild("vastUrl");
        if(node != null && !"".equals(node.getText())) {
            settings = new SASSettingsRadio();
            settings.vastUrl = node.getText();
        }

        return settings;
    }

}

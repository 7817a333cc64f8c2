package pl.aldenex.service.parsers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.smartadserver.android.videolibrary.SASPlayerAdConfig;
import com.zehfernando.data.xml.XML;

import org.junit.Test;

/** The ad config parser reading real XML through the XML reader stand-in. */
public class SASPlayerAdConfigXMLConfigTest {

    @Test
    public void readsMidrollPositionsAndPostrollFromTheDocument() {
        SASPlayerAdConfig config = SASPlayerAdConfigXMLConfig.parse(new XML(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<smartAd>\n"
                + "  <networkId> 104 </networkId>\n"
                + "  <siteId>2001</siteId>\n"
                + "  <pageId><![CDATA[page&1]]></pageId>\n"
                + "  <prerollFormatId>11</prerollFormatId>\n"
                + "  <midrollFormatId>12</midrollFormatId>\n"
                + "  <midrollInterval>300</midrollInterval>\n"
                + "  <midrollPositions>\n"
                + "    <midrollPositions>25</midrollPositions>\n"
                + "    <other>1</other>\n"
                + "    <midrollPositions>75</midrollPositions>\n"
                + "  </midrollPositions>\n"
                + "  <postrollFormatId>13</postrollFormatId>\n"
                + "</smartAd>"));

        assertEquals(12, config.midrollFormatId);
        assertArrayEquals(new int[] { 25, 75 }, config.midrollPercents);
        assertEquals(0, config.midrollInterval);
        assertEquals(13, config.postrollFormatId);
    }

    @Test
    public void rejectsAConfigWhoseSiteIdIsNotANumber() {
        assertNull(SASPlayerAdConfigXMLConfig.parse(new XML(
                "<smartAd><networkId>104</networkId><siteId>n/a</siteId><pageId>p</pageId></smartAd>")));
    }
}

package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pl.aldenex.model.SmartAd;

/**
 * Requests an smart ads XML object from the server and returns the
 * corresponding {@link SmartAd} list.
 */
public class GetSmartAds extends DataServiceTask<List<SmartAd>>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 */
	public GetSmartAds(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetSmartAds(final String url, final DiscCacheAware cache,
			final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected List<SmartAd> parseData(final String data) {
		// Ads that parse to null are skipped, so XML without usable Ad children gives an empty
		// list; any exception drops the partial list and returns null instead.
		List<SmartAd> result = new LinkedList<SmartAd>();

		try {
			XML xxml = new XML(data);
			for (XML xml : xxml.getChildren("Ad")) {
				SmartAd ad = parseAd(xml);
				if (ad != null)
					result.add(ad);
			}

		} catch (Exception e) {
			result = null;
			// TODO: Proper logging (everywhere in the code!)
		}

		return result;
	}

	/**
	 * Parses a single VAST/XMLMediaAd into a {@link SmartAd} object.
	 * 
	 * @param xml				The <VAST/XMLMediaAd> to parse
	 * @return					The resulting Ad descriptor object
	 */
	protected SmartAd parseAd(final XML xml) {

		SmartAd result = null;

		// Any exception thrown here reaches parseData, which then drops the whole list, not only
		// this ad.
		String id = xml.getAttribute("id").getText();

		// Get <InLine> tag, check if it contains anything

		XML inLine = xml.getChild("InLine");
		// An Ad without InLine returns null, because result is never created.
		if (inLine != null) {

			// Get the impression URLs
			for (XML impression : inLine.getChildren("Impression")) {
				// The ad is created only when the first non-empty impression URL is found.
				if (impression.getText() == null || impression.getText().equals("")) continue;			// no filler, impression

				if (result == null) {
					result = new SmartAd();
					result.id = id;

					result.impressionUrls = new LinkedList<String>();
				}

				result.impressionUrls.add(impression.getText());
			}

			// An ad with no non-empty impression URL is dropped before its creatives are read, so
			// result is non-null from here on.
			if (result == null || result.impressionUrls == null || result.impressionUrls.size() == 0) return null;

			// Get creative data
			XML creatives = inLine.getChild("Creatives");
			if (creatives != null) {
				for (XML creativeXML : creatives.getChildren("Creative")) {
					// TODO: Handle all creative types, not only Linear

					Creative creative = parseCreative(creativeXML);
					if (creative == null) continue;		// no supported creative found

					// Linear found; all creatives are scanned, the last linear one wins
					if (creative.type == Creative.Type.LINEAR) {
						result.streamUrl = creative.contentUrl;
						result.trackStartUrl = creative.trackStartUrl;
						result.trackFirstQuartileUrl = creative.trackFirstQuartileUrl;
						result.trackMidpointUrl = creative.trackMidpointUrl;
						result.trackThirdQuartileUrl = creative.trackThirdQuartileUrl;
						result.trackCompleteUrl = creative.trackCompleteUrl;
						// Always AUDIO, because parseCreative only accepts Linear creatives that
						// have an "audio" MediaFile.
						result.type = SmartAd.SmartAdType.AUDIO;
					}

				}

				// Also covers the case where no Creative was Linear, which leaves streamUrl unset.
				if (result.streamUrl == null || result.streamUrl.equals("")) return null;		// no supported creative found, nothing to play
				
			} else {
				return null;		// no creatives, nothing to play
			}

		}

		return result;
	}

	/** Private class to map one ad creative to the SmartAd object */
	private static class Creative
	{
		/**
		 * Only LINEAR is ever assigned by parseCreative.
		 */
		public enum Type { LINEAR, OVERLAY, COMPANION };

		public Type type;

		public String contentUrl;

		public String trackStartUrl;
		public String trackFirstQuartileUrl;
		public String trackMidpointUrl;
		public String trackThirdQuartileUrl;
		public String trackCompleteUrl;

	}

	/** 
	 * Parse one creative into a Creative object
	 * 
	 * @param xml			<Creative/XML> object to parse
	 * @return				If parsed, creative object. Null either way.
	 */
	@SuppressLint("DefaultLocale")
	protected Creative parseCreative(final XML xml) {

		XML linearXML = xml.getChild("Linear");

		if (linearXML != null) {
			Creative creative = new Creative();
			creative.type = Creative.Type.LINEAR;

			// <Linear>: Content URL
			XML mediaFilesXML = linearXML.getChild("MediaFiles");
			// A Linear without MediaFiles is treated the same as a non-Linear creative.
			if (mediaFilesXML == null) return null;

			boolean found = false; 

			// <Linear>: Find the first audio stream
			for (XML mediaFileXML : mediaFilesXML.getChildren("MediaFile")){
				if (mediaFileXML.getText() == null || mediaFileXML.getText().equals("")) continue;		// no URL in tag, can't read it anyway

				XMLAttribute typeAttr = mediaFileXML.getAttribute("type");
				// The type is compared after lower-casing, so "Audio" and "AUDIO" both match; only
				// the first matching file is used.
				if (typeAttr == null || typeAttr.getText() == null || !(typeAttr.getText().toLowerCase(Locale.ROOT).equals("audio")))
					continue;

				found = true;
				creative.contentUrl = mediaFileXML.getText();
				break;
			}

			if (!(found)) return null;		// no audio stream

			// <Linear>: Event tracking urls
			XML trackingXML = linearXML.getChild("TrackingEvents");
			if (trackingXML != null) {

				for (XML trackingEventXML : trackingXML.getChildren("Tracking")) {

					XMLAttribute eventAttr = trackingEventXML.getAttribute("event");

					// Entries missing a URL or an event name are skipped. Unknown event names are
					// ignored, and a repeated event keeps its last URL.
					if (trackingEventXML.getText() == null || trackingEventXML.getText().equals("")
							|| eventAttr == null || eventAttr.getText() == null || eventAttr.getText().equals(""))
						continue;
					// Lower-cased so "firstQuartile" in the XML matches "firstquartile" below.
					String event = eventAttr.getText().toLowerCase(Locale.ROOT);

					// Get URL into corresponding tracking data
					if (event.equals("start")) {				creative.trackStartUrl = trackingEventXML.getText();
					} else if (event.equals("firstquartile")) {	creative.trackFirstQuartileUrl = trackingEventXML.getText();
					} else if (event.equals("midpoint")) {		creative.trackMidpointUrl = trackingEventXML.getText();
					} else if (event.equals("thirdquartile")) {	creative.trackThirdQuartileUrl = trackingEventXML.getText();
					} else if (event.equals("complete")) {		creative.trackCompleteUrl = trackingEventXML.getText();
					}

				}
			}		

			return creative;
		}

		// No <Linear> creative, don't understand anything else right now, so discard

		return null;
	}
}

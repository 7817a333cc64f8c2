package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Item;

/**
 * Fills the common Item fields id, name, imageUrl, url and page from child nodes with the same
 * names.
 */
public class ItemParser {

	/**
	 * Parses the <code>xml</code> param into a compatible <code>ItemType</code> object,
	 * related with a <code>Class<ItemType></code> param. Will be generated a new
	 * instance of the desired object parsed from data inside <code>xml</code>.
	 *
	 * <p>Be aware that if <code>xml</code> is null or instancing of the object
	 * goes wrong, the parse method will return null</p>
	 * 
	 * @param xml The xml with data that fills the object
	 * @param itemClass Desired object class to represent data.
	 * @return An instance of <code>itemClass</code> filled with data retrieved from <code>xml</code>
     */
	public static <ItemType extends Item> ItemType parse(XML xml, Class<ItemType> itemClass) {
		// Each shorter overload delegates to the next one, passing false for the flag it omits.
		// With all flags false, no field is required.
		return parse(xml, itemClass, false);
	}

	/**
	 * Parses the <code>xml</code> param into a compatible <code>ItemType</code> object,
	 * related with a <code>Class<ItemType></code> param. Will be generated a new
	 * instance of the desired object parsed from data inside <code>xml</code>.
	 *
	 * <p>If some data are absent and <code>idRequired</code> is true,
	 * the method will return null.</p>
	 *
	 * <p>Be aware that if <code>xml</code> is null or instancing of the object
	 * goes wrong, the parse method will return null</p>
	 *
	 * @param xml The xml with data that fills the object
	 * @param itemClass Desired object class to represent data.
	 * @param idRequired If true, id property is compulsory
	 *
	 * @return An instance of <code>itemClass</code> filled with data retrieved from <code>xml</code>
	 */
	public static <ItemType extends Item> ItemType parse(XML xml, Class<ItemType> itemClass, boolean idRequired) {
		return parse(xml, itemClass, idRequired, false);
	}

	/**
	 * Parses the <code>xml</code> param into a compatible <code>ItemType</code> object,
	 * related with a <code>Class<ItemType></code> param. Will be generated a new
	 * instance of the desired object parsed from data inside <code>xml</code>.
	 *
	 * <p>If some data are absent and <code>idRequired</code> or <code>nameRequired</code> is true,
	 * the method will return null.</p>
	 *
	 * <p>Be aware that if <code>xml</code> is null or instancing of the object
	 * goes wrong, the parse method will return null</p>
	 *
	 * @param xml The xml with data that fills the object
	 * @param itemClass Desired object class to represent data.
	 * @param idRequired If true, id property is compulsory
	 * @param nameRequired If true, name property is compulsory
	 *
	 * @return An instance of <code>itemClass</code> filled with data retrieved from <code>xml</code>
	 */
	public static <ItemType extends Item> ItemType parse(XML xml, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired) {
		return parse(xml, itemClass, idRequired, nameRequired, false);
	}

	/**
	 * Parses the <code>xml</code> param into a compatible <code>ItemType</code> object,
	 * related with a <code>Class<ItemType></code> param. Will be generated a new
	 * instance of the desired object parsed from data inside <code>xml</code>.
	 *
	 * <p>If some data are absent and <code>idRequired</code>, <code>nameRequired</code> or <code>imageUrlRequired</code> is true,
	 * the method will return null.</p>
	 *
	 * <p>Be aware that if <code>xml</code> is null or instancing of the object
	 * goes wrong, the parse method will return null</p>
	 *
	 * @param xml The xml with data that fills the object
	 * @param itemClass Desired object class to represent data.
	 * @param idRequired If true, id property is compulsory
	 * @param nameRequired If true, name property is compulsory
	 * @param imageUrlRequired If true, image property is compulsory
	 *
	 * @return An instance of <code>itemClass</code> filled with data retrieved from <code>xml</code>
	 */
	public static <ItemType extends Item> ItemType parse(XML xml, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired, boolean imageUrlRequired) {
		return parse(xml, itemClass, idRequired, nameRequired, imageUrlRequired, false);
	}

	/**
	 * Parses the <code>xml</code> param into a compatible <code>ItemType</code> object,
	 * related with a <code>Class<ItemType></code> param. Will be generated a new
	 * instance of the desired object parsed from data inside <code>xml</code>.
	 *
	 * <p>If some data are absent and
	 * <code>idRequired</code>, <code>nameRequired</code>, <code>imageUrlRequired</code> or <code>urlRequired</code> is true,
	 * the method will return null.</p>
	 *
	 * <p>Be aware that if <code>xml</code> is null or instancing of the object
	 * goes wrong, the parse method will return null</p>
	 *
	 * @param xml The xml with data that fills the object
	 * @param itemClass Desired object class to represent data.
	 * @param idRequired If true, id property is compulsory
	 * @param nameRequired If true, name property is compulsory
	 * @param imageUrlRequired If true, image property is compulsory
	 * @param urlRequired If true, url property is compulsory
	 *
	 * @return An instance of <code>itemClass</code> filled with data retrieved from <code>xml</code>
	 */
	public static <ItemType extends Item> ItemType parse(XML xml, Class<ItemType> itemClass, boolean idRequired, boolean nameRequired, boolean imageUrlRequired, boolean urlRequired) {

		// A null xml returns null before any flag is checked.
		if (xml == null) { return null;}

		ItemType r = null;

		// Attempt to get all data
		String id = null, name = null, imageUrl = null, url = null, page = null;
		XML data;

		// A required field that is missing or has empty text returns null at once. No instance is
		// created and later fields are not read.
		data = xml.getChild("id");
		// Empty text counts as missing, so the field stays null.
		if (data != null && !"".equals(data.getText())) {
			id = data.getText();
		}
		else if (idRequired) { return null;}

		data = xml.getChild("name");
		if (data != null && !"".equals(data.getText())) {
			// Only name is HTML-decoded. id, image, url and page are kept as raw text.
			name = Html.fromHtml(data.getText()).toString();
		}
		else if (nameRequired) { return null;}

		data = xml.getChild("image");
		if (data != null && !"".equals(data.getText())) {
			imageUrl = data.getText();
		}
		else if (imageUrlRequired) {return null;}

		data = xml.getChild("url");
		if (data != null && !"".equals(data.getText())) {
			url = data.getText();
		}
		else if (urlRequired) {return null;}

		// page is never required.
		data = xml.getChild("page");
		if (data != null && !"".equals(data.getText())) {
			page = data.getText();
		}

		try {
			// newInstance needs an accessible no-argument constructor. Any exception is swallowed,
			// so r stays null and the caller gets null.
			r = itemClass.newInstance();

			// Fields are assigned even when null, which overwrites any value the constructor set.
			r.id = id;
			r.name = name;
			r.imageUrl = imageUrl;
			r.url = url;
			r.page = page;
		} catch (Exception e) {
		}

		return r;
	}
	
}

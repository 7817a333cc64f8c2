/*
 * Stand-in for the Zeh Fernando XML reader's attribute (com.zehfernando.data.xml.XMLAttribute),
 * which no package registry serves: the value of one attribute, read by XML.getAttribute.
 */
package com.zehfernando.data.xml;

public class XMLAttribute {

	private final String text;

	XMLAttribute(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getTextAsInt() {
		return Integer.parseInt(text.trim());
	}
}

/*
 * Stand-in for the Zeh Fernando XML reader (com.zehfernando.data.xml.XML), which no package
 * registry serves. Written from the project's parsers and tasks: it parses a document for real with
 * the platform's DOM parser (javax.xml.parsers, present on Android and on the JVM) and gives the
 * members those callers use: the root element from new XML(String), child elements by name, the
 * node name, the text as String/int/long/float, and attributes.
 */
package com.zehfernando.data.xml;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XML {

	private final Element element;

	/**
	 * Parses the document; the new object stands for its root element. A document that does not
	 * parse throws IllegalArgumentException.
	 */
	public XML(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setCoalescing(true);
			element = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot parse XML: " + e.getMessage(), e);
		}
	}

	private XML(Element element) {
		this.element = element;
	}

	public String getNodeName() {
		return element.getNodeName();
	}

	/**
	 * The first child element with this name, or null when there is none.
	 */
	public XML getChild(String name) {
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
				return new XML((Element) node);
			}
		}
		return null;
	}

	/**
	 * All child elements, in document order.
	 */
	public ArrayList<XML> getChildren() {
		return getChildren(null);
	}

	/**
	 * The child elements with this name, in document order; an empty list when there are none.
	 */
	public ArrayList<XML> getChildren(String name) {
		ArrayList<XML> children = new ArrayList<XML>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || node.getNodeName().equals(name))) {
				children.add(new XML((Element) node));
			}
		}
		return children;
	}

	/**
	 * All text inside the element (CDATA included, inline markup dropped), trimmed; "" when it has
	 * none.
	 */
	public String getText() {
		return element.getTextContent().trim();
	}

	public int getTextAsInt() {
		return Integer.parseInt(getText());
	}

	public long getTextAsLong() {
		return Long.parseLong(getText());
	}

	public float getTextAsFloat() {
		return Float.parseFloat(getText());
	}

	/**
	 * The attribute with this name, or null when the element has none.
	 */
	public XMLAttribute getAttribute(String name) {
		return element.hasAttribute(name) ? new XMLAttribute(element.getAttribute(name)) : null;
	}
}

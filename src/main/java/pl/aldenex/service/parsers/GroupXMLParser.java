/*
 * Base for parsers that read a group node into a Group. parse fills the shared fields, gets the
 * group instance from createGroup and passes each child of items to parseItem, both of which
 * subclasses supply. Text fields are set only from non-empty children.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Group;

public abstract class GroupXMLParser <GroupType extends Group<GroupItemType>, GroupItemType> {

	public GroupXMLParser() {
	}

	/**
	 * Parses a <code>Group</code> from a given <code>XML</code>, calling <code>createGroup()</code>
	 * and <code>parseItem()</code>.
	 */
	public GroupType parse(XML groupXML) {

		GroupType group = createGroup();

		XML node = groupXML.getChild("id");
		if (node != null && !node.getText().equals("")) group.id = node.getText();

		node = groupXML.getChild("name");
		if (node != null && !node.getText().equals("")) group.name = node.getText();

		node = groupXML.getChild("image");
		if (node != null && !node.getText().equals("")) group.imageUrl = node.getText();

		node = groupXML.getChild("description");
		if (node != null && !node.getText().equals("")) group.description = node.getText();

		// The url falls back through itemsUrl, then contentUrl, then url, taking the first
		// non-empty one. A url already set by createGroup is kept.
		if (group.url == null) {
			node = groupXML.getChild("itemsUrl");
			if (node != null && !node.getText().equals("")) group.url = node.getText();
		}

		if (group.url == null) {
			node = groupXML.getChild("contentUrl");
			if (node != null && !node.getText().equals("")) group.url = node.getText();
		}

		if (group.url == null) {
			node = groupXML.getChild("url");
			if (node != null && !node.getText().equals("")) group.url = node.getText();
		}

		// items is always replaced with a new list, so it is empty rather than null when there is
		// no items node.
		group.items = new ArrayList<GroupItemType>();

		node = groupXML.getChild("items");
		
		if (node != null) {
			// Every child of items is passed to parseItem whatever its tag, and items for which a
			// subclass returns null are left out.
			List<XML>itemsXML = node.getChildren();

			if (itemsXML.size() > 0) {

				for (XML itemXML : itemsXML) {
					GroupItemType groupItem = parseItem(itemXML);
					if (groupItem != null) group.items.add(groupItem);
				}
			}
		}

		return group;
	}
	
	abstract protected GroupType createGroup();
	abstract protected GroupItemType parseItem(XML itemNode);

}

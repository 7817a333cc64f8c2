/*
 * Creates an Item subclass from a JsonObject by reading id, name, image and url as strings and
 * instantiating the requested class reflectively. Each shorter overload passes false for the
 * missing required flags, down to the six-argument form. The fields are checked in the order id,
 * name, image, url. The first required field that is absent, non-primitive or empty makes the
 * result null; so do a null node and a class that cannot be instantiated.
 */
package pl.beldaro.service.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import pl.aldenex.model.Item;

/**
 * Parsuje 1 element z JSONa
 */
public class ItemJSONParser {

    public static <ItemType extends Item> ItemType parse( JsonObject itemNode, Class<ItemType> linkItemClass ) {
        return parse( itemNode, linkItemClass, false );
    }

    public static <ItemType extends Item> ItemType parse( JsonObject itemNode, Class<ItemType> linkItemClass, boolean idRequired ) {
        return parse( itemNode, linkItemClass, idRequired, false );
    }

    public static <ItemType extends Item> ItemType parse( JsonObject itemNode, Class<ItemType> linkItemClass, boolean idRequired, boolean nameRequired ) {
        return parse(itemNode, linkItemClass, idRequired, nameRequired, false);
    }

    public static <ItemType extends Item> ItemType parse( JsonObject itemNode, Class<ItemType> linkItemClass, boolean idRequired, boolean nameRequired, boolean imageUrlRequired ) {
        return parse(itemNode, linkItemClass, idRequired, nameRequired, imageUrlRequired, false);
    }

    /**
     * With idRequired true and {"id":"","name":"A"}, id is empty, so null is returned without
     * reading name. With idRequired false, the same object yields an item with id "" and name "A".
     */
    public static <ItemType extends Item> ItemType parse( JsonObject itemNode, Class<ItemType> linkItemClass, boolean idRequired, boolean nameRequired, boolean imageUrlRequired, boolean urlRequired ) {
        ItemType result = null;

        String id = null;
        String name = null;
        String imageURL = null;
        String url = null;

        if (itemNode == null) result = null;
        else {
            JsonElement node;

            // ID
            node = itemNode.get("id");
            // A non-primitive value, such as a nested object or array under id, counts as absent.
            if ((node != null) && (node.isJsonPrimitive())) id = node.getAsString();
            if ((idRequired) && ((id == null) || (id.equals("")))) result = null;
            else {

                // Nazwa
                node = itemNode.get("name");
                if ((node != null) && (node.isJsonPrimitive())) name = node.getAsString();
                if ((nameRequired) && ((name == null) || (name.equals("")))) result = null;
                else {

                    // Image URL
                    node = itemNode.get("image");
                    if ((node != null) && (node.isJsonPrimitive())) imageURL = node.getAsString();
                    if ((imageUrlRequired && (imageURL == null || imageURL.equals("")))) result = null;
                    else {

                        // URL
                        node = itemNode.get("url");
                        if ((node != null) && (node.isJsonPrimitive())) url = node.getAsString();
                        if ((urlRequired && (url == null || url.equals("")))) result = null;
                        else {
                            try {
                                // newInstance needs an accessible no-argument constructor. Any
                                // exception is turned into a null result instead of being thrown.
                                result = linkItemClass.newInstance();

                                // Wypelnij dane
                                result.id = id;
                                result.name = name;
                                result.imageUrl = imageURL;
                                result.url = url;

                            } catch (Exception e) {  result = null; }
                        }
                    }
                }
            }
        }

        return result;
    }

}

/*
 * Fills the size placeholders of an image URL template, and passes null through unchanged.
 */
package pl.aldenex.utils;

public class ImageURLUtils {
	public static String getImageURL(String url, int imageWidth, int imageHeight) {
		String imageURL = null;
		
		if( url != null) {
			// Every occurrence is replaced: "img?w=[WIDTH]&h=[HEIGHT]" with 320 and 240 becomes
			// "img?w=320&h=240".
			imageURL = url.replace("[WIDTH]", "" + imageWidth);
			imageURL = imageURL.replace("[HEIGHT]", "" + imageHeight);
		}
		
		return imageURL;
	}
}

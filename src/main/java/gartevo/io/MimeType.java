/*
 * Maps MIME type strings to enum constants: each constant lists one or more strings, the static
 * block indexes all of them, fromString looks up the lower-cased input, and toString returns the
 * first string.
 */
package gartevo.io;

import android.annotation.SuppressLint;

import java.util.HashMap;

public enum MimeType {
	
	AUDIO_MP3("audio/mpeg"),
	AUDIO_M3U("audio/x-mpegurl","audio/mpegurl"),
	VIDEO_MP4("video/mp4"),
	IMAGE_JPEG("image/jpeg"),
	APPLICATION_M3U8("application/x-mpegurl"),
	APPLICATION_ZIP("application/zip");
	
	private static HashMap<String, MimeType> _map;

	static {

		_map = new HashMap<String, MimeType>();
		for(MimeType mimeType : MimeType.values()){
			
			for(String mimeTypeString : mimeType._types){
				
				_map.put(mimeTypeString, mimeType);
			}
		}
	}
	
	protected String[] _types;
	
	 MimeType(String ... types){

		_types = types;
	}
	
	 @Override
	 public String toString(){

		 return _types[0];
	 }
	 
	 @SuppressLint("DefaultLocale")
	public static MimeType fromString(String value){
		 
		 // Returns null for a string no constant lists; a null value throws.
		 return _map.get(value.toLowerCase());
	 }
}

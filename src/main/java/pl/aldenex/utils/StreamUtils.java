/*
 * Filters a stream list down to the streams whose mimeType is the MP4 video constant, compared by
 * identity, keeping input order. A null input gives an empty list, so callers never receive null.
 */
package pl.aldenex.utils;

import java.util.LinkedList;
import java.util.List;

import gartevo.io.MimeType;
import gartevo.os.Build;

import pl.aldenex.model.Stream;

public class StreamUtils
{
	public static List<Stream> getCompatibleVideoStreams(List<Stream> streams)
	{
        List<Stream> compatibleStreams = new LinkedList<Stream>();
        
        if (streams != null && (Build.VERSION.SDK_INT < 16 || compatibleStreams.size() == 0))
        {
            // iterate through streams
            for (Stream stream : streams)
            {
                // we support only mp4 streams
                if(stream.mimeType == MimeType.VIDEO_MP4) compatibleStreams.add(stream);
            }
        }
        
        return compatibleStreams;
	}
}

/*
 * Describes a song vote as a Facebook Open Graph object and action for the FacebookActionShare
 * base. The overrides supply the object JSON, the graph paths and the object name. getObjectJson
 * turns the song set by init into Open Graph properties through SongSerializer. clone builds a new
 * injected instance through cloneProvider and gives it the same song.
 */
package pl.beldaro.commands;

import com.facebook.FacebookRequestError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.lib.R;
import pl.aldenex.commands.Command;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Song;

/**
 * Shares a vote for a song as a Facebook Open Graph action.
 */
public class FacebookShareVote extends FacebookActionShare< Song >
{
    @Inject
    Provider<FacebookShareVote> cloneProvider;

    /**
     * Set by init and read by getObjectJson and clone.
     */
    private Song song;

    public FacebookShareVote()
    {}

    @Override
    public FacebookActionShare< Song > init(Song song)
    {
        this.song = song;

        return this;
    }

    @Override
    protected String getObjectJson()
    {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // The custom serializer replaces Gson's field-by-field output, so only the Open Graph keys
        // listed in SongSerializer reach the JSON.
        gsonBuilder.registerTypeAdapter( Song.class, new SongSerializer() );

        Gson gson =  gsonBuilder.create();

        return gson.toJson( song );
    }

    @Override
    public String getGraphObjectPath() {
        // Graph API path where the song object is created for the current user.
        return "me/objects/music.song";
    }

    @Override
    public String getGraphActionPath()
    {
        return "me/radioeskamobile:vote";
    }

    @Override
    protected String getObjectName() {
        return "song";
    }

    @Override
    public Command<Void, FacebookRequestError> clone() {
        // Builds a fresh injected command and carries the song over, so the copy can run on its
        // own.
        return cloneProvider.get().init( song );
    }

    private class SongSerializer implements JsonSerializer<Song>
    {
        @Override
        public JsonElement serialize(Song song, Type type, JsonSerializationContext jsonSerializationContext)
        {
            JsonObject obj = new JsonObject();

            // resources is not declared in this class, so it comes from the FacebookActionShare
            // base and is filled by that base's injection.
            obj.addProperty("fb:app_id", resources.getString( R.string.facebook_app_id));

            obj.addProperty( "og:type", "music.song" );

            // og:image is added only when the song or one of its artists has an image URL;
            // otherwise the key is left out.
            String url = getSongImageUrlWithSize( song, 1200, 630 );

            if( url != null)
                obj.addProperty( "og:image", url );

            obj.addProperty( "og:url", song.url );

            obj.addProperty( "og:title", song.name );

            return obj;
        }

        private String getSongImageUrlWithSize( Song song, int width, int height)
        {
            String url = getSongImageUrl( song );

            if( url != null )
            {
                // For example, a URL containing "[WIDTH]x[HEIGHT]" becomes "1200x630". A URL with
                // no placeholders comes back unchanged.
                url = url.replace("[WIDTH]", Integer.toString( width ) );

                url = url.replace("[HEIGHT]", Integer.toString( height ));
            }

            return url;
        }

        /**
         * Song image, or the first artist image when the song has none.
         */
        private String getSongImageUrl( Song song )
        {
            if( song.imageUrl != null){
                return song.imageUrl;
            }

            if( song.artists != null ){
                // Artists are checked in list order, and the first one with an image URL wins.
                for( Artist artist : song.artists ){
                    if( artist.imageUrl != null){
                        return artist.imageUrl;
                    }
                }
            }

            return null;
        }
    }
}

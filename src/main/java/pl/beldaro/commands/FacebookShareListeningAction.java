/*
 * Fills in FacebookActionShare's hooks for a station. The object JSON carries the app id read from
 * resources, the og:type, an optional image, and the station's url and name. The "radio_station"
 * parameter passes the created object's id to me/music.listens.
 */
package pl.beldaro.commands;

import com.facebook.FacebookRequestError;
import com.google.gson.JsonObject;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.lib.R;
import pl.aldenex.commands.Command;
import pl.aldenex.model.Station;

/**
 * Shares that the user listens to a radio station, as the Open Graph music.listens action on a
 * music.radio_station object.
 */
public class FacebookShareListeningAction extends FacebookActionShare<Station<?>> {

    @Inject
    Provider<FacebookShareListeningAction> cloneProvider;

    /**
     * Set by init and read by getObjectJson; init must run before the command runs.
     */
    private Station<?> station;

    @Override
    public FacebookActionShare<Station<?>> init(Station<?> station) {
        this.station = station;
        return this;
    }

    @Override
    protected String getObjectJson() {
        JsonObject obj = new JsonObject();
        obj.addProperty("fb:app_id", resources.getString(R.string.facebook_app_id));
        obj.addProperty("og:type", "music.radio_station");
        // og:image is left out when the station has no image; url and title are added as they are,
        // even when null.
        if (station.imageUrl != null)
            obj.addProperty("og:image", station.imageUrl);
        obj.addProperty("og:url", station.url);
        obj.addProperty("og:title", station.name);
        return obj.toString();
    }

    @Override
    public String getGraphObjectPath() {
        // The object is created first, and its id then fills the radio_station parameter of the
        // action below.
        return "me/objects/music.radio_station";
    }

    @Override
    public String getGraphActionPath() {
        return "me/music.listens";
    }

    @Override
    protected String getObjectName() {
        return "radio_station";
    }

    @Override
    public Command<Void, FacebookRequestError> clone() {
        // The clone is re-initialised with the same station.
        return cloneProvider.get().init(station);
    }
}

/*
 * Turns an incoming view link into app navigation or radio playback. run passes the stored intent
 * to handleIntent, which picks a handler by the URI host. It stores whether the link was acted on
 * as the command's result and then signals completion. Movie, series and group links go through
 * navigateTo. That method opens the screen at once or, when init asked for it, only records the
 * screen as the default.
 */
package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.model.Model;
import pl.aldenex.model.Movie;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.views.ScreenType;

public class HandleDeepLink extends Command<Boolean, Void> {

	private Intent mIntent;

	@Inject Provider<NavigateTo> navigateToProvider;
	@Inject Provider<PlayRadioStation> playRadioStation;
    @Inject Provider<HandleDeepLink> cloneProvider;
    @Inject Resources resources;
    @Inject Model model;
    @Inject 
    @Named("defaultScreenType") ValueObject<ScreenType> defaultScreenType;
    @Inject 
    @Named("defaultScreenArguments") ValueObject<Bundle> defaultScreenArguments;


	/**
	 * Set in init and carried over by clone. When true, the target goes into the shared
	 * default-screen holders; when false, the app navigates immediately.
	 */
	private boolean mSetDefaultScreen;

	@Override
	public void run() {
		super.run();
		// The stored Boolean is what listeners read back through getResult. HandleIncomingIntent
		// does this to decide whether the whole intent was handled.
		_result = handleIntent(mIntent);
		dispatchOnComplete();
	}

    public HandleDeepLink init(Intent intent, boolean setDefaultScreen) {
		mIntent = intent;
		mSetDefaultScreen = setDefaultScreen;
		return this;
	}

	private boolean handleIntent(Intent intent) {
		boolean result = false;
		// Only ACTION_VIEW intents are inspected; a null intent, any other action or a link without
		// a path yields false. The URI host picks the target, e.g. "station_group" opens the radio
		// group list.
		if(intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && !intent.getData().getPathSegments().isEmpty()) {			
			// Web links need at least three path segments and carry the movie id in the third, so
			// a path /a/b/123 opens movie 123. Custom-host links put the id in the first segment.
			if(intent.getData().getHost().equals("www.aldenex.pl") && intent.getData().getPathSegments().size() > 2){
				result = openMovie(intent.getData().getPathSegments().get(2));								
			}else if(intent.getData().getHost().equals("movie")){
				result = openMovie(intent.getData().getPathSegments().get(0));
			}else if(intent.getData().getHost().equals("station_group")){
				result = openRadioGroup(intent.getData());
			}else if(intent.getData().getHost().equals("series_season")){
				result = openSeries(intent.getData());
			}else if(intent.getData().getHost().equals("station")){
				result = openRadioStation(intent.getData());
			}
		}
		return result;		
	}

	private boolean openRadioStation(Uri data) {
		boolean result = false;
		String id = data.getPathSegments().get(0);		
		// Only radio stations are played. An unknown id, or any other Station subtype, gives false
		// and nothing runs.
		Station<?> station = model.stationsList.getStationById(id);
		if(station instanceof RadioStation){
			playRadioStation.get().init((RadioStation)station).run();
			result = true;
		}
		return result;
	}

	private boolean openSeries(Uri data) {
		boolean result = true;
		String seriesId = data.getPathSegments().get(0);
		// For example, path /42/7 yields series 42 and season 7 and opens the SEASON screen. A
		// single segment leaves seasonId null, and the method returns false.
		String seasonId = data.getPathSegments().size() > 1 ? data.getPathSegments().get(1) : null;		
		if(seriesId != null && seasonId != null){
			Bundle args = new Bundle();
			args.putString("seasonId", seasonId);
			args.putString("seriesId", seriesId);
			navigateTo(ScreenType.SEASON, args);		
		}else{
			result = false;
		}
		return result;		
	}

	private boolean openRadioGroup(Uri data) {
		boolean result = false;
		if(data.getPathSegments().get(0) != null) {
			Bundle args = new Bundle();
			args.putString("stationsGroupId", data.getPathSegments().get(0));
			navigateTo(ScreenType.RADIO_STATIONS_LIST, args);
			result = true;
		}		
		return result;
	}

	private boolean openMovie(String movieId) {
		boolean result = false;
		if(movieId != null){
		    // Only the id is set on the new Movie. The MOVIE screen receives it serialized in its
		    // arguments under the key "movie".
		    Movie movie = new Movie();
		    movie.id = movieId;
		    Bundle arguments = new Bundle();
		    arguments.putSerializable("movie", movie);
		    navigateTo(ScreenType.MOVIE, arguments);
		    result = true;
		}		
		return result;
	}

	protected void navigateTo(ScreenType screen, Bundle arguments) {
		if(mSetDefaultScreen) {
			defaultScreenType.setValue(screen);
			defaultScreenArguments.setValue(arguments);			
		} else {
			// Each navigation pulls a fresh NavigateTo from the provider, initialises it with the
			// screen and arguments, and calls run on it directly.
			navigateToProvider.get().init(screen, arguments).run();
		}
	}

	@Override
	public Command<Boolean, Void> clone() {
		// Copies the command by getting a new injected instance and applying the same intent and
		// default-screen flag again.
		return cloneProvider.get().init(mIntent, mSetDefaultScreen);
	}
}

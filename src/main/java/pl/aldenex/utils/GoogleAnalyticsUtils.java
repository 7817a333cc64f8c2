/*
 * Reports app usage to Google Analytics as screen views and events. init loads lookup tables from
 * array resources (screen codes, UI action codes and placeholder tags). It then subscribes to
 * navigation, UI interactions, side-menu clicks, login status, station changes and notification
 * clicks, and creates the tracker. Each listener turns its signal into a category and action, or a
 * screen name, and passes it to trackEvent or trackView. Patterns may contain tags that
 * replaceTags resolves first from the navigation Bundle through BundleExplorer and then from the
 * model. trackNetwork keeps per-host success counters in shared preferences and reports server-up
 * and server-down events.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URL;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.Logout;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Group;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.Station;
import pl.aldenex.utils.uiTracker.OnUIInteractioListener;
import pl.aldenex.utils.uiTracker.UITracker;
import pl.aldenex.views.ScreenType;

/**
 * Scoped as a singleton, so every injection site shares the tracker, the lookup tables and the
 * listeners registered by init.
 */
@Singleton
public class GoogleAnalyticsUtils {
	
	/**
	 * When true, views, events and network responses are also written to the log.
	 */
	public static boolean DEBUG = false;
	
	@Inject
	Application application;
	@Inject
	Resources resources;
	@Inject
	Model model;
	@Inject
	BundleExplorer bundleExplorer;
	@Inject
	NavigationTracker navigationTracker;
	@Inject
	UITracker uiTracker;
	@Inject
	@Named("onSideMenuItemClicked")
	Signal<Object> onSideMenuItemClicked;
	@Inject
	@Named("onNetworkResponse")
	Signal<NetworkResponse> onNetworkResponse;
	@Inject
	@Named("googleAnalytics")
	SharedPreferences sharedPreferences;
	@Inject
	@Named("onNotificationClicked")
	Signal<Integer> onNotificationClicked;
	
	/**
	 * Holds the last screen reported by navigation. The station listener reads it to re-send the
	 * radio player view when the station changes while that screen is current.
	 */
	private ScreenType _recentScreenType; 
	
	
	private GoogleAnalytics _googleAnalytics;
	private Tracker _googleAnalyticsTracker;
	
	/**
	 * Success count per host name, loaded from and written back to sharedPreferences by
	 * trackNetwork.
	 */
	private HashMap<String, Integer> _networkSuccessesByDomain = new HashMap<String, Integer>();
	
	/**
	 * Screen name pattern per screen type. Screen types missing from this map are not reported by
	 * trackView.
	 */
	private HashMap<ScreenType, String> _viewCodes = new HashMap<ScreenType, String>();
	
	protected static class EventInfo{
		public String categoryId;
		public String actionId;
	}
	
	/**
	 * Keyed by the interaction id that UITracker reports, taken from the resource id at index 0 of
	 * each action entry.
	 */
	private SparseArray<EventInfo> _uiEventsInfoByInteractionId = new SparseArray<EventInfo>();
	
	/**
	 * Placeholder strings that replaceTags searches for in screen and action patterns.
	 */
	private String[] _tags;
	
	/**
	 * The tables and tags are loaded before the listeners that read them are registered. A second
	 * call would register every listener again.
	 */
	public void init(){
		mapScreenTypesToCodes();
		mapUIActionsToCodes();
		
		loadTags();
		trackNavigation();
		trackUIActions();
		trackLoginStatus();
		trackStationChange();
		createGATracker();
		trackNotification();
	}
	
	private void mapScreenTypesToCodes(){
		// Each item of GA_Screens is itself an array resource. Index 0 holds a ScreenType constant
		// name and index 1 holds the screen name pattern.
		TypedArray itemsDataList = resources.obtainTypedArray( R.array.GA_Screens );
		for(int i=0; i<itemsDataList.length();i++){
			int resourceId = itemsDataList.getResourceId( i, 0 );
			TypedArray itemData = resources.obtainTypedArray( resourceId );
			// ScreenType.valueOf throws on a name that is not a constant or on null, so such
			// entries are skipped and the loop continues.
			try{
				_viewCodes.put( ScreenType.valueOf( itemData.getString(0) ), itemData.getString(1) );
			}catch(Exception ex){
				
			}
			// Recycling sits outside the try, so skipped entries are recycled too.
			itemData.recycle();
		}
		itemsDataList.recycle();
	}
	
	private void mapUIActionsToCodes(){
		TypedArray itemsDataList = resources.obtainTypedArray( R.array.GA_UI_Actions );
		for(int i=0; i<itemsDataList.length();i++){
			int resourceId = itemsDataList.getResourceId( i, 0 );
			TypedArray itemData = resources.obtainTypedArray( resourceId );
			EventInfo eventInfo = new EventInfo(); 
			eventInfo.categoryId = itemData.getString(1);
			eventInfo.actionId = itemData.getString(2);
			// Index 0 is read as a resource id and used as the interaction key; an entry without
			// one is stored under -1. Index 1 is the event category and index 2 the action
			// pattern.
			_uiEventsInfoByInteractionId.put( itemData.getResourceId(0, -1), eventInfo );
			itemData.recycle();
		}
		itemsDataList.recycle();
	}
	
	private void loadTags(){
		TypedArray tags = resources.obtainTypedArray( R.array.GA_Tags );
		// The resource order becomes the order in which replaceTags tries the tags.
		_tags = new String[ tags.length() ];
		for(int i=0;i<tags.length();i++){
			_tags[i] = tags.getString( i );
		}
		tags.recycle();
	}
	
	private void createGATracker(){
		_googleAnalytics = GoogleAnalytics.getInstance(application);
		// With dry run off, hits are actually sent. Queued hits are dispatched every 15 seconds.
		_googleAnalytics.setDryRun(false);
		_googleAnalytics.setLocalDispatchPeriod(15);
		// The property ID comes from the GA_UA_ID string resource. trackView and trackEvent send
		// through this tracker, so it has to exist before any hit is sent.
		_googleAnalyticsTracker = _googleAnalytics.newTracker(resources.getString(R.string.GA_UA_ID));
	}
	
	private void trackNavigation(){
		navigationTracker.addOnNavigationListener( new NavigationTracker.OnNavigationListener() {
			
			@Override
			public void onNavigation( ScreenType screenType, Bundle arguments ) {
				// The screen is stored before it is reported, so the station listener knows which
				// screen is current.
				_recentScreenType = screenType;
				trackView( screenType, arguments );
			}
		});
	}
	private void trackNotification() {
		onNotificationClicked.add(new SignalListener<Integer>() {
			@Override
			public void onSignal(Integer signal) {
				// Only codes 1 and 2 are reported, as player play and pause events. Any other
				// value is ignored.
				switch (signal) {
				case 1: // play
					trackEvent(resources.getString(R.string.GA_Category_Player), resources.getString(R.string.GA_Action_Notification_play));
					break;
				case 2: // pause
					trackEvent(resources.getString(R.string.GA_Category_Player), resources.getString(R.string.GA_Action_Notification_pause));
					break;
				default:
					break;
				}
			}
		});
	}
	
	String _userAgent;
	
	private void trackNetwork(){
		// The system HTTP user agent is read once and then inserted into every server-up and
		// server-down event.
		_userAgent = System.getProperty("http.agent");
		
		//inicjuj network success counters
		Map<String, ?> networkSuccessesByDomain = sharedPreferences.getAll();
		
		// Only Integer values are restored, so other entries in the same preferences file are
		// ignored.
		for (Map.Entry<String, ?> entry : networkSuccessesByDomain.entrySet()) {
			if (entry.getValue() instanceof Integer){
				_networkSuccessesByDomain.put(entry.getKey(), (Integer) entry.getValue() );
			}
		}
		
		onNetworkResponse.add(new SignalListener<NetworkResponse>() {
			
			@Override
			public void onSignal(NetworkResponse networkResponse) {
				if(DEBUG)
					Log.i("aldeNex", networkResponse.success + " / " + networkResponse.responseCode + " / " + NetworkUtils.getIP() + " / " + networkResponse.url );
				
				String event = null;
				
				// A successful response with a code from 0 to 399, other than 302 and 307, counts
				// toward its host. Any other successful response produces nothing.
				if(networkResponse.success){
					//the server is up
					
					//ignore redirects
					if(networkResponse.responseCode >=0 && networkResponse.responseCode < 400 && networkResponse.responseCode != 302 && networkResponse.responseCode != 307){
						
						// the domain of the server
						String domain = null;
						// A malformed URL leaves domain null, and the response is dropped.
						try{
							URL url = new URL(networkResponse.url);
							domain = url.getHost();
						}catch(Exception ex){};
						
						if(domain == null)
							return;
						
						//get the amount of recent successes for this server,
						Integer successesCount = _networkSuccessesByDomain.get( domain );
						// Example: a stored 24 becomes 25. That builds a server-up event with the
						// host, count, user agent and current time in epoch seconds, then resets
						// the counter to 0. A host seen for the first time starts at 1.
						if(successesCount!=null){
							successesCount = successesCount + 1;
							
							//if it's exactly the 25th one, send a notification
							if(successesCount == 25){
								event = resources.getString(R.string.GA_Action_Error_serverUp);
								event = event.replace("[domain]", "" + domain);
								event = event.replace("[count]", "" + successesCount);
								event = event.replace("[userAgent]", _userAgent);
								event = event.replace("[date]", "" + ( GregorianCalendar.getInstance( TimeZone.getTimeZone("Europe/Warsaw") ).getTimeInMillis() / 1000));
								
								successesCount = 0;
							}
							
						}else{
							successesCount = 1;
						}
						
						
						//set correct value
						_networkSuccessesByDomain.put( domain , successesCount);
						
						//save changes to shared prefs.
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// commit writes synchronously, so the count survives restarts and is
						// reloaded by the loop at the top of this method.
						editor.putInt(domain, successesCount);
						editor.commit();
					}
					
				}else{
					//the server is down
					if(networkResponse.responseCode < 400 && networkResponse.responseCode != 110 && 
						networkResponse.responseCode != 302 && networkResponse.responseCode != 307 &&
						networkResponse.responseCode!= -4 && networkResponse.responseCode!=-1 && 
						networkResponse.responseCode!=-6){
							// A failure with a code under 400 that is not in the listed set ends
							// here without an event. Codes of 400 or higher, and the listed codes,
							// go on to be reported.
							return;
					}
					
					// The server-down event fills in the code, the full URL, the user agent, the
					// epoch seconds and the device IP, using x.x.x.x when no IP is available.
					event = resources.getString(R.string.GA_Action_Error_serverDown);
					event = event.replace("[responseCode]", "" + networkResponse.responseCode);
					event = event.replace("[url]", networkResponse.url);
					event = event.replace("[userAgent]", _userAgent);
					event = event.replace("[date]", "" + ( GregorianCalendar.getInstance( TimeZone.getTimeZone("Europe/Warsaw") ).getTimeInMillis() / 1000)  );
					event = event.replace("[ip]", NetworkUtils.getIP()!=null?NetworkUtils.getIP():"x.x.x.x");
				}
				
				// event stays null for ordinary successes, so only every 25th success and the
				// qualifying failures reach the error category.
				if(event!=null){
					trackEvent(resources.getString( R.string.GA_Category_Error ), event);
				}
			}
		});
	}
	
	private void trackUIActions(){
		uiTracker.addOnUIInteractionListener( new OnUIInteractioListener() {
			
			@Override
			public void onUIInteraction(int interactionId, Bundle info) {
				// Interactions without an entry in GA_UI_Actions are ignored. For the others, the
				// action pattern has its tags resolved from the interaction's Bundle before
				// sending.
				EventInfo eventInfo = _uiEventsInfoByInteractionId.get( interactionId );
				if(eventInfo!=null){
					String actionId = replaceTags( eventInfo.actionId, info);
					trackEvent(eventInfo.categoryId, actionId);
				}
			}
		});
		
		onSideMenuItemClicked.add( new SignalListener<Object>() {
			@Override
			public void onSignal(Object signal) {
				// A side-menu signal is either a ScreenType or a Provider. A ScreenType maps to
				// one action per listed screen, and other screens are ignored. A Provider's
				// product is checked for Logout.
				if(signal instanceof ScreenType){
					ScreenType screenType = (ScreenType)signal ;
					if(screenType==ScreenType.RADIO_GROUPS_LIST){
						trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_radio));	
					}else if(screenType==ScreenType.TV ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_tv));
					}else if(screenType==ScreenType.VOD ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_vod));
					}else if(screenType==ScreenType.FAVORITES ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_favorites));
					}else if(screenType==ScreenType.SETTINGS ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_settings));
					}else if(screenType==ScreenType.TV_SCHEDULE ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_tv_schedule));
					}else if(screenType==ScreenType.TV_CATCHUP ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_tv_catchup));
					}else if(screenType==ScreenType.LOGIN ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_login));
					}else if(screenType==ScreenType.ALARM_SETTINGS ){
						trackEvent( resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_alarmSettings));
					}
					
				}else if(signal instanceof Provider<?>){
					// The provider is invoked here only to test whether it yields a Logout
					// command.
					Object providedObj = ((Provider<?>)signal).get();
					if(providedObj instanceof Logout){
						trackEvent(resources.getString( R.string.GA_Category_SideMenu ), resources.getString( R.string.GA_Action_SideMenu_logout ));
					}
				}
			}
		});
	}
	
	private void trackLoginStatus(){
		model.user.loginStatus.addListener( new IValueChangeListener<LoginStatus>() {
			
			@Override
			public void onChange(LoginStatus loginStatus) {
				// Any status other than LOGGED_IN, including null, is reported as a logout.
				if(loginStatus==LoginStatus.LOGGED_IN){
					trackEvent(resources.getString(R.string.GA_Category_Login), resources.getString(R.string.GA_Action_Login_login));
				}else{
					trackEvent(resources.getString(R.string.GA_Category_Login), resources.getString(R.string.GA_Action_Login_logout));
				}
			}
		});
	}
	
	private void trackStationChange(){
		model.currentStation.addListener( new IValueChangeListener<Station<?>>() {
			
			@Override
			public void onChange(Station<?> newStation) {
				// This applies only while the radio player is the recent screen. A new non-null
				// station re-sends that view with the station id in the Bundle, so tags resolve
				// for the new station.
				if(_recentScreenType==ScreenType.RADIO_PLAYER && newStation!=null){
					Bundle b = new Bundle();
					b.putString("stationId", newStation.id);
					trackView( _recentScreenType, b );
				}
			}
		});
	}
	
	public void trackView(ScreenType screenType, Bundle arguments){
		// A screen type missing from the table sends nothing. Otherwise its pattern has its tags
		// replaced and becomes the screen name of the view hit.
		String viewId = _viewCodes.get(screenType);
		if(viewId != null){
			if(DEBUG) Log.i("aldeNex", "-------GA VIEW ------------------------");
			
			viewId = replaceTags(viewId, arguments);
			if(DEBUG) Log.i("aldeNex", "track view (with args): " + viewId);
			_googleAnalyticsTracker.setScreenName( viewId );
			_googleAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	public void trackEvent(String category, String action){
		if(DEBUG) Log.i("aldeNex", "-------GA EVENT -----------------------");
		if(DEBUG) Log.i("aldeNex", "track event: "+ category + " / " + action );
		// Category and action are sent exactly as given. No tag replacement happens here, so
		// callers that use patterns resolve them first.
		_googleAnalyticsTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
	}
	
	protected String replaceTags(String pattern, Bundle arguments){
		// Tags are tried in resource order, and each tag that is present is replaced at every
		// occurrence. Bundle values win, with getTagValue(tag) from the model as the fallback. A
		// value that is still null, or whose web-safe conversion is null, becomes an empty string.
		for( String tag : _tags ){
			if(pattern.indexOf(tag) != -1){//the string contains the tag
				//get the value of a tag
				String tagValue = null;
				//try to get it from arguments
				if(arguments != null){
					tagValue = getTagValue(tag, arguments);
				}
				//or just get this value
				if(tagValue == null){
					tagValue = getTagValue(tag);
				}
				//in case something went wrong, at least prevent from crashing
				String safeString = StringUtils.toWebSafe(tagValue,true); 
				tagValue = safeString==null?"":safeString;
				
				pattern = pattern.replace(tag, tagValue);
			}
		}
		// Empty values leave double slashes, which this loop collapses. For example, a///b becomes
		// a//b and then a/b. Trailing slashes are removed afterwards.
		while(pattern.indexOf("//") != -1){
			pattern = pattern.replace("//", "/");
		}
		return StringUtils.removeTrailingSlashes(pattern);
	}
	
	/**
	 * Use this method to get tag values from the navigation arguments.
	 */
	protected String getTagValue(String tag, Bundle arguments){
		
		// Tags are matched against string resources in order, and the first match decides. An
		// unknown tag, or a match whose value is invalid, returns null, so the caller falls back
		// to the model.
		if(tag.equals( resources.getString(R.string.GA_Tag_Url) )){
			
			return bundleExplorer.getUrl(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_StationsGroupName) )){
			
			return bundleExplorer.getStationsGroupName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_StationName) )){
			
			return bundleExplorer.getRootStationName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SubstationName) )){
			
			return bundleExplorer.getStationName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_ArtistName) )){
			
			return bundleExplorer.getArtistName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SongName) )){
			
			return bundleExplorer.getSongName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_VodCategoryName) )){
			
			return bundleExplorer.getVODCategoryName(arguments);
		
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SeriesName) )){
			
			return bundleExplorer.getSeriesName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_MoviesGroupName) )){
			String titleForMovies = bundleExplorer.getMoviesGroupName(arguments);
			if(titleForMovies != null){
				return titleForMovies;
			}
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SeasonNo) )){
			int seasonNo = bundleExplorer.getSeasonNo(arguments);
			// Negative season numbers count as missing.
			if(seasonNo >= 0){
				return seasonNo+"";
			}
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SeasonType) )){
			Group<?> group = (Group<?>) arguments.getSerializable("group");
			// A Season group with a number of 0 or more is a series. Any other group, or no group,
			// is a show, so this branch never returns null.
			if(group instanceof Season && ((Season)group).seasonNo >= 0){
				return resources.getString(R.string.GA_Tag_SeasonType_series);
			}else{
				return resources.getString(R.string.GA_Tag_SeasonType_show);
			}
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SeriesEpisode) )){
			int episodeNo = bundleExplorer.getMovieEpisodeNo(arguments);
			// Episode numbers of 0 or less count as missing.
			if(episodeNo > 0){
				return bundleExplorer.getMovieEpisodeNo(arguments) + "";
			}
		}else if(tag.equals( resources.getString(R.string.GA_Tag_MovieName) )){
			return bundleExplorer.getMovieName(arguments);
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_MovieType) )){
			Movie movie = (Movie) arguments.getSerializable("movie");
			if(movie!=null){
				// A movie with a series is a series episode when it has a positive episode number,
				// and a show otherwise. A movie without a series is a movie. No movie in the
				// Bundle gives null.
				if(movie.series != null){
					if(bundleExplorer.getMovieEpisodeNo(arguments) > 0){
						return resources.getString(R.string.GA_Tag_MovieType_series);
					}else{
						return resources.getString(R.string.GA_Tag_MovieType_show);
					}
				}else{
					return resources.getString(R.string.GA_Tag_MovieType_movie);
				}
			}
			
		}else if(tag.equals( resources.getString(R.string.GA_Tag_TVProgramName) )){
			return bundleExplorer.getProgramName(arguments);
		}else if(tag.equals( resources.getString(R.string.GA_Tag_TVProgramType) )){
			EPGProgram program = (EPGProgram) arguments.getSerializable("tvProgram");
			if(program!=null){
				// A program with at least one stream is catch-up; otherwise it is schedule. No
				// program in the Bundle gives null.
				if(program.streams!=null  && program.streams.size()>0){
					return resources.getString(R.string.GA_Tag_TVProgramType_catchup);
				}else{
					return resources.getString(R.string.GA_Tag_TVProgramType_schedule);
				}
			}
		}
		return null;
	}
	
	/**
	 * Resolves a tag value from the current model state;
	 * used when the arguments don't provide one.
	 */
	protected String getTagValue(String tag){
		if(tag.equals( resources.getString(R.string.GA_Tag_StationName) )){
			Station<?> currentStation = model.currentStation.getValue();
			if(currentStation != null){
				// Walks up to the root station, so a substation reports its top-level parent's
				// name.
				while(currentStation.parent != null){
					currentStation = currentStation.parent;
				}
				return currentStation.name;
			}
		}else if(tag.equals( resources.getString(R.string.GA_Tag_SubstationName) )){
			Station<?> currentStation = model.currentStation.getValue();
			// Only a station with a parent counts as a substation, so a root station or no station
			// gives null.
			if(currentStation != null && currentStation.parent != null){
				return currentStation.name;
			}
		}
		return null;
	}
	
	
}

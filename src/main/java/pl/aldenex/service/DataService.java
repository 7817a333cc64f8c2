/*
 * Builds request URLs from the app's string and integer resources plus caller arguments, starts
 * one asynchronous task per call, and hands back a DataServiceRequest handle straight away. Each
 * public fetch method follows the same order: create a request with a random UUID, build the URL,
 * construct the task, register it through addTask, then execute it. addTask's listeners copy the
 * task's outcome onto the request, dispatch the request's own signals, drop the request from the
 * _tasks map and report network tasks on the shared response signal. cancelRequest uses that same
 * map to reach a running task.
 */
package pl.aldenex.service;

import android.content.Context;
import android.util.Pair;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import gartevo.pls.PLSEntry;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.AppVersion;
import pl.aldenex.model.Artist;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.DailyStationSchedule;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Group;
import pl.aldenex.model.Item;
import pl.aldenex.model.Movie;
import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Season;
import pl.aldenex.model.SmartAd;
import pl.aldenex.model.Song;
import pl.aldenex.model.StationPlaylist;
import pl.aldenex.model.TVStation;
import pl.aldenex.model.VODCategory;
import pl.aldenex.service.results.GetMovieInfoResult;
import pl.aldenex.service.results.GetStationsListResult;
import pl.aldenex.service.results.GetUserFavouritesListResult;
import pl.aldenex.service.results.GetUserInfoResult;
import pl.aldenex.service.results.GetVODResults;
import pl.aldenex.service.results.RemoveFromUserFavouritesResult;
import pl.aldenex.service.results.UserTaskResult;
import pl.aldenex.service.tasks.AddToUserFavourites;
import pl.aldenex.service.tasks.DataServiceTask;
import pl.aldenex.service.tasks.DownloadData;
import pl.aldenex.service.tasks.GetAppSettings;
import pl.aldenex.service.tasks.GetAppVersionsList;
import pl.aldenex.service.tasks.GetArtistInfo;
import pl.aldenex.service.tasks.GetCatchupPrograms;
import pl.aldenex.service.tasks.GetCatchupSeachParams;
import pl.aldenex.service.tasks.GetEPG;
import pl.aldenex.service.tasks.GetIP;
import pl.aldenex.service.tasks.GetMovieInfo;
import pl.aldenex.service.tasks.GetMovieInfoUrl;
import pl.aldenex.service.tasks.GetMoviesListTask;
import pl.aldenex.service.tasks.GetPLSPlaylist;
import pl.aldenex.service.tasks.GetPromoBarDescriptions;
import pl.aldenex.service.tasks.GetSecureLink;
import pl.aldenex.service.tasks.GetSmartAds;
import pl.aldenex.service.tasks.GetSongInfo;
import pl.aldenex.service.tasks.GetStationEPG;
import pl.aldenex.service.tasks.GetStationPlaylist;
import pl.aldenex.service.tasks.GetStationPlaylistCurrentItemsTask;
import pl.aldenex.service.tasks.GetStationSchedule;
import pl.aldenex.service.tasks.GetStationsListTask;
import pl.aldenex.service.tasks.GetStationsListVersion;
import pl.aldenex.service.tasks.GetUserFavouritesList;
import pl.aldenex.service.tasks.GetUserInfo;
import pl.aldenex.service.tasks.GetVODCategoryTask;
import pl.aldenex.service.tasks.GetVODRotatorTask;
import pl.aldenex.service.tasks.RemoveFromUserFavourites;

public class DataService {

  /**
   * Used only to read URL templates and lifetime integers from resources.
   */
  protected Context _context;
  /**
   * Disc cache handed to most tasks; getIP passes null instead.
   */
  protected DiscCacheAware _cache;
  /**
   * Links each in-flight request to its task; a request is present from addTask until its
   * complete, failed or cancelled listener runs, so cancelRequest only reaches requests still in
   * this map.
   */
  protected HashMap<DataServiceRequest, IDataServiceTask> _tasks = new HashMap<DataServiceRequest, IDataServiceTask>();
  /**
   * Shared signal that receives a NetworkResponse for each completed or failed task that is a
   * DataServiceTask; it is also handed directly to GetVODCategoryTask.
   */
  Signal<NetworkResponse> _onNetworkResponse;


  /**
   * Stores its arguments without checks, so a null context fails on the first resource lookup.
   */
  public DataService(Context context, DiscCacheAware cache, Signal<NetworkResponse> onNetworkResponse) {

    _context = context;
    _cache = cache;
    _onNetworkResponse = onNetworkResponse;

  }


  /**
   * Uses the update versions-list URL unchanged; no placeholder or timestamp is added.
   */
  public DataServiceRequest<ArrayList<AppVersion>> getAppVersionsList() {

    DataServiceRequest<ArrayList<AppVersion>> request = new DataServiceRequest<ArrayList<AppVersion>>(UUID.randomUUID(), false, this);

    GetAppVersionsList task = new GetAppVersionsList(_context.getResources().getString(R.string.AppUpdater_versionsListURL));
    
    addTask(request, task);

    task.execute();

    return request;

  }
  
  /**
   * The request is created with false as its second argument, like the other calls that take no
   * preventCache flag.
   */
  public DataServiceRequest<String> getSecureLink(String uri) {

	    DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), false, this);

	    // The uri is copied literally in place of the [uri] placeholder, including any '$' or '\'.
	    String url = _context.getResources().getString(R.string.SecureStreamGenerator)
		    .replace("[uri]", uri);
	    
	    GetSecureLink task = new GetSecureLink(url);
	    
	    addTask(request, task);

	    task.execute();

	    return request;

	  }

	  /**
	   * Fetches settings from a fixed resource URL with no cache argument passed to the task.
	   */
	  public DataServiceRequest<AppSettings> getAppSettings() {

	    DataServiceRequest<AppSettings> request = new DataServiceRequest<AppSettings>(UUID.randomUUID(), false, this);

	    GetAppSettings task = new GetAppSettings(_context.getResources().getString(R.string.SettingsUpdater_settingsURL));
	    
	    addTask(request, task);

	    task.execute();

	    return request;

	  }

  /**
   * Returns a version number for the stations list; the task gets only the URL.
   */
  public DataServiceRequest<Long> getStationsListVersion() {

    DataServiceRequest<Long> request = new DataServiceRequest<Long>(UUID.randomUUID(), false, this);

    GetStationsListVersion task = new GetStationsListVersion(_context.getResources().getString(R.string.UpdateStationsList_stationsListVersionURL));
    
    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The request's second argument is the negation of preventCache, and the task receives
   * preventCache itself, so both describe the same choice from opposite sides.
   */
  public DataServiceRequest<GetStationsListResult> getStationsList(boolean preventCache) {

    DataServiceRequest<GetStationsListResult> request = new DataServiceRequest<GetStationsListResult>(UUID.randomUUID(), !preventCache, this);

    GetStationsListTask task = new GetStationsListTask(_context.getResources().getString(R.string.UpdateStationsList_stationsListURL), _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The task is always constructed with true as its third argument, whatever the caller wants.
   */
  public DataServiceRequest<HashMap<String, Item>> getStationPlaylistCurrentItems() {

    DataServiceRequest<HashMap<String, Item>> request = new DataServiceRequest<HashMap<String, Item>>(UUID.randomUUID(), false, this);

    GetStationPlaylistCurrentItemsTask task = new GetStationPlaylistCurrentItemsTask(_context.getResources().getString(R.string.UpdateStationPlaylistCurrentItems_stationPlaylistCurrentItemsURL), _cache, true);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Reads playlistURL from the station as is, so a null station throws before any request is
   * tracked.
   */
  public DataServiceRequest<StationPlaylist> getStationPlaylist(RadioStation station) {

    DataServiceRequest<StationPlaylist> request = new DataServiceRequest<StationPlaylist>(UUID.randomUUID(), false, this);

    GetStationPlaylist task = new GetStationPlaylist(station.playlistURL, _cache, true);

    addTask(request, task);

    task.execute();

    return request;

  }

  /**
   * String.replace substitutes every [SONG_ID] in the template, and the id goes in without URL
   * encoding.
   */
  public DataServiceRequest<Song> getSongInfo(Song song) {

    DataServiceRequest<Song> request = new DataServiceRequest<Song>(UUID.randomUUID(), true, this);

    String infoURL = _context.getResources().getString(R.string.SongInfo_songInfoURL);
    infoURL = infoURL.replace("[SONG_ID]", song.id);

    GetSongInfo task = new GetSongInfo(infoURL, _cache, false);

    addTask(request, task);

    task.execute();

    return request;

  }

  /**
   * Fills paging placeholders first, then appends a timestamp that only changes once per lifetime
   * window.
   */
  public DataServiceRequest<Group<Movie>> getMoviesList(String url, int offset, int limit, boolean preventCache) {

    DataServiceRequest<Group<Movie>> request = new DataServiceRequest<Group<pl.aldenex.model.Movie>>(UUID.randomUUID(), !preventCache, this);

    // For offset 20 and limit 10, "[OFFSET]" becomes "20" and "[LIMIT]" becomes "10" everywhere
    // they appear.
    url = url.replace("[OFFSET]", String.valueOf(offset)).replace("[LIMIT]", String.valueOf(limit));
    int lifeTime = _context.getResources().getInteger(R.integer.MoviesList_lifeTime);
    // Integer division of the current milliseconds by the lifetime gives a window number. With
    // lifetime 60000 and time 1,700,000,000,000 ms the value is 28,333,333 for the whole minute,
    // so repeated calls inside one window build the same URL. A lifetime of zero would throw
    // ArithmeticException.
    int TS = (int)Math.floor(System.currentTimeMillis() / lifeTime);

    // Picks '?' or '&' so the parameter joins any existing query string correctly.
    if (url.indexOf("?") == -1)
      url = url + "?cachePreventTimestamp=" + TS; 
    else
      url = url + "&cachePreventTimestamp=" + TS;

    GetMoviesListTask task = new GetMoviesListTask(url, _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }
  
  /**
   * Delegates using the season's own url field as the full template-free URL.
   */
  public DataServiceRequest<Season> getSeasonInfo(Season season) {
    return this.getSeasonInfo(season.url);
  }
  
  /**
   * Both ids are inserted unencoded, replacing every [ID] and [SERIE_ID] in the series-season
   * template.
   */
  public DataServiceRequest<Season> getSeasonInfo(String seasonId, String seriesId) {
    String url = _context.getResources().getString(R.string.VOD_series_season);
    url = url.replace("[ID]", seasonId).replace("[SERIE_ID]", seriesId);
    return this.getSeasonInfo(url);
  }

  /**
   * Same timestamp scheme as getMoviesList, but with the series lifetime, and it reuses
   * GetMoviesListTask with its third argument fixed to false.
   */
  public DataServiceRequest<Season> getSeasonInfo(String url) {

    DataServiceRequest<Season> request = new DataServiceRequest<Season>(UUID.randomUUID(), false, this);

    int lifeTime = _context.getResources().getInteger(R.integer.Series_lifeTime);
    int TS = (int)Math.floor(System.currentTimeMillis() / lifeTime);

    if (url.indexOf("?") == -1)
      url = url + "?cachePreventTimestamp=" + TS; 
    else
      url = url + "&cachePreventTimestamp=" + TS;

    GetMoviesListTask task = new GetMoviesListTask(url, _cache, false);

    addTask(request, task);

    task.execute();

    return request;

  }

  /**
   * Starts from the movie's own url rather than a resource template.
   */
  public DataServiceRequest<GetMovieInfoResult> getMovieInfo(Movie movie) {

    DataServiceRequest<GetMovieInfoResult> request = new DataServiceRequest<GetMovieInfoResult>(UUID.randomUUID(), false, this);

    String url = movie.url;

    // When id is null the [MOVIE_ID] placeholder stays in the URL unchanged.
    if (movie.id != null)
      url = url.replace("[MOVIE_ID]", movie.id);

    int lifeTime = _context.getResources().getInteger(R.integer.MovieInfo_lifeTime);
    int TS = (int)Math.floor(System.currentTimeMillis() / lifeTime);

    if (url.indexOf("?") == -1)
      url = url + "?cachePreventTimestamp=" + TS; 
    else
      url = url + "&cachePreventTimestamp=" + TS;

    // The timestamp step above always leaves a '?' in the URL, so '&' is the right joiner here.
    // URLEncoder turns a name such as "Doctor Who" into "Doctor+Who"; if encoding throws, for
    // example on a null name, the catch swallows it and seriesName is simply left off.
    if (movie.series != null) {
      try {
        url = url + "&seriesName=" + URLEncoder.encode(movie.series.name, "UTF-8");
      }
      catch (Exception e) {
      }
    }

    GetMovieInfo task = new GetMovieInfo(url, _cache, false);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Unlike most calls here, the request is created with true as its second argument, and the URL
   * comes from the movie prototype resource with its own lifetime window.
   */
  public DataServiceRequest<String> getMovieInfoUrl() {

    DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), true, this);

    String url = _context.getResources().getString(R.string.Movie_prototype);

    int lifeTime = _context.getResources().getInteger(R.integer.MoviePrototype_lifeTime);
    int TS = (int)Math.floor(System.currentTimeMillis() / lifeTime);

    if (url.indexOf("?") == -1)
      url = url + "?cachePreventTimestamp=" + TS; 
    else
      url = url + "&cachePreventTimestamp=" + TS;

    GetMovieInfoUrl task = new GetMovieInfoUrl(url, _cache, false);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The artist id is substituted raw into every [ARTIST_ID]; a null id makes String.replace throw.
   */
  public DataServiceRequest<Artist> getArtistInfo(Artist artist) {

    DataServiceRequest<Artist> request = new DataServiceRequest<Artist>(UUID.randomUUID(), true, this);

    String infoURL = _context.getResources().getString(R.string.ArtistInfo_artistInfoURL);
    infoURL = infoURL.replace("[ARTIST_ID]", artist.id);

    GetArtistInfo task = new GetArtistInfo(infoURL, _cache, false);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The caller's URL is used verbatim, with preventCache forwarded to both the request (negated)
   * and the task.
   */
  public DataServiceRequest<ArrayList<PLSEntry>> getPLSPlaylist(String url, boolean preventCache) {

    DataServiceRequest<ArrayList<PLSEntry>> request = new DataServiceRequest<ArrayList<PLSEntry>>(UUID.randomUUID(), !preventCache, this);

    GetPLSPlaylist task = new GetPLSPlaylist(url, _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;


  }


  /**
   * Uses the station's scheduleURL directly; no timestamp is appended.
   */
  public DataServiceRequest<List<DailyStationSchedule>> getStationSchedule(RadioStation station, boolean preventCache) {

    DataServiceRequest<List<DailyStationSchedule>> request = new DataServiceRequest<List<DailyStationSchedule>>(UUID.randomUUID(), !preventCache, this);

    GetStationSchedule task = new GetStationSchedule(station.scheduleURL, _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }



  /**
   * URLEncoder escapes reserved characters, so a login "a b@c" becomes "a+b%40c". If login is null
   * the exception is swallowed before either placeholder is filled; if only password is null,
   * [LOGIN] is filled and [PASSWORD] stays in the URL.
   */
  public DataServiceRequest<GetUserInfoResult> getUserInfo(String login, String password) {

    DataServiceRequest<GetUserInfoResult> request = new DataServiceRequest<GetUserInfoResult>(UUID.randomUUID(), false, this);

    String url = _context.getResources().getString(R.string.Login_userInfoURL);

    try {
      url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
      url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
    }
    catch (Exception e) {
    }

    // The raw, unencoded credentials go to the task alongside the URL.
    GetUserInfo task = new GetUserInfo(url, login, password);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Same credential substitution as getUserInfo, but the task receives only the finished URL.
   */
  public DataServiceRequest<GetUserFavouritesListResult> getUserFavouritesList(String login, String password) {

    DataServiceRequest<GetUserFavouritesListResult> request = new DataServiceRequest<GetUserFavouritesListResult>(UUID.randomUUID(), false, this);

    String url = _context.getResources().getString(R.string.Favourites_favouritesListURL);

    try {
      url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
      url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
    }
    catch (Exception e) {
    }

    GetUserFavouritesList task = new GetUserFavouritesList(url);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Credentials are encoded but the song id is inserted raw, after the try block, so it is
   * substituted even when encoding failed.
   */
  public DataServiceRequest<UserTaskResult> addToUserFavourites(String login, String password, Song song) {

    DataServiceRequest<UserTaskResult> request = new DataServiceRequest<UserTaskResult>(UUID.randomUUID(), false, this);

    String url = _context.getResources().getString(R.string.Favourites_addSongToFavouritesURL);

    try {
      url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
      url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
    }
    catch (Exception e) {
    }

    url = url.replace("[SONG_ID]", song.id);

    AddToUserFavourites task = new AddToUserFavourites(url);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Mirrors addToUserFavourites with the remove template; the same partial-substitution behaviour
   * applies on a null login or password.
   */
  public DataServiceRequest<RemoveFromUserFavouritesResult> removeFromUserFavourites(String login, String password, Song song) {

    DataServiceRequest<RemoveFromUserFavouritesResult> request = new DataServiceRequest<RemoveFromUserFavouritesResult>(UUID.randomUUID(), false, this);

    String url = _context.getResources().getString(R.string.Favourites_removeSongFromFavouritesURL);

    try {
      url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
      url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
    }
    catch (Exception e) {
    }

    url = url.replace("[SONG_ID]", song.id);

    RemoveFromUserFavourites task = new RemoveFromUserFavourites(url);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Each id is substituted only when meaningful: site and format ids must be above zero and the
   * page id non-null, otherwise their placeholders stay in the URL.
   */
  public DataServiceRequest<List<SmartAd>> getSmartAds(int smartAdSiteId, String smartAdPageId, int smartAdFormatId, boolean preventCache) {

    DataServiceRequest<List<SmartAd>> request = new DataServiceRequest<List<SmartAd>>(UUID.randomUUID(), !preventCache, this);

    String url = _context.getResources().getString(R.string.SmartAd_audioAdInfoURL);

    try {
      // Decoding runs before any substitution, so the values inserted below are never decoded; if
      // decoding throws, the resource string is used as read.
      url = URLDecoder.decode(url, "UTF-8");
    }
    catch (Exception e) {
    }

    // Seconds since the epoch, rounded: 1,700,000,000,499 ms becomes 1700000000 and
    // 1,700,000,000,500 ms becomes 1700000001.
    url = url.replace("[TIMESTAMP]", "" + Math.round(System.currentTimeMillis() / 1000d));

    if (smartAdSiteId > 0)
      url = url.replace("[SITE_ID]", "" + smartAdSiteId);

    if (smartAdPageId != null)
      url = url.replace("[PAGE_ID]", "" + smartAdPageId);

    if (smartAdFormatId > 0)
      url = url.replace("[FORMAT_ID]", "" + smartAdFormatId);

    GetSmartAds task = new GetSmartAds(url, _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The task's third argument is a lifetime: zero when preventCache is set, otherwise the full-EPG
   * lifetime resource.
   */
  public DataServiceRequest<List<TVStation>> getEPG(boolean preventCache) {

    DataServiceRequest<List<TVStation>> request = new DataServiceRequest<List<TVStation>>(UUID.randomUUID(), !preventCache, this);

    String url = _context.getResources().getString(R.string.EPG_fullEPG);

    GetEPG task = new GetEPG(url, _cache, preventCache ? 0 :_context.getResources().getInteger(R.integer.EPG_fullEPG_lifeTime));

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The station id goes in unencoded; a null id becomes the text "null" because of the string
   * concatenation.
   */
  public DataServiceRequest<List<DailyTVStationSchedule>> getStationEPG(String stationID, boolean preventCache) {

    DataServiceRequest<List<DailyTVStationSchedule>> request = new DataServiceRequest<List<DailyTVStationSchedule>>(UUID.randomUUID(), !preventCache, this);

    String url = _context.getResources().getString(R.string.EPG_stationEPG);
    url = url.replace("[STATION_ID]", "" + stationID);

    // Unlike getEPG, the lifetime is always passed and preventCache is forwarded separately.
    GetStationEPG task = new GetStationEPG(url, _context.getResources().getInteger(R.integer.EPG_stationEPG_lifeTime), _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Lifetime and preventCache are both forwarded, as in getStationEPG.
   */
  public DataServiceRequest<List<CatchupSearchParam>> getCatchupSearchParams(boolean preventCache) {

    DataServiceRequest<List<CatchupSearchParam>> request = new DataServiceRequest<List<CatchupSearchParam>>(UUID.randomUUID(), !preventCache, this);

    String url = _context.getResources().getString(R.string.Catchup_searchParams);

    GetCatchupSeachParams task = new GetCatchupSeachParams(url, _context.getResources().getInteger(R.integer.Catchup_searchParams_lifeTime), _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * A null filters list throws here before the request is tracked.
   */
  public DataServiceRequest<List<EPGProgram>> getCatchup(boolean preventCache, List<Pair<String, String>> filters) {

    DataServiceRequest<List<EPGProgram>> request = new DataServiceRequest<List<EPGProgram>>(UUID.randomUUID(), !preventCache, this);

    String url = _context.getResources().getString(R.string.Catchup_programsList);
    String queryStr = "";
    // Joins non-null filters as key=value pairs with '&', without encoding. For [("a","1"),
    // ("b",null), ("c","3")] the result is "a=1&c=3"; an empty list or all-null values replace
    // [FILTERS] with an empty string.
    for (Pair<String, String> filter : filters) {
      if (filter.second != null) {
        if (!queryStr.equals(""))
          queryStr += "&";
        queryStr += filter.first + "=" + filter.second;
      }
    }
    url = url.replace("[FILTERS]", queryStr);

    GetCatchupPrograms task = new GetCatchupPrograms(url, _context.getResources().getInteger(R.integer.Catchup_programsList_lifeTime), _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Generic byte download for any URL, with the same preventCache handling as the other cached
   * calls.
   */
  public DataServiceRequest<byte[]> getUrl(String url, boolean preventCache) {

    DataServiceRequest<byte[]> request = new DataServiceRequest<byte[]>(UUID.randomUUID(), !preventCache, this);

    DownloadData task = new DownloadData(url, _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  public DataServiceRequest<GetVODResults> getVODCategory(VODCategory vodCategory, boolean preventCache) {

    DataServiceRequest<GetVODResults> request = new DataServiceRequest<GetVODResults>(UUID.randomUUID(), !preventCache, this);

    // The task receives the category object itself rather than a URL, along with the shared
    // network-response signal.
    GetVODCategoryTask task = new GetVODCategoryTask(vodCategory, _context.getResources().getInteger(R.integer.VODCategory_lifeTime), _cache, preventCache, _onNetworkResponse);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The task gets a null cache and true as its third argument, so nothing passes through the disc
   * cache here.
   */
  public DataServiceRequest<String> getIP(String url) {

    DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), false, this);

    GetIP task = new GetIP(url, null, true);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * The wide flag only selects which rotator URL template is used; both share the rotator lifetime
   * for the timestamp window.
   */
  public DataServiceRequest<List<Item>> getVODRotator(boolean wide, boolean preventCache) {

    DataServiceRequest<List<Item>> request = new DataServiceRequest<List<Item>>(UUID.randomUUID(), !preventCache, this);

    String url;

    if (wide)
      url = _context.getResources().getString(R.string.VOD_wideRotator_url);
    else
      url = _context.getResources().getString(R.string.VOD_rotator_url);

    int lifeTime = _context.getResources().getInteger(R.integer.VOD_rotator_lifeTime);
    int TS = (int)Math.floor(System.currentTimeMillis() / lifeTime);

    if (url.indexOf("?") == -1)
      url = url + "?cachePreventTimestamp=" + TS; 
    else
      url = url + "&cachePreventTimestamp=" + TS;

    GetVODRotatorTask task = new GetVODRotatorTask(url, _cache, preventCache);

    addTask(request, task);

    task.execute();

    return request;

  }


  /**
   * Must run before task.execute so the listeners exist when the task starts. The raw
   * SignalListener in the complete handler is why the result arrives as Object and is stored on
   * the request untyped.
   */
  protected void addTask(final DataServiceRequest request, IDataServiceTask task) {

    _tasks.put(request, task);

    task.getOnComplete().add(new SignalListener() {

      @Override
      public void onSignal(Object result) {

        // Result and status are set before onComplete is dispatched, so request listeners can read
        // both inside their handler.
        request.getResult().setValue(result, DataService.this);
        request.getStatus().setValue(DataServiceRequestStatus.COMPLETE, DataService.this);
        request.getOnComplete().dispatch(request);
        // The task is read from the map before removal because it is needed afterwards for the
        // network report.
        final IDataServiceTask completedTask = _tasks.get(request);
        _tasks.remove(request);
        // By this point the entry is already gone, so removeTask finds nothing and returns without
        // touching the task's listener lists.
        removeTask(request);

        // Only DataServiceTask instances are reported; a success report carries the response code,
        // URL and result.
        if (completedTask instanceof DataServiceTask)
          _onNetworkResponse.dispatch(new NetworkResponse(true, ((DataServiceTask)completedTask).getResponseCode(), ((DataServiceTask)completedTask).getURL(), result));

      }
    });


    task.getOnFailed().add(new SignalListener<Integer>() {

      @Override
      public void onSignal(final Integer failReason) {

        // Fail reason and FAILED status are set before the request's onFailed listeners run.
        request.getFailReason().setValue(failReason, DataService.this);
        request.getStatus().setValue(DataServiceRequestStatus.FAILED, DataService.this);
        request.getOnFailed().dispatch(request);

        final IDataServiceTask failedTask = _tasks.get(request);

        _tasks.remove(request);
        removeTask(request);

        // A failure report carries the integer fail reason in place of a response code and has no
        // result.
        if (failedTask instanceof DataServiceTask)
          _onNetworkResponse.dispatch(new NetworkResponse(false, failReason, ((DataServiceTask)failedTask).getURL()));

      }
    });


    task.getOnCancelled().add(new SignalListener<Void>() {

      @Override
      public void onSignal(Void signal) {

        // No result or fail reason is set on cancellation, and nothing is sent to
        // _onNetworkResponse.
        request.getStatus().setValue(DataServiceRequestStatus.CANCELLED, DataService.this);
        request.getOnCancelled().dispatch(request);

        // Here the entry is still in the map, so removeTask clears all three of the task's
        // listener lists and then drops the entry.
        removeTask(request);

      }
    });


  }


  /**
   * A no-op for requests that are not in the map, such as ones already finished or never added.
   */
  protected void removeTask(DataServiceRequest request) {

    final IDataServiceTask task = _tasks.get(request);

    if (task != null) {
      task.getOnCancelled().removeAll();
      task.getOnComplete().removeAll();
      task.getOnFailed().removeAll();
      _tasks.remove(request);
    }

  }


  /**
   * Does nothing once the request has left the map; otherwise the task's cancel is expected to
   * fire onCancelled, whose listener performs the cleanup.
   */
  public void cancelRequest(DataServiceRequest request) {

    final IDataServiceTask task = _tasks.get(request);

    if (task != null) {
      task.cancel();
    }

  }

  /**
   * Follows the usual sequence with the caller's URL verbatim and true as the task's third
   * argument.
   */
  public DataServiceRequest<List<PromoBarDescription>> getPromoBarDescriptions(String url) {
    DataServiceRequest<List<PromoBarDescription>> request = new DataServiceRequest<List<PromoBarDescription>>(UUID.randomUUID(), false, this);
    GetPromoBarDescriptions task = new GetPromoBarDescriptions(url, _cache, true);
    addTask(request, task);
    task.execute();
    return request;
  }
}

/*
 * Stand-in for the API servers of pl.pelnemex.shared (networking/FrontApi and LegacyApi), which
 * can't be reached from here. It is a part of ContentServer (same server, same port): ContentServer
 * .route hands it every request first, and the apps' clients reach it when the pelnemex.apiServer
 * setting points them at it. It answers each endpoint of FrontApi (stations, the mobile page with
 * its multistream, carousel, grid and showcase, now playing, the current programme, was played by
 * day and hour, hit lists by alias, podcast series by site, a series with its episodes paged by
 * last_id, update info, the car stations) and of LegacyApi (contests and app contests by page), in
 * the JSON that the app's models read. Every answer is computed from the small data set below and
 * from the request: ids, aliases, pages and cursors, and the clock (songs follow one another in
 * three-minute slots, programmes by the hour, hit lists change by the week). Station streams, song
 * hooks and episodes are ContentServer's generated tones (a station's lasts two minutes), pictures
 * its one-colour PNGs.
 */
package pl.aldenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.aldenex.stub.ContentServer.Request;
import pl.aldenex.stub.ContentServer.Response;

final class PelnemexApi {

	private PelnemexApi() {
	}

	// ------------------------------------------------------------------------------------------
	// Data set
	// ------------------------------------------------------------------------------------------

	/** The brand's uid (the app's ModuleConfig.brandUid): its stations and car stations. */
	static final String BRAND = "pelnemex";
	/** The site of the brand's stations, of its podcasts and of its radio page. */
	static final String SITE = "pelnemex-site";
	/** The radio page (ModuleConfig.radioPageUid). */
	static final String RADIO_PAGE = "pelnemex-radio";
	/** The contests' station id (ModuleConfig.contestId). */
	static final String CONTEST_STATION = "77";
	/** The app id the update check asks with. */
	static final String APP_ID = "pelnemex-android";

	static final class Station {
		final String uid, name, dedicatedName, color;
		final int stationId;
		final boolean main, dedicated, onPlayer;
		final String label;

		Station(String uid, String name, int stationId, boolean main, boolean dedicated, boolean onPlayer, String dedicatedName, String color, String label) {
			this.uid = uid;
			this.name = name;
			this.stationId = stationId;
			this.main = main;
			this.dedicated = dedicated;
			this.onPlayer = onPlayer;
			this.dedicatedName = dedicatedName;
			this.color = color;
			this.label = label;
		}
	}

	/** The main station, the city stations and the music playlists (dedicated streams). */
	static final Station[] STATIONS = {
			new Station("pel-glowna", "Pelnemex", 1, true, false, true, null, "#C8102E", null),
			new Station("pel-warszawa", "Pelnemex Warszawa", 2, false, false, true, null, "#C8102E", null),
			new Station("pel-krakow", "Pelnemex Kraków", 3, false, false, true, null, "#C8102E", null),
			new Station("pel-gdansk", "Pelnemex Gdańsk", 4, false, false, true, null, "#C8102E", null),
			new Station("pel-hity", "Pelnemex Hity", 11, false, true, true, "Hity na czasie", "#1F6FB2", "NOWOŚCI"),
			new Station("pel-lata90", "Pelnemex Lata 90.", 12, false, true, true, "Lata 90.", "#7B3FA0", null),
			new Station("pel-relaks", "Pelnemex Relaks", 13, false, true, false, "Relaks", "#2E8B57", null),
	};

	static final String[][] SONGS = {
			{ "101", "Światła miasta", "Ola Wiatr" },
			{ "102", "Nocny pociąg", "Kasztany", "Ola Wiatr" },
			{ "103", "Lato nad Wisłą", "Bracia Zięba" },
			{ "104", "Papierowe serca", "Mira" },
			{ "105", "Dalej niż gwiazdy", "Orbita" },
			{ "106", "Biały szum", "Tomasz Kret" },
			{ "107", "Ostatni taniec", "Mira", "Orbita" },
			{ "108", "Kolory", "Kasztany" },
			{ "109", "Wiatr od morza", "Ola Wiatr" },
			{ "110", "Zielone światło", "Bracia Zięba" },
			{ "111", "Na dachu", "Tomasz Kret" },
			{ "112", "Sto dni", "Orbita" },
	};

	/** Hit lists by alias: alias, name, how many places. */
	static final String[][] HIT_LISTS = { { "lista", "Lista przebojów", "10" }, { "nowosci", "Nowości", "6" } };

	/** The day's programmes: start hour, end hour, name, host. */
	static final String[][] PROGRAMMES = {
			{ "0", "6", "Noc z muzyką", "" },
			{ "6", "10", "Poranek", "Anna i Tomek" },
			{ "10", "14", "Przedpołudnie", "Marta Sowa" },
			{ "14", "18", "Popołudnie", "Piotr Lis" },
			{ "18", "22", "Wieczór z listą", "Ewa Kruk" },
			{ "22", "24", "Nocne granie", "Jan Wilk" },
	};

	/** Podcast series: uid, title, description, number of episodes, minutes an episode. */
	static final String[][] SERIES = {
			{ "pod-rozmowy", "Rozmowy przy kawie", "Goście poranka o muzyce i mieście.", "64", "25" },
			{ "pod-lista", "Kulisy listy", "Jak powstaje lista przebojów.", "12", "15" },
			{ "pod-koncerty", "Z koncertu", "Nagrania z koncertów w studiu.", "7", "40" },
			{ "pod-historia", "Historia jednej piosenki", "Skąd się wzięły wielkie przeboje.", "130", "10" },
	};

	/** Contests: name, days since publication, and "app" for one of the app's own (dedicated) contests. */
	static final String[][] CONTESTS = {
			{ "Bilety na koncert Orbity", "1", "app" },
			{ "Wygraj płytę Miry", "2", "" },
			{ "Weekend nad morzem", "3", "app" },
			{ "Spotkanie z Kasztanami", "5", "" },
			{ "Słuchawki za rymowankę", "6", "" },
			{ "Kolacja z gwiazdą", "8", "app" },
			{ "Zaproszenie do studia", "9", "" },
			{ "Gadżety listy przebojów", "11", "" },
			{ "Karnet na festiwal", "13", "" },
			{ "Rower miejski na lato", "15", "" },
			{ "Fotografia z koncertu", "18", "" },
			{ "Płyty winylowe Orbity", "21", "" },
	};

	static final int CONTESTS_PER_PAGE = 5;
	static final int EPISODES_PER_PAGE = 50;

	// ------------------------------------------------------------------------------------------
	// Routes
	// ------------------------------------------------------------------------------------------

	private static final Pattern STATIONS_LIST = Pattern.compile("/radios/v1/radio_stations/([^/]+)/");
	private static final Pattern CAR_STATIONS = Pattern.compile("/radios/v1/selected_radio_stations/([^/]+)/");
	private static final Pattern CURRENT_PROGRAM = Pattern.compile("/radios/v1/current_program/([^/]+)/([^/]+)/");
	private static final Pattern PAGE = Pattern.compile("/mobile/v1/mobile_page/([^/]+)/");
	private static final Pattern NOW_PLAYING = Pattern.compile("/music/v1/now_playing/(\\d+)/");
	private static final Pattern WAS_PLAYED = Pattern.compile("/music/v1/stations/(\\d+)/was_played/([a-z_]+)/");
	private static final Pattern HIT_LIST = Pattern.compile("/music/v1/hits_list/compact/([^/]+)/");
	private static final Pattern SERIES_BY_SITE = Pattern.compile("/media/v1/podcast_series_by_site/([^/]+)/");
	private static final Pattern SERIES_DETAIL = Pattern.compile("/media/v1/podcast_series_mobile_app/([^/]+)/");
	private static final Pattern CONTESTS_PAGE = Pattern.compile("/api/mobile/([^/]+)/contests/(app/)?");
	private static final Pattern TONE = Pattern.compile("/stream/live/(pelnemex/(hook|ep)-.+)\\.wav");
	private static final Pattern WEB_PAGE = Pattern.compile("/pelnemex/(promo|konkurs)/([^/]+)\\.html");

	/** The answer to a request of the app's API clients, or null for a path that isn't theirs. */
	static Response route(Request r) throws Exception {
		String p = r.path;
		Matcher m;
		if (p.equals("/mobile/v1/update_info/")) return updateInfo(r);
		if ((m = STATIONS_LIST.matcher(p)).matches())
			return m.group(1).equals(BRAND) ? json(stations(r, false)) : Response.notFound();
		if ((m = CAR_STATIONS.matcher(p)).matches()) {
			if (!m.group(1).equals(BRAND)) return Response.notFound();
			JsonObject car = new JsonObject();
			car.add("stations", stations(r, true));
			return json(car);
		}
		if ((m = CURRENT_PROGRAM.matcher(p)).matches()) {
			Station station = station(m.group(2));
			return station == null || !m.group(1).equals(SITE) ? Response.notFound() : json(currentProgramme(r, station));
		}
		if ((m = PAGE.matcher(p)).matches())
			return m.group(1).equals(RADIO_PAGE) ? json(radioPage(r)) : Response.notFound();
		if ((m = NOW_PLAYING.matcher(p)).matches()) {
			Station station = station(Integer.parseInt(m.group(1)));
			return station == null ? Response.notFound() : json(nowPlaying(r, station));
		}
		if ((m = WAS_PLAYED.matcher(p)).matches()) {
			Station station = station(Integer.parseInt(m.group(1)));
			int daysBack = m.group(2).equals("today") ? 0 : m.group(2).equals("yesterday") ? 1 : m.group(2).equals("before_yesterday") ? 2 : -1;
			int hour = r.intParam("hour", -1);
			return station == null || daysBack < 0 || hour < 0 || hour > 23 ? Response.notFound() : json(wasPlayed(r, station, daysBack, hour));
		}
		if ((m = HIT_LIST.matcher(p)).matches()) {
			for (String[] list : HIT_LISTS)
				if (list[0].equals(m.group(1))) return json(hitList(r, list));
			return Response.notFound();
		}
		if ((m = SERIES_BY_SITE.matcher(p)).matches())
			return m.group(1).equals(SITE) ? json(seriesList(r)) : Response.notFound();
		if ((m = SERIES_DETAIL.matcher(p)).matches()) {
			int series = series(m.group(1));
			return series < 0 || !SITE.equals(r.param("site_uid")) ? Response.notFound() : json(seriesDetail(r, series));
		}
		if ((m = CONTESTS_PAGE.matcher(p)).matches())
			return m.group(1).equals(CONTEST_STATION) ? json(contests(r, m.group(2) != null)) : Response.notFound();
		if ((m = TONE.matcher(p)).matches()) {
			// An episode plays half a minute of its tone, a song's hook ten seconds (a station's runs on, as ContentServer's live streams).
			int seconds = m.group(2).equals("ep") ? 30 : 10;
			return new Response(200, "audio/wav", ContentServer.wav(m.group(1), seconds));
		}
		if ((m = WEB_PAGE.matcher(p)).matches())
			return ContentServer.page(m.group(1).equals("promo") ? "Pelnemex poleca" : contestName(m.group(2)),
					m.group(1).equals("promo") ? "Najnowsze playlisty i podcasty w aplikacji." : "Regulamin i zgłoszenia konkursu.");
		return null;
	}

	private static Response json(JsonElement json) {
		return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Station station(String uid) {
		for (Station station : STATIONS)
			if (station.uid.equals(uid)) return station;
		return null;
	}

	private static Station station(int stationId) {
		for (Station station : STATIONS)
			if (station.stationId == stationId) return station;
		return null;
	}

	private static int series(String uid) {
		for (int i = 0; i < SERIES.length; i++)
			if (SERIES[i][0].equals(uid)) return i;
		return -1;
	}

	private static String image(Request r, String name) {
		return r.base + "/images/pelnemex-" + name + ".png";
	}

	private static String tone(Request r, String name) {
		return r.base + "/stream/live/pelnemex/" + name + ".wav";
	}

	private static Calendar warsaw(long millis) {
		Calendar calendar = Calendar.getInstance(ContentServer.WARSAW, Locale.US);
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	private static String format(String pattern, long millis) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(ContentServer.WARSAW);
		return format.format(millis);
	}

	// ------------------------------------------------------------------------------------------
	// Stations and the radio page
	// ------------------------------------------------------------------------------------------

	private static JsonObject station(Request r, Station s) {
		JsonObject json = new JsonObject();
		json.addProperty("uid", s.uid);
		json.addProperty("name", s.name);
		json.addProperty("dedicated_name", s.dedicatedName);
		json.addProperty("analytics_name", s.uid.replace('-', '_'));
		json.addProperty("site_uid", SITE);
		json.addProperty("station_id", s.stationId);
		json.addProperty("stream_url", tone(r, s.uid));
		json.addProperty("main_stream", s.main);
		json.addProperty("is_main", s.main);
		json.addProperty("dedicated", s.dedicated);
		json.addProperty("on_player", s.onPlayer);
		json.addProperty("contact_phone", s.dedicated ? null : "+48 22 500 0" + s.stationId);
		json.addProperty("stream_ic", image(r, "ic-" + s.uid));
		json.addProperty("cover", image(r, s.uid));
		json.addProperty("hex_color", s.color);
		// A playlist off the player has its audio pre-roll: the ad server's tag (ContentServer's VAST, no fill for it).
		if (s.onPlayer) json.add("gamtag_app", JsonNull.INSTANCE);
		else json.addProperty("gamtag_app", r.base + "/ads/audio.xml?site=" + ContentData.AD_SITE_ID + "&format=" + ContentData.AD_FORMAT_ID + "&page=" + s.uid);
		// Lata 90. plays in the web player (Yplayer), with its midroll ad tag (ContentServer's VAST, no fill).
		if (!s.uid.equals("pel-lata90")) json.add("player_configuration", JsonNull.INSTANCE);
		else {
			String tag = r.base + "/ads/audio.xml?site=" + ContentData.AD_SITE_ID + "&format=" + ContentData.AD_FORMAT_ID + "&page=" + s.uid;
			JsonObject player = new JsonObject();
			player.addProperty("GAM_AppMidrollUrl", tag + "&pos=midroll");
			player.addProperty("GEMIUS_AnalyticsName", s.uid.replace('-', '_'));
			player.addProperty("PlayerAd_MidrollUrl", tag + "&pos=midroll");
			player.addProperty("PlayerAd_ApiTag", s.uid);
			player.addProperty("PlayerAd_ApiUrl", r.base + "/ads/audio.xml");
			player.addProperty("PlayerAd_Source", "gam");
			player.addProperty("PlayerAd_Compatibility", "android");
			json.add("player_configuration", player);
		}
		if (s.label != null) {
			JsonObject label = new JsonObject();
			label.addProperty("text", s.label);
			label.addProperty("hex_color", s.color);
			json.add("text_label", label);
		}
		return json;
	}

	/** The brand's stations; for the car, the main station and the playlists, main first. */
	static JsonArray stations(Request r, boolean car) {
		JsonArray list = new JsonArray();
		for (Station s : STATIONS)
			if (!car || s.main || s.dedicated) list.add(station(r, s));
		return list;
	}

	private static JsonObject item(String cover, String title, String subtitle, String type, String uid) {
		JsonObject json = new JsonObject();
		json.addProperty("cover_url", cover);
		json.addProperty("title", title);
		json.addProperty("subtitle", subtitle);
		json.addProperty("type", type);
		json.addProperty("uid", uid);
		return json;
	}

	private static JsonObject component(String uid, String name, String type, JsonObject data) {
		JsonObject json = new JsonObject();
		json.addProperty("uid", uid);
		json.addProperty("name", name);
		json.addProperty("type", type);
		json.add("data", data);
		return json;
	}

	/**
	 * The radio page: the multistream of the main station and the playlists shown on the player,
	 * the carousel of all playlists, the grid of podcast series and a showcase.
	 */
	static JsonObject radioPage(Request r) {
		JsonArray components = new JsonArray();

		JsonArray multistream = new JsonArray();
		JsonArray carousel = new JsonArray();
		for (Station s : STATIONS) {
			if ((s.main || s.dedicated) && s.onPlayer) multistream.add(station(r, s));
			if (s.dedicated) carousel.add(item(image(r, s.uid), s.dedicatedName, s.name, "stream_playlist", s.uid));
		}
		JsonObject data = new JsonObject();
		data.add("elements", multistream);
		components.add(component("cmp-multistream", "Stacje", "multistreaming", data));

		data = new JsonObject();
		data.add("elements", carousel);
		data.addProperty("header_title", "Playlisty");
		components.add(component("cmp-playlists", "Playlisty", "carousel_playlist", data));

		JsonArray grid = new JsonArray();
		for (String[] series : SERIES) grid.add(seriesItem(r, series));
		data = new JsonObject();
		data.add("elements", grid);
		data.addProperty("header_title", "Podcasty");
		components.add(component("cmp-podcasts", "Podcasty", "grid", data));

		// The week's showcase.
		int week = warsaw(r.now).get(Calendar.WEEK_OF_YEAR);
		data = new JsonObject();
		data.addProperty("url", r.base + "/pelnemex/promo/tydzien-" + week + ".html");
		data.addProperty("photo_url", image(r, "promo-" + week));
		components.add(component("cmp-showcase", "Polecamy", "showcase", data));

		JsonObject page = new JsonObject();
		page.addProperty("uid", RADIO_PAGE);
		page.addProperty("title", "Radio");
		page.addProperty("last_updated", format("yyyy-MM-dd'T'HH:mm:ssZ", r.now - r.now % 3600000L));
		page.add("components", components);
		return page;
	}

	/** The programme on air at this hour (the same schedule on each station of the site). */
	static JsonObject currentProgramme(Request r, Station s) {
		int hour = warsaw(r.now).get(Calendar.HOUR_OF_DAY);
		for (String[] programme : PROGRAMMES) {
			if (hour >= Integer.parseInt(programme[0]) && hour < Integer.parseInt(programme[1])) {
				JsonObject json = new JsonObject();
				json.addProperty("name", programme[2]);
				json.addProperty("host", programme[3]);
				json.addProperty("hour_start", String.format("%02d:00", Integer.parseInt(programme[0])));
				json.addProperty("hour_end", String.format("%02d:00", Integer.parseInt(programme[1]) % 24));
				json.addProperty("thumbnail_uri", image(r, "program-" + programme[0]));
				return json;
			}
		}
		throw new IllegalStateException("no programme at " + hour);
	}

	// ------------------------------------------------------------------------------------------
	// Songs: each station plays the catalogue in three-minute slots, from its own place in it
	// ------------------------------------------------------------------------------------------

	static final long SLOT = ContentServer.SONG_SLOT_SECONDS * 1000L;

	private static String[] songInSlot(Station s, long slot) {
		return SONGS[(int) Math.floorMod(slot + s.stationId * 5L, (long) SONGS.length)];
	}

	private static JsonObject song(Request r, String[] song, Long slot, String status) {
		JsonObject json = new JsonObject();
		json.addProperty("media_id", Integer.parseInt(song[0]));
		json.addProperty("uid", "song-" + song[0]);
		json.addProperty("name", song[1]);
		json.addProperty("image", image(r, "song-" + song[0]));
		json.addProperty("thumb", image(r, "song-thumb-" + song[0]));
		JsonArray artists = new JsonArray();
		for (int i = 2; i < song.length; i++) artists.add(song[i]);
		json.add("artists", artists);
		json.addProperty("mp3", tone(r, "hook-" + song[0]));
		if (slot != null) {
			json.addProperty("start_time", format("yyyy-MM-dd'T'HH:mm:ssZ", slot * SLOT));
			json.addProperty("end_time", format("yyyy-MM-dd'T'HH:mm:ssZ", (slot + 1) * SLOT));
			json.addProperty("play_date", format("HH:mm", slot * SLOT));
		}
		if (status != null) json.addProperty("position_status", status);
		return json;
	}

	/** Newest first: the next two songs, the one on air, the three before it. */
	static JsonArray nowPlaying(Request r, Station s) {
		long current = Math.floorDiv(r.now, SLOT);
		JsonArray list = new JsonArray();
		for (long slot = current + 2; slot >= current - 3; slot--) list.add(song(r, songInSlot(s, slot), slot, null));
		return list;
	}

	/** The songs that started in the given hour of the day, newest first; none yet to come. */
	static JsonArray wasPlayed(Request r, Station s, int daysBack, int hour) {
		Calendar start = warsaw(r.now);
		start.add(Calendar.DAY_OF_MONTH, -daysBack);
		start.set(Calendar.HOUR_OF_DAY, hour);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.HOUR_OF_DAY, 1);
		JsonArray list = new JsonArray();
		long last = Math.min(Math.floorDiv(end.getTimeInMillis() - 1, SLOT), Math.floorDiv(r.now, SLOT));
		for (long slot = last; slot * SLOT >= start.getTimeInMillis(); slot--) list.add(song(r, songInSlot(s, slot), slot, null));
		return list;
	}

	// ------------------------------------------------------------------------------------------
	// Hit lists: each week a list ranks the catalogue anew; a song's status compares its place with
	// last week's
	// ------------------------------------------------------------------------------------------

	private static List<String[]> ranking(String alias, int places, long week) {
		List<String[]> songs = new ArrayList<String[]>(java.util.Arrays.asList(SONGS));
		songs.sort(Comparator.comparingLong(song -> mix((alias.hashCode() * 1000003L + Integer.parseInt(song[0])) * 1000003L + week)));
		return songs.subList(0, places);
	}

	/** Scatters close numbers apart (the finaliser of MurmurHash3). */
	private static long mix(long z) {
		z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
		z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
		return z ^ (z >>> 33);
	}

	static JsonObject hitList(Request r, String[] list) {
		int places = Integer.parseInt(list[2]);
		long week = Math.floorDiv(r.now, 7 * 24 * 3600000L);
		List<String[]> now = ranking(list[0], places, week);
		List<String[]> before = ranking(list[0], places, week - 1);
		JsonArray songs = new JsonArray();
		for (int i = 0; i < now.size(); i++) {
			int was = before.indexOf(now.get(i));
			songs.add(song(r, now.get(i), null, was < 0 ? "new" : was > i ? "up" : was < i ? "down" : "stable"));
		}
		// Suggestions: the catalogue's songs that are not on the list.
		JsonArray suggestions = new JsonArray();
		for (String[] song : SONGS)
			if (!now.contains(song)) suggestions.add(song(r, song, null, null));
		JsonObject json = new JsonObject();
		json.addProperty("uid", "hits-" + list[0]);
		json.addProperty("name", list[1]);
		json.addProperty("version", week);
		json.addProperty("alias", list[0]);
		json.add("songs", songs);
		json.add("suggestion_songs", suggestions);
		return json;
	}

	// ------------------------------------------------------------------------------------------
	// Podcasts: a series has a new episode each week; episode ids count up from the series' base
	// ------------------------------------------------------------------------------------------

	private static JsonObject seriesItem(Request r, String[] series) {
		return item(image(r, series[0]), series[1], series[3] + " odc.", "podcast_series", series[0]);
	}

	static JsonArray seriesList(Request r) {
		JsonArray list = new JsonArray();
		for (String[] series : SERIES) list.add(seriesItem(r, series));
		return list;
	}

	/**
	 * A series with a page of its episodes, newest first: those older than last_id (all without
	 * it), fifty at most; last_id names the page's last episode while older ones remain.
	 */
	static JsonObject seriesDetail(Request r, int index) {
		String[] series = SERIES[index];
		int count = Integer.parseInt(series[3]);
		int base = (index + 1) * 1000;
		int newest = base + count;
		int from = r.param("last_id") != null ? Math.min(newest, r.intParam("last_id", newest + 1) - 1) : newest;
		JsonArray episodes = new JsonArray();
		int id = from;
		for (; id > base && episodes.size() < EPISODES_PER_PAGE; id--) {
			int number = id - base;
			JsonObject episode = new JsonObject();
			episode.addProperty("uid", "ep-" + id);
			episode.addProperty("title", series[1] + " – odcinek " + number);
			episode.addProperty("duration", Integer.parseInt(series[4]) * 60);
			episode.addProperty("published_at", format("yyyy-MM-dd'T'HH:mm:ssXXX", r.now - r.now % 3600000L - (long) (count - number) * 7 * 24 * 3600000L));
			episode.addProperty("playback_url", tone(r, "ep-" + id));
			episode.addProperty("cover_url", image(r, series[0]));
			episode.addProperty("analytics_name", series[0] + "_" + number);
			episodes.add(episode);
		}
		JsonObject podcast = new JsonObject();
		podcast.addProperty("uid", series[0]);
		podcast.addProperty("title", series[1]);
		podcast.addProperty("description", series[2]);
		JsonObject json = new JsonObject();
		json.add("podcast", podcast);
		json.add("episodes", episodes);
		if (id > base && episodes.size() > 0) json.addProperty("last_id", id + 1);
		return json;
	}

	// ------------------------------------------------------------------------------------------
	// Update info and contests
	// ------------------------------------------------------------------------------------------

	/**
	 * The versions of the known app: the lowest that may run (hard) and the lowest not offered an
	 * update (soft), from the setting pelnemex.updateVersions ("hard,soft"); without it none is
	 * forced and none offered past the version that runs.
	 */
	static Response updateInfo(Request r) {
		if (!APP_ID.equals(r.param("app_id"))) return Response.notFound();
		boolean android = !"ios".equals(r.param("system"));
		JsonObject json = new JsonObject();
		json.addProperty("update_title", "Nowa wersja aplikacji");
		json.addProperty("update_description", "Zaktualizuj aplikację, aby słuchać bez przerw.");
		json.addProperty("store_url", android ? "market://details?id=pl.pelnemex" : "itms-apps://apps.apple.com/app/pelnemex");
		String[] versions = System.getProperty("pelnemex.updateVersions", "1.0,1.0").split(",");
		json.addProperty("hard", versions[0]);
		json.addProperty("soft", versions[1]);
		return json(json);
	}

	private static String contestName(String id) {
		int index = Integer.parseInt(id.replaceAll("\\D", "0")) - 1;
		return index >= 0 && index < CONTESTS.length ? CONTESTS[index][0] : "Konkurs";
	}

	/** A page of the contests, or of the app's own contests, newest first. */
	static JsonObject contests(Request r, boolean dedicated) {
		List<Integer> chosen = new ArrayList<Integer>();
		for (int i = 0; i < CONTESTS.length; i++)
			if (dedicated == CONTESTS[i][2].equals("app")) chosen.add(i);
		int pages = Math.max(1, (chosen.size() + CONTESTS_PER_PAGE - 1) / CONTESTS_PER_PAGE);
		int page = r.intParam("page", 1);
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * CONTESTS_PER_PAGE; page >= 1 && i < Math.min(chosen.size(), page * CONTESTS_PER_PAGE); i++) {
			int index = chosen.get(i);
			JsonObject contest = new JsonObject();
			contest.addProperty("id", String.valueOf(index + 1));
			contest.addProperty("name", CONTESTS[index][0]);
			contest.addProperty("publicationDate", format("yyyy-MM-dd HH:mm", r.now - Long.parseLong(CONTESTS[index][1]) * 24 * 3600000L));
			contest.addProperty("note_link", r.base + "/pelnemex/konkurs/" + (index + 1) + ".html");
			contest.addProperty("image", image(r, "konkurs-" + (index + 1)));
			contest.addProperty("rules", r.base + "/pelnemex/konkurs/" + (index + 1) + ".html#regulamin");
			items.add(contest);
		}
		JsonObject objects = new JsonObject();
		objects.add("items", items);
		objects.addProperty("pages", pages);
		objects.addProperty("page", page);
		if (page < pages) objects.addProperty("next_page", page + 1);
		JsonObject json = new JsonObject();
		json.add("objects", objects);
		return json;
	}
}

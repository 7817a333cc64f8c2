/*
 * Stand-in for the content servers of pl.aldenex (stations, playlists, songs and artists, user
 * accounts and favourites, application settings, promo bar, TV guide and catch-up, VOD, stream
 * links and live audio, audio ads, images, my-IP), which can't be reached from here. It is a small HTTP server on
 * 127.0.0.1 (com.sun.net.httpserver) that answers each request the app's service tasks make, at
 * the paths the URL settings in src/main/res/values name, in the formats their parsers read. Every
 * answer is computed from the small data set in ContentData and from the request: ids, dates and
 * the clock, offsets and limits, login and password; user favourites change with add/remove.
 * pl.beldaro's content (BeldaroContent) and pl.pelnemex.shared's API (PelnemexApi) are parts of it.
 * Start it with ContentServer.start(port) (tests) or its main method (the app's start command);
 * stop it with stop().
 */
package pl.aldenex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import pl.aldenex.stub.ContentData.Artist;
import pl.aldenex.stub.ContentData.Movie;
import pl.aldenex.stub.ContentData.MovieGroup;
import pl.aldenex.stub.ContentData.Program;
import pl.aldenex.stub.ContentData.RadioStation;
import pl.aldenex.stub.ContentData.Series;
import pl.aldenex.stub.ContentData.Song;
import pl.aldenex.stub.ContentData.StationGroup;
import pl.aldenex.stub.ContentData.TVStation;
import pl.aldenex.stub.ContentData.User;

public final class ContentServer {

	/** The port the URL settings name. */
	public static final int DEFAULT_PORT = 8089;

	/** Length of one song slot on the radio, in seconds. */
	static final int SONG_SLOT_SECONDS = 180;

	static final TimeZone WARSAW = TimeZone.getTimeZone("Europe/Warsaw");

	private static HttpServer server;

	/** The tracking events of audio ads that the server received, as "AD_ID EVENT". */
	public static final List<String> AD_TRACKING = Collections.synchronizedList(new ArrayList<String>());

	/** Favourite song ids of each login; starts from the data set, changed by add and remove. */
	private static final Map<String, LinkedHashSet<String>> favourites = new HashMap<String, LinkedHashSet<String>>();

	private ContentServer() {
	}

	/**
	 * Starts the server on 127.0.0.1 at the given port; does nothing when it already runs.
	 */
	public static synchronized void start(int port) throws IOException {
		if (server != null) return;
		favourites.clear();
		AD_TRACKING.clear();
		BeldaroContent.reset(System.currentTimeMillis());
		for (User user : ContentData.USERS) {
			favourites.put(user.login, new LinkedHashSet<String>(user.favourites));
		}
		// Another run on this machine may hold the port for a moment: wait up to two seconds for it.
		for (int attempt = 0; server == null; attempt++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				if (attempt >= 20) throw e;
				try {
					Thread.sleep(100);
				} catch (InterruptedException interrupted) {
					throw e;
				}
			}
		}
		server.createContext("/", new Handler());
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "ContentServer");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * Runs the server until the process ends; the port is the first argument, 8089 without one.
	 */
	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("ContentServer on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** An answer: status, content type and body. */
	static final class Response {
		final int status;
		final String type;
		final byte[] body;

		Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Response xml(Xml xml) {
			return new Response(200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Response text(String text) {
			return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		static Response notFound() {
			return new Response(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A request as the routes see it. */
	static final class Request {
		final String path;
		final Map<String, String> query;
		final String base;
		final String remoteAddress;
		final long now;

		Request(String path, Map<String, String> query, String base, String remoteAddress, long now) {
			this.path = path;
			this.query = query;
			this.base = base;
			this.remoteAddress = remoteAddress;
			this.now = now;
		}

		String param(String name) {
			return query.get(name);
		}

		int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(query.get(name));
			} catch (Exception e) {
				return fallback;
			}
		}
	}

	private static final class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Response response;
			try {
				String host = exchange.getRequestHeaders().getFirst("Host");
				String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
				Request request = new Request(exchange.getRequestURI().getPath(), parseQuery(exchange.getRequestURI().getRawQuery()),
						base, exchange.getRemoteAddress().getAddress().getHostAddress(), System.currentTimeMillis());
				request.query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				Matcher live = LIVE_AUDIO.matcher(request.path);
				if (live.matches() && (live.group(1).startsWith("radio/") || live.group(1).startsWith("pelnemex/pel-"))) {
					liveStream(exchange, live.group(1));
					return;
				}
				response = route(request);
			} catch (Exception e) {
				response = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
			exchange.getResponseHeaders().set("Content-Type", response.type);
			exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(response.body);
			out.close();
		}
	}

	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) return query;
		for (String pair : rawQuery.split("&")) {
			if (pair.isEmpty()) continue;
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			query.put(decode(name), decode(value));
		}
		return query;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Routes
	// ------------------------------------------------------------------------------------------

	private static final Pattern SONG = Pattern.compile("/radio/song/([^/]+)\\.xml");
	private static final Pattern ARTIST = Pattern.compile("/radio/artist/([^/]+)\\.xml");
	private static final Pattern PLAYLIST = Pattern.compile("/radio/playlist/([^/]+)\\.xml");
	private static final Pattern SCHEDULE = Pattern.compile("/radio/schedule/([^/]+)\\.xml");
	private static final Pattern STATION_EPG = Pattern.compile("/tv/epg/([^/]+)\\.xml");
	private static final Pattern PLS = Pattern.compile("/stream/([^/]+)\\.pls");
	private static final Pattern CATEGORY = Pattern.compile("/vod/category/([^/]+)/(promoted|groups)\\.xml");
	private static final Pattern GROUP = Pattern.compile("/vod/group/([^/]+)\\.xml");
	private static final Pattern SEASON = Pattern.compile("/vod/series/([^/]+)/season/([^/]+)\\.xml");
	private static final Pattern MOVIE = Pattern.compile("/vod/movie/([^/]+)\\.xml");
	private static final Pattern IMAGE = Pattern.compile("/images/([^/]+)\\.png");
	private static final Pattern LIVE_AUDIO = Pattern.compile("/stream/live/(.+)\\.wav");

	static Response route(Request r) throws Exception {
		String p = r.path;
		Matcher m;
		Response beldaro = BeldaroContent.route(r);
		if (beldaro != null) return beldaro;
		Response pelnemex = PelnemexApi.route(r);
		if (pelnemex != null) return pelnemex;

		switch (p) {
			case "/app/versions.xml": return Response.xml(versions(new Xml().open("Versions")).close());
			case "/app/settings.xml": return Response.xml(settings());
			case "/app/promobar.xml": return Response.xml(promoBar(r));
			case "/ip": return Response.text(r.remoteAddress);
			case "/stream/secure": return secureLink(r);
			case "/radio/stations_version.xml": return Response.xml(new Xml().open("StationsList").leaf("version", stationsListVersion(r)).close());
			case "/radio/stations.xml": return Response.xml(stationsList(r));
			case "/radio/current_items.xml": return Response.xml(currentItems(r));
			case "/user/info.xml": return Response.xml(userInfo(r));
			case "/user/favourites.xml": return Response.xml(favouritesList(r));
			case "/user/favourites/add.xml": return Response.xml(changeFavourites(r, true));
			case "/user/favourites/remove.xml": return Response.xml(changeFavourites(r, false));
			case "/user/register.html": return page("Rejestracja", "Załóż konto: login i hasło.");
			case "/user/password_recovery.html": return page("Przypomnienie hasła", "Podaj login, a wyślemy nowe hasło.");
			case "/ads/audio.xml": return Response.xml(audioAds(r));
			case "/ads/track":
				AD_TRACKING.add(r.param("ad") + " " + r.param("event"));
				return new Response(200, "image/gif", new byte[0]);
			case "/tv/epg.xml": return Response.xml(fullEPG(r));
			case "/tv/catchup/params.xml": return Response.xml(catchupParams(r));
			case "/tv/catchup/programs.xml": return Response.xml(catchupPrograms(r));
			case "/vod/rotator.xml": return Response.xml(rotator(r, false));
			case "/vod/rotator_wide.xml": return Response.xml(rotator(r, true));
			case "/vod/movie_prototype.xml": return Response.xml(new Xml().open("Movie").leaf("url", r.base + "/vod/movie/[MOVIE_ID].xml").close());
			default: break;
		}

		if ((m = SONG.matcher(p)).matches()) {
			Song song = ContentData.song(m.group(1));
			return song == null ? Response.notFound() : Response.xml(song(new Xml(), r, song, null, true));
		}
		if ((m = ARTIST.matcher(p)).matches()) {
			Artist artist = ContentData.artist(m.group(1));
			return artist == null ? Response.notFound() : Response.xml(artist(new Xml(), r, artist));
		}
		if ((m = PLAYLIST.matcher(p)).matches()) {
			RadioStation station = ContentData.radioStation(m.group(1));
			return station == null ? Response.notFound() : Response.xml(playlist(r, station));
		}
		if ((m = SCHEDULE.matcher(p)).matches()) {
			RadioStation station = ContentData.radioStation(m.group(1));
			return station == null ? Response.notFound() : Response.xml(radioSchedule(station));
		}
		if ((m = STATION_EPG.matcher(p)).matches()) {
			TVStation station = ContentData.tvStation(m.group(1));
			return station == null ? Response.notFound() : Response.xml(stationEPG(r, station));
		}
		if ((m = PLS.matcher(p)).matches()) {
			RadioStation station = ContentData.radioStation(m.group(1));
			return station == null ? Response.notFound() : pls(r, station);
		}
		if ((m = CATEGORY.matcher(p)).matches()) {
			Xml xml = vodCategory(r, m.group(1), m.group(2).equals("promoted"));
			return xml == null ? Response.notFound() : Response.xml(xml);
		}
		if ((m = GROUP.matcher(p)).matches()) {
			MovieGroup group = ContentData.movieGroup(m.group(1));
			return group == null ? Response.notFound() : Response.xml(moviesPage(r, group));
		}
		if ((m = SEASON.matcher(p)).matches()) {
			Series series = ContentData.series(m.group(1));
			int seasonNo = parseInt(m.group(2), 0);
			return series == null || seasonNo < 1 || seasonNo > series.seasons.size()
					? Response.notFound() : Response.xml(season(new Xml(), r, series, seasonNo, true));
		}
		if ((m = MOVIE.matcher(p)).matches()) {
			Movie movie = ContentData.movie(m.group(1));
			return movie == null ? Response.notFound() : Response.xml(movieInfo(r, movie));
		}
		if ((m = IMAGE.matcher(p)).matches()) {
			return new Response(200, "image/png", png(m.group(1)));
		}
		if ((m = LIVE_AUDIO.matcher(p)).matches()) {
			return new Response(200, "audio/wav", wav(m.group(1)));
		}
		return Response.notFound();
	}

	private static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return fallback;
		}
	}

	private static String image(Request r, String name) {
		return r.base + "/images/" + name + ".png";
	}

	// ------------------------------------------------------------------------------------------
	// Application
	// ------------------------------------------------------------------------------------------

	private static Xml versions(Xml xml) {
		for (String[] version : ContentData.APP_VERSIONS) {
			xml.open("Version").leaf("system", version[0]).leaf("version", version[1]).leaf("minSDK", version[2]).close();
		}
		return xml;
	}

	private static Xml settings() {
		Xml xml = new Xml().open("Settings");
		versions(xml.open("versions")).close();
		// Audio ads take priority only when there is an Android version new enough to handle them.
		int newest = 0;
		for (String[] version : ContentData.APP_VERSIONS) {
			if (version[0].equals("Android")) newest = Math.max(newest, Integer.parseInt(version[1]));
		}
		xml.leaf("sasAudioPriority", String.valueOf(newest >= ContentData.SAS_AUDIO_MIN_VERSION));
		xml.leaf("rateThisAppEnabled", "true");
		return xml.close();
	}

	/**
	 * Promo bars: each is valid from the start of its week (Monday) for as many days as its entry
	 * gives, computed from the current date.
	 */
	private static Xml promoBar(Request r) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(WARSAW);
		Calendar weekStart = dayStart(r.now, 0);
		while (weekStart.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) weekStart.add(Calendar.DAY_OF_MONTH, -1);

		Xml xml = new Xml().open("PromoBar").open("Bars");
		for (String[] bar : ContentData.PROMO_BARS) {
			Calendar from = (Calendar) weekStart.clone();
			Calendar to = (Calendar) weekStart.clone();
			to.add(Calendar.DAY_OF_MONTH, Integer.parseInt(bar[2]));
			xml.open("Bar").leaf("id", bar[0]).leaf("name", bar[1]).leaf("priority", bar[3])
					.leaf("validFrom", format.format(from.getTime())).leaf("validTo", format.format(to.getTime()))
					.leaf("barColor", bar[4]).leaf("ctaColor", bar[5]).leaf("fontColor", "#FFFFFF")
					.leaf("text", bar[6]).leaf("ctaText", bar[7])
					.open("action").leaf("target", "web").leaf("url", r.base + bar[8]).close()
					.close();
		}
		return xml.close().close();
	}

	/**
	 * The secure link of a stream uri: a live stream address signed with a token that expires in an
	 * hour.
	 */
	private static Response secureLink(Request r) throws Exception {
		String uri = r.param("uri");
		if (uri == null || uri.isEmpty()) return new Response(400, "text/plain; charset=utf-8", "uri missing".getBytes(StandardCharsets.UTF_8));
		long expires = r.now / 1000 + 3600;
		return Response.text(r.base + "/stream/live/" + uri + "?expires=" + expires + "&token=" + sha1(uri + "|" + expires).substring(0, 16));
	}

	static Response page(String title, String text) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Xml.escape(title) + "</title></head><body><h1>"
				+ Xml.escape(title) + "</h1><p>" + Xml.escape(text) + "</p><form method=\"post\"><input name=\"login\"> <input type=\"submit\"></form></body></html>";
		return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------------------------------
	// Radio
	// ------------------------------------------------------------------------------------------

	private static Xml stationsList(Request r) {
		Xml xml = new Xml().open("StationsList").open("stations");
		for (RadioStation station : ContentData.RADIO_STATIONS) {
			xml.open("Station").leaf("id", station.id).leaf("type", "radio").leaf("stationId", station.stationId)
					.leaf("name", station.name).leaf("label", station.label)
					.leaf("cover", image(r, "cover_" + station.id)).leaf("wideCover", image(r, "wide_" + station.id))
					.leaf("image", image(r, "station_" + station.id))
					.leaf("smartAdSiteId", String.valueOf(ContentData.AD_SITE_ID)).leaf("smartAdPageId", station.id)
					.leaf("smartAdFormatId", String.valueOf(ContentData.AD_FORMAT_ID))
					.leaf("programIdGSC", "radio_" + station.id).leaf("typologyGSC", "radio/" + station.label)
					.open("streams")
					.open("Stream").leaf("id", "sd").leaf("name", "Jakość SD").leaf("url", r.base + "/stream/" + station.id + ".pls").leaf("mimeType", "audio/mpeg").close()
					.close()
					.leaf("playlist", r.base + "/radio/playlist/" + station.id + ".xml")
					.leaf("schedule", r.base + "/radio/schedule/" + station.id + ".xml");
			if (station.id.equals(ContentData.VIDEO_AD_STATION)) {
				xml.leaf("smartVideoAdNetworkId", String.valueOf(ContentData.AD_NETWORK_ID)).leaf("smartVideoAdSiteId", String.valueOf(ContentData.AD_SITE_ID))
						.leaf("smartVideoAdPageId", "video_" + station.id).leaf("smartVideoAdFormatId", String.valueOf(ContentData.VIDEO_AD_FORMAT_ID));
			}
			if (!station.substations.isEmpty()) {
				xml.open("stations");
				for (String substation : station.substations) xml.open("Station").attribute("refId", substation).close();
				xml.close();
			}
			xml.close();
		}
		for (TVStation station : ContentData.TV_STATIONS) {
			xml.open("Station").leaf("id", station.id).leaf("type", "tv").leaf("name", station.name).leaf("label", station.label)
					.leaf("cover", image(r, "cover_" + station.id)).leaf("image", image(r, "station_" + station.id))
					.leaf("programIdGSC", "tv_" + station.id).leaf("typologyGSC", "tv/" + station.label)
					.open("streams")
					.open("Stream").leaf("id", "sd").leaf("name", "Jakość SD").leaf("uri", "tv/" + station.id + "/sd").close()
					.open("Stream").leaf("id", "hd").leaf("name", "Jakość HD").leaf("uri", "tv/" + station.id + "/hd").close()
					.close().close();
		}
		xml.close();
		groups(xml.open("radios"), r, ContentData.RADIO_GROUPS).close();
		groups(xml.open("tvs"), r, ContentData.TV_GROUPS).close();
		return xml.close();
	}

	private static Xml groups(Xml xml, Request r, List<StationGroup> groups) {
		for (StationGroup group : groups) {
			xml.open("Group").leaf("id", group.id).leaf("name", group.name).leaf("image", image(r, "group_" + group.id)).open("items");
			for (String station : group.stations) xml.open("Station").attribute("refId", station).close();
			xml.close().close();
		}
		return xml;
	}

	/**
	 * The version changes whenever the list would: a digest of the list as served at this address.
	 */
	private static String stationsListVersion(Request r) throws Exception {
		return String.valueOf(Long.parseLong(sha1(stationsList(r).toString()).substring(0, 12), 16));
	}

	/** Index in the station's rotation of the song in the given slot. */
	static int songIndex(RadioStation station, long slot) {
		int size = station.rotation.size();
		return (int) (((slot + station.offset) % size + size) % size);
	}

	private static Xml currentItems(Request r) {
		long slot = r.now / 1000 / SONG_SLOT_SECONDS;
		Xml xml = new Xml().open("Playlists");
		for (RadioStation station : ContentData.RADIO_STATIONS) {
			Song song = ContentData.song(station.rotation.get(songIndex(station, slot)));
			song(xml.open("Station").leaf("stationId", station.stationId).open("playlist"), r, song, "0", false).close().close();
		}
		return xml.close();
	}

	/**
	 * The station's last five songs and the next one, in order of play; the one on air has index 0,
	 * past ones negative indexes, the coming one index 1.
	 */
	private static Xml playlist(Request r, RadioStation station) {
		long slot = r.now / 1000 / SONG_SLOT_SECONDS;
		Xml xml = new Xml().open("Playlist");
		for (int back = 4; back >= -1; back--) {
			Song song = ContentData.song(station.rotation.get(songIndex(station, slot - back)));
			song(xml, r, song, String.valueOf(-back), false);
		}
		return xml.close();
	}

	static Xml song(Xml xml, Request r, Song song, String index, boolean withLyrics) {
		xml.open("Song");
		if (index != null) xml.attribute("index", index);
		xml.leaf("id", song.id).leaf("name", song.name).leaf("image", image(r, "song_" + song.id));
		xml.open("artists");
		for (String artistId : song.artists) artist(xml, r, ContentData.artist(artistId));
		xml.close();
		if (withLyrics) xml.leaf("lyrics", song.lyrics);
		return xml.close();
	}

	private static Xml artist(Xml xml, Request r, Artist artist) {
		return xml.open("Artist").leaf("id", artist.id).leaf("name", artist.name).leaf("description", artist.description)
				.leaf("image", image(r, "artist_" + artist.id)).close();
	}

	/**
	 * Weekdays (1-5) and weekend (6-7), each with programs every four hours, the names built from
	 * the station and the hour.
	 */
	private static Xml radioSchedule(RadioStation station) {
		Xml xml = new Xml().open("Schedules");
		int[][] days = { { 1, 2, 3, 4, 5 }, { 6, 7 } };
		for (int d = 0; d < days.length; d++) {
			xml.open("Schedule").open("days");
			for (int day : days[d]) xml.leaf("Day", String.valueOf(day));
			xml.close().open("programs");
			for (int hour = d == 0 ? 6 : 8; hour < 24; hour += 4) {
				String[] show = ContentData.RADIO_SHOWS[(hour / 4 + d + station.offset) % ContentData.RADIO_SHOWS.length];
				xml.open("Program").leaf("beginTime", String.format(Locale.US, "%02d:00", hour)).leaf("name", show[0] + " w " + station.name)
						.open("djs").leaf("Dj", show[1]).close().close();
			}
			xml.close().close();
		}
		return xml.close();
	}

	private static Response pls(Request r, RadioStation station) {
		StringBuilder pls = new StringBuilder("[playlist]\n");
		String[] qualities = { "128", "64" };
		for (int i = 0; i < qualities.length; i++) {
			pls.append("File").append(i + 1).append('=').append(r.base).append("/stream/live/radio/").append(station.id).append('/').append(qualities[i]).append(".wav\n");
			pls.append("Title").append(i + 1).append('=').append(station.name).append(" (").append(qualities[i]).append(" kbps)\n");
			pls.append("Length").append(i + 1).append("=-1\n");
		}
		pls.append("NumberOfEntries=").append(qualities.length).append("\nVersion=2\n");
		return new Response(200, "audio/x-scpls", pls.toString().getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------------------------------
	// Users
	// ------------------------------------------------------------------------------------------

	private static Xml failure(int code) {
		return new Xml().open("Response").leaf("status", "2").leaf("code", String.valueOf(code)).close();
	}

	/** The user with this login and password, or null. */
	private static User authenticate(Request r) {
		User user = ContentData.user(r.param("login"));
		return user != null && user.password.equals(r.param("password")) ? user : null;
	}

	private static Xml userInfo(Request r) {
		if (r.param("login") == null || r.param("password") == null) return failure(-2);
		User user = authenticate(r);
		if (user == null) return failure(-3);
		return new Xml().open("Response").leaf("status", "1").open("data").open("User").leaf("id", user.id).leaf("name", user.name)
				.leaf("image", image(r, "user_" + user.id)).close().close().close();
	}

	private static Xml favouritesList(Request r) {
		if (r.param("login") == null || r.param("password") == null) return failure(-2);
		User user = authenticate(r);
		if (user == null) return failure(-3);
		Xml xml = new Xml().open("Response").leaf("status", "1").open("data").open("list");
		synchronized (favourites) {
			for (String songId : favourites.get(user.login)) song(xml, r, ContentData.song(songId), null, false);
		}
		return xml.close().close().close();
	}

	/**
	 * Adds or removes a song. Unknown song: -2 (wrong parameters); removing a song that is not a
	 * favourite: -1.
	 */
	private static Xml changeFavourites(Request r, boolean add) {
		if (r.param("login") == null || r.param("password") == null) return failure(-2);
		User user = authenticate(r);
		if (user == null) return failure(-3);
		String songId = r.param("song");
		if (songId == null || ContentData.song(songId) == null) return failure(-2);
		synchronized (favourites) {
			LinkedHashSet<String> songs = favourites.get(user.login);
			if (add) {
				songs.add(songId);
			} else if (!songs.remove(songId)) {
				return failure(-1);
			}
		}
		return new Xml().open("Response").leaf("status", "1").close();
	}

	// ------------------------------------------------------------------------------------------
	// Audio ads
	// ------------------------------------------------------------------------------------------

	/**
	 * One ad for a known site and format and a page that is a radio station; the ad (and its
	 * audio) changes every ten minutes of the request's timestamp. No ad otherwise.
	 */
	private static Xml audioAds(Request r) {
		Xml xml = new Xml().open("VAST").attribute("version", "2.0");
		int site = r.intParam("site", 0);
		int format = r.intParam("format", 0);
		String page = r.param("page");
		long ts;
		try {
			ts = Long.parseLong(r.param("ts"));
		} catch (Exception e) {
			ts = r.now / 1000;
		}
		if (site == ContentData.AD_SITE_ID && format == ContentData.AD_FORMAT_ID && ContentData.radioStation(page) != null) {
			String[] campaign = ContentData.AD_CAMPAIGNS[(int) ((ts / 600) % ContentData.AD_CAMPAIGNS.length)];
			String id = campaign[0] + "-" + page + "-" + ts / 600;
			String track = r.base + "/ads/track?ad=" + encode(id) + "&event=";
			xml.open("Ad").attribute("id", id).open("InLine").leaf("AdSystem", "ContentServer").leaf("AdTitle", campaign[1])
					.leaf("Impression", track + "impression")
					.open("Creatives").open("Creative").open("Linear").leaf("Duration", campaign[2])
					.open("TrackingEvents");
			for (String event : new String[] { "start", "firstQuartile", "midpoint", "thirdQuartile", "complete" }) {
				xml.open("Tracking").attribute("event", event).text(track + event).close();
			}
			xml.close().open("MediaFiles").open("MediaFile").attribute("type", "audio").attribute("delivery", "progressive")
					.text(r.base + "/stream/live/ads/" + campaign[0] + ".wav").close().close()
					.close().close().close().close().close();
		}
		return xml.close();
	}

	// ------------------------------------------------------------------------------------------
	// TV guide and catch-up
	// ------------------------------------------------------------------------------------------

	/** Midnight (Warsaw) of the day dayOffset days from the day of the given time. */
	static Calendar dayStart(long time, int dayOffset) {
		Calendar day = Calendar.getInstance(WARSAW, Locale.US);
		day.setTimeInMillis(time);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		day.add(Calendar.DAY_OF_MONTH, dayOffset);
		return day;
	}

	static String dayId(Calendar day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setTimeZone(WARSAW);
		return format.format(day.getTime());
	}

	/** A broadcast: one program of the station's cycle on one day. */
	static final class Broadcast {
		final TVStation station;
		final Program program;
		final String id;
		final long begin;
		final long end;

		Broadcast(TVStation station, Program program, String id, long begin, long end) {
			this.station = station;
			this.program = program;
			this.id = id;
			this.begin = begin;
			this.end = end;
		}
	}

	/**
	 * The station's programs of a day: its cycle of programs repeated from midnight to midnight,
	 * starting at a point that moves with the day, so each day differs.
	 */
	static List<Broadcast> broadcasts(TVStation station, Calendar day) {
		List<Broadcast> result = new ArrayList<Broadcast>();
		Calendar next = (Calendar) day.clone();
		next.add(Calendar.DAY_OF_MONTH, 1);
		long end = next.getTimeInMillis() / 1000;
		long time = day.getTimeInMillis() / 1000;
		int index = day.get(Calendar.DAY_OF_YEAR) % station.programs.size();
		int number = 0;
		String dayId = dayId(day).replace("-", "");
		while (time < end) {
			Program program = station.programs.get(index % station.programs.size());
			long programEnd = Math.min(end, time + program.minutes * 60L);
			result.add(new Broadcast(station, program, station.id + "-" + dayId + "-" + number, time, programEnd));
			time = programEnd;
			index++;
			number++;
		}
		return result;
	}

	private static Xml program(Xml xml, Request r, Broadcast b, boolean withStation) {
		xml.open("Program").leaf("id", b.id).leaf("name", b.program.name).leaf("beginTime", String.valueOf(b.begin))
				.leaf("endTime", String.valueOf(b.end)).leaf("genre", b.program.genre)
				.leaf("image", image(r, "program_" + b.program.genre)).leaf("contentRating", String.valueOf(b.program.contentRating))
				.leaf("description", b.program.description).leaf("duration", String.valueOf(b.end - b.begin));
		if (withStation) {
			xml.open("stations").open("Station").leaf("id", b.station.id).leaf("type", "tv").leaf("name", b.station.name)
					.leaf("cover", image(r, "cover_" + b.station.id))
					.open("streams").open("Stream").leaf("id", "sd").leaf("name", "Jakość SD")
					.leaf("uri", "catchup/" + b.station.id + "/" + b.id).close().close()
					.close().close();
		}
		return xml.close();
	}

	private static Xml fullEPG(Request r) {
		Calendar today = dayStart(r.now, 0);
		Xml xml = new Xml().open("EPG");
		for (TVStation station : ContentData.TV_STATIONS) {
			xml.open("Station").leaf("id", station.id).open("scheduleTV");
			for (Broadcast b : broadcasts(station, today)) program(xml, r, b, false);
			xml.close().close();
		}
		return xml.close();
	}

	/** The station's schedule from yesterday to the day after tomorrow, a Schedule a day. */
	private static Xml stationEPG(Request r, TVStation station) {
		Xml xml = new Xml().open("Station").leaf("id", station.id);
		for (int offset = -1; offset <= 2; offset++) {
			Calendar day = dayStart(r.now, offset);
			xml.open("Schedule").open("days").leaf("Day", dayId(day)).close().open("programs");
			for (Broadcast b : broadcasts(station, day)) program(xml, r, b, false);
			xml.close().close();
		}
		return xml.close();
	}

	/** Catch-up keeps the programs of the last seven days. */
	static final int CATCHUP_DAYS = 7;

	private static Xml catchupParams(Request r) {
		Xml xml = new Xml().open("QueryParams");

		xml.open("QueryParam").leaf("id", "station").leaf("label", "Stacja").open("options");
		option(xml, "", "Wszystkie stacje", true);
		for (TVStation station : ContentData.TV_STATIONS) option(xml, station.id, station.name, false);
		xml.close().close();

		xml.open("QueryParam").leaf("id", "genre").leaf("label", "Gatunek").open("options");
		option(xml, "", "Wszystkie gatunki", true);
		for (String[] genre : ContentData.GENRES) option(xml, genre[0], genre[1], false);
		xml.close().close();

		SimpleDateFormat label = new SimpleDateFormat("EEEE, d.MM", new Locale("pl"));
		label.setTimeZone(WARSAW);
		xml.open("QueryParam").leaf("id", "day").leaf("label", "Dzień").open("options");
		for (int offset = 0; offset > -CATCHUP_DAYS; offset--) {
			Calendar day = dayStart(r.now, offset);
			option(xml, dayId(day), offset == 0 ? "Dziś" : label.format(day.getTime()), offset == 0);
		}
		return xml.close().close().close();
	}

	private static void option(Xml xml, String value, String label, boolean isDefault) {
		xml.open("Option");
		if (isDefault) xml.attribute("default", "true");
		xml.leaf("value", value).leaf("label", label).close();
	}

	/**
	 * Programs of the last seven days that have ended, newest first, matching the station, genre
	 * and day filters (an empty or missing filter matches all); offset and limit page the list.
	 */
	private static Xml catchupPrograms(Request r) {
		String stationFilter = r.param("station");
		String genreFilter = r.param("genre");
		String dayFilter = r.param("day");
		int offset = Math.max(0, r.intParam("offset", 0));
		int limit = Math.max(1, r.intParam("limit", 50));

		List<Broadcast> found = new ArrayList<Broadcast>();
		for (int dayOffset = 0; dayOffset > -CATCHUP_DAYS; dayOffset--) {
			Calendar day = dayStart(r.now, dayOffset);
			if (dayFilter != null && !dayFilter.isEmpty() && !dayFilter.equals(dayId(day))) continue;
			for (TVStation station : ContentData.TV_STATIONS) {
				if (stationFilter != null && !stationFilter.isEmpty() && !stationFilter.equals(station.id)) continue;
				for (Broadcast b : broadcasts(station, day)) {
					if (b.end * 1000 > r.now) continue;
					if (genreFilter != null && !genreFilter.isEmpty() && !genreFilter.equals(b.program.genre)) continue;
					found.add(b);
				}
			}
		}
		found.sort((a, b) -> Long.compare(b.begin, a.begin));

		Xml xml = new Xml().open("Catchup").open("items");
		for (int i = offset; i < Math.min(found.size(), offset + limit); i++) program(xml, r, found.get(i), true);
		return xml.close().close();
	}

	// ------------------------------------------------------------------------------------------
	// VOD
	// ------------------------------------------------------------------------------------------

	private static String movieUrl(Request r, Movie movie) {
		return r.base + "/vod/movie/" + movie.id + ".xml";
	}

	private static String groupUrl(Request r, MovieGroup group) {
		return r.base + "/vod/group/" + group.id + ".xml?offset=[OFFSET]&limit=[LIMIT]";
	}

	private static String seasonUrl(Request r, Series series, int seasonNo) {
		return r.base + "/vod/series/" + series.id + "/season/" + seasonNo + ".xml";
	}

	/** A movie as lists show it; with details, also its streams, trailer and texts. */
	private static Xml movie(Xml xml, Request r, Movie movie, boolean details) {
		xml.open("Movie").leaf("id", movie.id).leaf("name", movie.name).leaf("url", movieUrl(r, movie))
				.leaf("image", image(r, "movie_" + movie.id)).leaf("cover", image(r, "cover_" + movie.id))
				.leaf("year", String.valueOf(movie.year)).leaf("genre", movie.genre)
				.leaf("duration", String.valueOf(movie.minutes * 60)).leaf("contentRating", String.valueOf(movie.contentRating))
				.leaf("rating", String.valueOf(movie.rating));
		Series series = movie.seriesId != null ? ContentData.series(movie.seriesId) : null;
		if (series != null) {
			xml.leaf("episodeNo", String.valueOf(movie.episodeNo));
			xml.open("series").open("Series").leaf("id", series.id).leaf("name", series.name).leaf("description", series.description).close().close();
			if (movie.seasonNo > 0) {
				xml.open("season").open("Season").leaf("id", String.valueOf(movie.seasonNo)).leaf("name", String.valueOf(movie.seasonNo))
						.leaf("url", seasonUrl(r, series, movie.seasonNo)).close().close();
			}
		}
		if (details) {
			xml.leaf("originalName", movie.originalName).leaf("country", movie.country).leaf("description", movie.description)
					.leaf("programIdGSC", "vod_" + movie.id).leaf("typologyGSC", "vod/" + movie.genre)
					.leaf("protectionLevel", String.valueOf(movie.contentRating >= 16 ? 1 : 0));
			xml.open("streams");
			String[][] qualities = { { "480p", "480", "854x480" }, { "720p", "720", "1280x720" } };
			for (String[] quality : qualities) {
				xml.open("Stream").leaf("id", quality[0]).leaf("name", quality[0])
						.leaf("url", r.base + "/stream/live/vod/" + movie.id + "/" + quality[1] + ".mp4")
						.leaf("height", quality[1]).leaf("aspectRatio", "1.78").leaf("mimeType", "video/mp4")
						.open("language").open("Language").leaf("id", "pl").leaf("name", "polski").close().close()
						.close();
			}
			xml.close().open("trailerStreams").open("Stream").leaf("id", "trailer")
					.leaf("url", r.base + "/stream/live/vod/" + movie.id + "/trailer.mp4").leaf("height", "480").leaf("mimeType", "video/mp4")
					.close().close();
		}
		return xml.close();
	}

	private static Xml movieGroup(Xml xml, Request r, MovieGroup group, int inlineItems) {
		xml.open("Group").leaf("id", group.id).leaf("name", group.name).leaf("image", image(r, "group_" + group.id))
				.leaf("description", group.description).leaf("itemsUrl", groupUrl(r, group)).open("items");
		List<Movie> movies = ContentData.moviesOf(group);
		for (int i = 0; i < Math.min(inlineItems, movies.size()); i++) movie(xml, r, movies.get(i), false);
		return xml.close().close();
	}

	/**
	 * A season of a series: with items, its episodes as Movie elements and its series with all its
	 * seasons (as the season screen shows them).
	 */
	private static Xml season(Xml xml, Request r, Series series, int seasonNo, boolean withItems) {
		xml.open("Season").leaf("id", String.valueOf(seasonNo)).leaf("name", String.valueOf(seasonNo))
				.leaf("image", image(r, "season_" + series.id + "_" + seasonNo)).leaf("url", seasonUrl(r, series, seasonNo)).open("series");
		if (withItems) series(xml, r, series);
		else xml.open("Series").leaf("id", series.id).leaf("name", series.name).leaf("description", series.description).close();
		xml.close().open("items");
		if (withItems) {
			for (Movie episode : ContentData.episodesOf(series, seasonNo)) movie(xml, r, episode, false);
		}
		return xml.close().close();
	}

	private static Xml series(Xml xml, Request r, Series series) {
		xml.open("Series").leaf("id", series.id).leaf("name", series.name).leaf("image", image(r, "series_" + series.id))
				.leaf("description", series.description).open("items");
		for (int seasonNo = 1; seasonNo <= series.seasons.size(); seasonNo++) season(xml, r, series, seasonNo, false);
		return xml.close().close();
	}

	/**
	 * A category's promoted groups (the first group with its movies inline, and the series it
	 * promotes) or all its groups.
	 */
	private static Xml vodCategory(Request r, String category, boolean promoted) {
		List<MovieGroup> groups = ContentData.groupsOf(category);
		List<Series> series = ContentData.seriesOf(category);
		if (groups.isEmpty() && series.isEmpty()) return null;
		Xml xml = new Xml().open("Groups");
		if (promoted) {
			if (!groups.isEmpty()) movieGroup(xml, r, groups.get(0), 4);
			if (!series.isEmpty()) series(xml, r, series.get(0));
		} else {
			for (MovieGroup group : groups) movieGroup(xml, r, group, 2);
			for (Series s : series) series(xml, r, s);
		}
		return xml.close();
	}

	/** One page of a group's movies: offset and limit from the request (0 and 10 by default). */
	private static Xml moviesPage(Request r, MovieGroup group) {
		int offset = Math.max(0, r.intParam("offset", 0));
		int limit = Math.max(1, r.intParam("limit", 10));
		List<Movie> movies = ContentData.moviesOf(group);
		Xml xml = new Xml().open("Group").leaf("id", group.id).leaf("name", group.name).leaf("image", image(r, "group_" + group.id)).open("items");
		for (int i = offset; i < Math.min(movies.size(), offset + limit); i++) movie(xml, r, movies.get(i), false);
		return xml.close().close();
	}

	/** A movie with details and, as related, the other movies of its genre. */
	private static Xml movieInfo(Request r, Movie movie) {
		Xml xml = new Xml();
		movie(xml, r, movie, true);
		xml.reopen();
		xml.open("related").open("Group").leaf("id", "related_" + movie.id).leaf("name", "Podobne").open("items");
		for (Movie other : ContentData.MOVIES) {
			if (other != movie && other.genre.equals(movie.genre) && other.seriesId == null) movie(xml, r, other, false);
		}
		return xml.close().close().close().close();
	}

	/** Rotator: promoted movies, a season, a group and a link; the wide one uses wide images. */
	private static Xml rotator(Request r, boolean wide) {
		String suffix = wide ? "_wide" : "";
		Xml xml = new Xml().open("Rotator");
		for (Movie movie : ContentData.MOVIES) {
			if (movie.promoted) movie(xml, r, movie, false);
		}
		Series series = ContentData.SERIES.get(0);
		xml.open("Season").leaf("id", "1").leaf("name", series.name).leaf("image", image(r, "rotator_season" + suffix))
				.leaf("url", seasonUrl(r, series, 1)).close();
		MovieGroup group = ContentData.MOVIE_GROUPS.get(0);
		xml.open("Group").leaf("id", group.id).leaf("name", group.name).leaf("image", image(r, "rotator_group" + suffix))
				.leaf("url", r.base + "/vod/group/" + group.id + ".xml").close();
		xml.open("Link").leaf("id", "link_schedule").leaf("name", "Program TV").leaf("image", image(r, "rotator_link" + suffix))
				.leaf("url", r.base + "/tv/epg.xml").close();
		return xml.close();
	}

	// ------------------------------------------------------------------------------------------
	// Helpers
	// ------------------------------------------------------------------------------------------

	static String sha1(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/**
	 * Two seconds of a tone (16-bit mono PCM at 8 kHz, as WAV) standing for an audio file; the
	 * pitch is taken from the stream's name.
	 */
	static byte[] wav(String name) throws IOException {
		return wav(name, 2);
	}

	static byte[] wav(String name, int seconds) throws IOException {
		ByteArrayOutputStream out = wavHeader(WAV_RATE * seconds * 2);
		out.write(tone(name, 0, WAV_RATE * seconds));
		return out.toByteArray();
	}

	private static final int WAV_RATE = 8000;

	/**
	 * A radio station's live stream: the tone of its name, as a WAV of 2 GB (37 hours) sent in real
	 * time, which runs on until the player hangs up or the server stops.
	 */
	static void liveStream(HttpExchange exchange, String name) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "audio/wav");
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			wavHeader(0x7fff0000).writeTo(out);
			// Two seconds ahead of the clock, as a live server's buffer.
			long start = System.currentTimeMillis() - 2000;
			for (int sent = 0; server != null; ) {
				int due = (int) ((System.currentTimeMillis() - start) * WAV_RATE / 1000);
				out.write(tone(name, sent, due - sent));
				out.flush();
				sent = due;
				Thread.sleep(250);
			}
		} catch (IOException | InterruptedException e) {
			// The player hung up.
		}
	}

	private static ByteArrayOutputStream wavHeader(int dataBytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
		littleEndian(out, 36 + dataBytes, 4);
		out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		littleEndian(out, 16, 4);
		littleEndian(out, 1, 2);
		littleEndian(out, 1, 2);
		littleEndian(out, WAV_RATE, 4);
		littleEndian(out, WAV_RATE * 2, 4);
		littleEndian(out, 2, 2);
		littleEndian(out, 16, 2);
		out.write("data".getBytes(StandardCharsets.US_ASCII));
		littleEndian(out, dataBytes, 4);
		return out;
	}

	/** Samples from..from+count of the tone of a name. */
	private static byte[] tone(String name, int from, int count) {
		double frequency = 220 + Math.abs(name.hashCode() % 440);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = from; i < from + count; i++) {
			littleEndian(out, (int) (Math.sin(2 * Math.PI * frequency * i / WAV_RATE) * 8000), 2);
		}
		return out.toByteArray();
	}

	private static void littleEndian(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) out.write(value >> (8 * i) & 0xff);
	}

	/** A 16x16 PNG of one colour, the colour taken from the image name. */
	static byte[] png(String name) throws IOException {
		int rgb = name.hashCode() & 0x7f7f7f;
		int size = 16;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				raw.write(rgb >> 16 & 0xff);
				raw.write(rgb >> 8 & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
		deflater.end();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] header = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", header);
		chunk(png, "IDAT", compressed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int length = data.length;
		out.write(new byte[] { (byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length });
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		long value = crc.getValue();
		out.write(new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value });
	}

	/**
	 * A small XML writer: open/attribute/text/leaf/close, escaping text and attribute values.
	 */
	static final class Xml {
		private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		private final ArrayList<String> open = new ArrayList<String>();
		private boolean tagOpen = false;
		private String lastClosed;

		static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}

		private void endTag() {
			if (tagOpen) {
				out.append('>');
				tagOpen = false;
			}
		}

		Xml open(String name) {
			endTag();
			out.append('<').append(name);
			open.add(name);
			tagOpen = true;
			return this;
		}

		Xml attribute(String name, String value) {
			out.append(' ').append(name).append("=\"").append(escape(value)).append('"');
			return this;
		}

		Xml text(String text) {
			endTag();
			out.append(escape(text));
			return this;
		}

		Xml leaf(String name, String text) {
			return open(name).text(text == null ? "" : text).close();
		}

		Xml close() {
			String name = open.remove(open.size() - 1);
			if (tagOpen) {
				out.append("/>");
				tagOpen = false;
			} else {
				out.append("</").append(name).append('>');
			}
			lastClosed = name;
			return this;
		}

		/** Opens again the element closed last, so children can be added to it. */
		Xml reopen() {
			String end = "</" + lastClosed + ">";
			if (out.toString().endsWith(end)) {
				out.setLength(out.length() - end.length());
			} else {
				out.setLength(out.length() - 2);
				tagOpen = true;
			}
			open.add(lastClosed);
			return this;
		}

		@Override
		public String toString() {
			return out.toString();
		}
	}
}

/*
 * Stand-in for pl.beldaro's content servers (the G20 charts and their votes, blog entries and their
 * details, comments and comment votes, polls, action buttons), which can't be reached from here. It
 * is a part of ContentServer (same server, same port): ContentServer.route hands it every request
 * first. Every answer is computed from the small data set below and from the request: the clock
 * (entries are dated relative to now), the date the list starts from, ids, comment offsets and
 * limits, login and password. Chart votes, comment votes, poll votes and new comments are kept per
 * id while the server runs; a second chart vote of one login for one song, and a second vote of one
 * client on one comment, are refused as the apps' parsers expect (code 2 / status 2).
 */
package pl.aldenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.aldenex.stub.ContentServer.Request;
import pl.aldenex.stub.ContentServer.Response;
import pl.aldenex.stub.ContentServer.Xml;

final class BeldaroContent {

	private BeldaroContent() {
	}

	// ------------------------------------------------------------------------------------------
	// Data set
	// ------------------------------------------------------------------------------------------

	/** A chart: id, name, and its songs (ContentData's ids) with last week's position and the votes they came with. */
	static final class ChartData {
		final String id, name;
		final String[][] songs; // { songId, lastPosition ("n" new, "r" returning, else a number), votes }

		ChartData(String id, String name, String[]... songs) {
			this.id = id;
			this.name = name;
			this.songs = songs;
		}
	}

	static final ChartData G20 = new ChartData("g20", "Gorąca 20",
			new String[] { "s1", "2", "120" }, new String[] { "s2", "1", "110" }, new String[] { "s3", "3", "95" },
			new String[] { "s4", "n", "80" }, new String[] { "s5", "4", "70" }, new String[] { "s6", "r", "60" });
	static final ChartData CANDIDATES = new ChartData("g20_candidates", "Kandydaci do Gorącej 20",
			new String[] { "s7", "n", "30" }, new String[] { "s8", "n", "25" }, new String[] { "s3", "n", "10" });

	/** Blogs: id, name. */
	static final String[][] BLOGS = { { "b1", "Blog muzyczny" }, { "b2", "Za kulisami" } };

	/** DJs: id, name. */
	static final String[][] DJS = { { "d1", "Kasia DJ" }, { "d2", "Marek Wieczorny" } };

	/** A blog entry: id, blog, DJs, age in hours, title, description, its content and poll. */
	static final class Entry {
		final String id, blog, title, description, content;
		final String[] djs;
		final int ageHours;
		final String[] poll; // { question, answer, answer, ... } or null
		final String[][] comments; // { login, text, votes, age in minutes }

		Entry(String id, String blog, String[] djs, int ageHours, String title, String description, String content, String[] poll,
				String[]... comments) {
			this.id = id;
			this.blog = blog;
			this.djs = djs;
			this.ageHours = ageHours;
			this.title = title;
			this.description = description;
			this.content = content;
			this.poll = poll;
			this.comments = comments;
		}
	}

	/** Content: "image", "song:ID" (a song with a stream) or null. */
	static final List<Entry> ENTRIES = Arrays.asList(
			new Entry("e1", "b1", new String[] { "d1" }, 2, "Nowy numer w Gorącej 20",
					"<p>W tym tygodniu na szczyt wskoczył <b>Letni wieczór</b>. Posłuchajcie i zagłosujcie!</p>", "song:s1",
					new String[] { "Który numer tygodnia?", "Letni wieczór", "Droga do domu" },
					withOlder(20, new String[] { "jan", "Świetny kawałek!", "3", "50" }, new String[] { "ola", "Wolę Drogę do domu.", "1", "30" },
							new String[] { "jan", "Zagłosowałem.", "0", "10" })),
			new Entry("e2", "b2", new String[] { "d2", "d1" }, 30, "Wywiad po koncercie",
					"<p>Rozmawialiśmy z zespołem po koncercie w Gdańsku.</p>", "image", null,
					new String[] { "ola", "Byłam tam, super!", "2", "600" }),
			new Entry("e3", "b1", new String[] { "d2" }, 24 * 5, "Kandydaci tygodnia",
					"<p>Trzy nowe piosenki walczą o miejsce w zestawieniu.</p>", null,
					new String[] { "Kto wejdzie do Gorącej 20?", "Północ", "Deszcz", "Fale" }),
			new Entry("e4", "b2", new String[] { "d1" }, 24 * 45, "Archiwalny wpis", "<p>Wpis sprzed ponad miesiąca.</p>", "image", null));

	/** The given comments and count older ones, more than the app's page of comments. */
	private static String[][] withOlder(int count, String[]... given) {
		String[][] all = Arrays.copyOf(given, given.length + count);
		for (int i = 0; i < count; i++)
			all[given.length + i] = new String[] { i % 2 == 0 ? "ola" : "jan", "Starszy komentarz " + (i + 1) + ".", "0", String.valueOf(60 + 10 * i) };
		return all;
	}

	// ------------------------------------------------------------------------------------------
	// State kept while the server runs
	// ------------------------------------------------------------------------------------------

	/** Chart votes: "chart:song" → logins that voted. */
	private static final Map<String, Set<String>> chartVotes = new HashMap<String, Set<String>>();
	/** Comments of each entry, newest first. */
	private static final Map<String, List<Comment>> comments = new HashMap<String, List<Comment>>();
	/** Clients that voted on each comment. */
	private static final Map<String, Set<String>> commentVoters = new HashMap<String, Set<String>>();
	/** Poll votes: "entry:answerIndex" → count. */
	private static final Map<String, Integer> pollVotes = new HashMap<String, Integer>();
	private static long nextCommentId;

	static final class Comment {
		final String id, login, text;
		final long time;
		int votes;

		Comment(String id, String login, String text, int votes, long time) {
			this.id = id;
			this.login = login;
			this.text = text;
			this.votes = votes;
			this.time = time;
		}
	}

	/** Sets the state back to the data set (ContentServer.start). */
	static synchronized void reset(long now) {
		chartVotes.clear();
		commentVoters.clear();
		pollVotes.clear();
		comments.clear();
		nextCommentId = 1;
		for (Entry entry : ENTRIES) {
			List<Comment> list = new ArrayList<Comment>();
			for (String[] c : entry.comments)
				list.add(new Comment("c" + nextCommentId++, c[0], c[1], Integer.parseInt(c[2]), now - Long.parseLong(c[3]) * 60000L));
			list.sort((a, b) -> Long.compare(b.time, a.time));
			comments.put(entry.id, list);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Routes
	// ------------------------------------------------------------------------------------------

	private static final Pattern ENTRY = Pattern.compile("/blog/entry/([^/]+)\\.(xml|html)");
	private static final Pattern COMMENTS = Pattern.compile("/blog/comments/([^/]+)\\.json");
	private static final Pattern ADD_COMMENT = Pattern.compile("/blog/comments/([^/]+)/add\\.json");
	private static final Pattern COMMENT_VOTE = Pattern.compile("/blog/comment/([^/]+)/vote_(up|down)\\.json");
	private static final Pattern POLL_VOTE = Pattern.compile("/blog/poll/([^/]+)/vote");

	/** The answer to a pl.beldaro request, or null when the path is none of pl.beldaro's. */
	static synchronized Response route(Request r) throws Exception {
		String p = r.path;
		Matcher m;
		switch (p) {
			case "/charts/g20.xml": return Response.xml(chart(r, G20));
			case "/charts/g20_candidates.xml": return Response.xml(chart(r, CANDIDATES));
			case "/charts/vote.xml": return Response.xml(chartVote(r));
			case "/blog/entries.xml": return Response.xml(entries(r));
			case "/blog/action_buttons.xml": return Response.xml(actionButtons(r));
			case "/blog/promo.html": return ContentServer.page("Gorąca 20 na żywo", "Posłuchaj odsłony Gorącej 20 w sobotę o 12:00.");
			default: break;
		}
		if ((m = ENTRY.matcher(p)).matches()) {
			Entry entry = entry(m.group(1));
			if (entry == null) return Response.notFound();
			return m.group(2).equals("html") ? ContentServer.page(entry.title, entry.description.replaceAll("<[^>]+>", ""))
					: Response.xml(entry(new Xml(), r, entry, true));
		}
		if ((m = COMMENTS.matcher(p)).matches()) {
			return entry(m.group(1)) == null ? Response.notFound() : json(commentsPage(r, entry(m.group(1))));
		}
		if ((m = ADD_COMMENT.matcher(p)).matches()) {
			return entry(m.group(1)) == null ? Response.notFound() : json(addComment(r, entry(m.group(1))));
		}
		if ((m = COMMENT_VOTE.matcher(p)).matches()) {
			return json(commentVote(r, m.group(1), m.group(2).equals("up") ? 1 : -1));
		}
		if ((m = POLL_VOTE.matcher(p)).matches()) {
			Entry entry = entry(m.group(1));
			int answer = r.intParam("answer", -1);
			if (entry == null || entry.poll == null || answer < 1 || answer >= entry.poll.length) return Response.notFound();
			pollVotes.merge(entry.id + ":" + answer, 1, Integer::sum);
			return Response.text("OK");
		}
		return null;
	}

	private static Entry entry(String id) {
		for (Entry entry : ENTRIES) if (entry.id.equals(id)) return entry;
		return null;
	}

	private static Response json(JsonObject json) {
		return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------------------------------
	// Charts
	// ------------------------------------------------------------------------------------------

	/** Songs ordered by their votes (the data set's plus those cast here); balance from last week's position. */
	private static Xml chart(Request r, ChartData chart) {
		List<String[]> songs = new ArrayList<String[]>(Arrays.asList(chart.songs));
		songs.sort((a, b) -> Integer.compare(votes(chart, b), votes(chart, a)));
		Xml xml = new Xml().open("Chart").leaf("id", chart.id).leaf("name", chart.name).open("items");
		for (int i = 0; i < songs.size(); i++) {
			String[] song = songs.get(i);
			String balance = song[1].matches("\\d+") ? String.valueOf(Integer.parseInt(song[1]) - (i + 1)) : song[1];
			xml.open("Entry").leaf("balance", balance)
					.leaf("voteUrl", r.base + "/charts/vote.xml?chart=" + chart.id + "&song=" + song[0] + "&login=[LOGIN]&password=[PASSWORD]")
					.open("song");
			stream(ContentServer.song(xml, r, ContentData.song(song[0]), null, false), r, song[0]);
			xml.close().close();
		}
		return xml.close().close();
	}

	private static int votes(ChartData chart, String[] song) {
		Set<String> voters = chartVotes.get(chart.id + ":" + song[0]);
		return Integer.parseInt(song[2]) + (voters == null ? 0 : voters.size());
	}

	/** Code 0 counted, 1 wrong login, password, chart or song, 2 this login voted for this song already. */
	private static Xml chartVote(Request r) {
		ChartData chart = G20.id.equals(r.param("chart")) ? G20 : CANDIDATES.id.equals(r.param("chart")) ? CANDIDATES : null;
		ContentData.User user = ContentData.user(r.param("login"));
		boolean known = false;
		if (chart != null) for (String[] song : chart.songs) known |= song[0].equals(r.param("song"));
		int code;
		if (!known || user == null || !user.password.equals(r.param("password"))) code = 1;
		else code = chartVotes.computeIfAbsent(chart.id + ":" + r.param("song"), k -> new HashSet<String>()).add(user.login) ? 0 : 2;
		return new Xml().open("Vote").leaf("code", String.valueOf(code)).close();
	}

	// ------------------------------------------------------------------------------------------
	// Blog
	// ------------------------------------------------------------------------------------------

	/** Entries published on or after the day given by from (yyyy-MM-dd, Warsaw time), newest first. */
	private static Xml entries(Request r) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setTimeZone(ContentServer.WARSAW);
		long from = r.param("from") != null ? format.parse(r.param("from")).getTime() : 0;
		Xml xml = new Xml().open("BlogEntries");
		for (Entry entry : ENTRIES)
			if (published(r, entry) >= from) entry(xml, r, entry, false);
		return xml.close();
	}

	private static long published(Request r, Entry entry) {
		return (r.now / 3600000L - entry.ageHours) * 3600000L;
	}

	private static Xml entry(Xml xml, Request r, Entry entry, boolean details) {
		xml.open("BlogEntry").leaf("id", entry.id).leaf("name", entry.title).leaf("image", r.base + "/images/blog_" + entry.id + ".png")
				.leaf("url", r.base + "/blog/entry/" + entry.id + ".xml").leaf("page", r.base + "/blog/entry/" + entry.id + ".html")
				.leaf("publicationDate", String.valueOf(published(r, entry) / 1000));
		for (String[] blog : BLOGS)
			if (blog[0].equals(entry.blog))
				xml.open("blog").open("Blog").leaf("id", blog[0]).leaf("name", blog[1]).close().close();
		xml.leaf("description", entry.description).open("djs");
		for (String dj : entry.djs)
			for (String[] d : DJS)
				if (d[0].equals(dj)) xml.open("Dj").leaf("id", d[0]).leaf("name", d[1]).leaf("image", r.base + "/images/dj_" + d[0] + ".png").close();
		xml.close();
		if (details) {
			xml.open("content");
			if ("image".equals(entry.content))
				xml.open("Image").leaf("id", "i" + entry.id).leaf("name", entry.title).leaf("image", r.base + "/images/blog_" + entry.id + "_photo.png").close();
			else if (entry.content != null && entry.content.startsWith("song:")) {
				ContentData.Song song = ContentData.song(entry.content.substring(5));
				stream(ContentServer.song(xml, r, song, null, false), r, song.id);
			}
			xml.close();
			if (entry.poll != null) {
				xml.open("poll").open("Poll").leaf("id", "p" + entry.id).leaf("name", entry.poll[0])
						.leaf("description", "<p>" + entry.poll[0] + "</p>").open("items");
				String[] colours = { "#E53935", "#1E88E5", "#43A047" };
				for (int a = 1; a < entry.poll.length; a++) {
					Integer votes = pollVotes.get(entry.id + ":" + a);
					xml.open("Answer").leaf("id", "p" + entry.id + "a" + a).leaf("name", entry.poll[a]).leaf("votes", String.valueOf(votes == null ? 0 : votes))
							.leaf("voteUrl", r.base + "/blog/poll/" + entry.id + "/vote?answer=" + a).leaf("backgroundColor", colours[(a - 1) % colours.length])
							.close();
				}
				xml.close().close().close();
			}
			List<Comment> list = comments.get(entry.id);
			xml.open("comments").open("Comments").leaf("id", "comments_" + entry.id).leaf("url", commentsUrl(r, entry))
					.leaf("addComment", r.base + "/blog/comments/" + entry.id + "/add.json").open("items");
			for (Comment comment : list.subList(0, Math.min(list.size(), FIRST_PAGE))) {
				ContentData.User user = ContentData.user(comment.login);
				xml.open("Comment").leaf("id", comment.id).leaf("votes", String.valueOf(comment.votes)).leaf("text", comment.text)
						.leaf("voteUp", r.base + "/blog/comment/" + comment.id + "/vote_up.json")
						.leaf("voteDown", r.base + "/blog/comment/" + comment.id + "/vote_down.json")
						.leaf("publicationDate", String.valueOf(comment.time / 1000)).open("item").leaf("id", user.id).leaf("name", user.name)
						.leaf("image", r.base + "/images/user_" + user.id + ".png").close().close();
			}
			xml.close().close().close();
		}
		return xml.close();
	}

	/** Gives the song closed last its stream: a short sound of its own. */
	private static Xml stream(Xml xml, Request r, String songId) {
		return xml.reopen().open("streams").open("Stream").leaf("url", r.base + "/stream/live/song_" + songId + ".wav")
				.leaf("mimeType", "audio/wav").close().close().close();
	}

	/** Comments that come with an entry, the app's page (Comments_limit); the others the app asks for ("show more"). */
	private static final int FIRST_PAGE = 20;

	private static String commentsUrl(Request r, Entry entry) {
		return r.base + "/blog/comments/" + entry.id + ".json?from_id=[FROM_ID]&to_id=[TO_ID]&limit=[LIMIT]";
	}

	/**
	 * Comments newest first: those after from_id (older than it), stopping before to_id (the newest
	 * one the app holds), at most limit of them (-1: no limit).
	 */
	private static JsonObject commentsPage(Request r, Entry entry) {
		String fromId = r.param("from_id"), toId = r.param("to_id");
		int limit = r.intParam("limit", -1);
		List<Comment> list = comments.get(entry.id);
		int start = 0;
		for (int i = 0; i < list.size(); i++) if (list.get(i).id.equals(fromId)) start = i + 1;
		JsonArray items = new JsonArray();
		for (int i = start; i < list.size() && !list.get(i).id.equals(toId) && (limit <= 0 || items.size() < limit); i++)
			items.add(commentJson(r, list.get(i)));
		JsonObject result = new JsonObject();
		result.addProperty("addCommentUrl", r.base + "/blog/comments/" + entry.id + "/add.json");
		result.addProperty("url", commentsUrl(r, entry));
		result.addProperty("id", "comments_" + entry.id);
		result.add("items", items);
		return status(0, result);
	}

	private static JsonObject commentJson(Request r, Comment comment) {
		ContentData.User user = ContentData.user(comment.login);
		Base64.Encoder base64 = Base64.getEncoder();
		JsonObject json = new JsonObject();
		json.addProperty("id", comment.id);
		json.addProperty("votes", comment.votes);
		json.addProperty("text", base64.encodeToString(Xml.escape(comment.text).getBytes(StandardCharsets.UTF_8)));
		json.addProperty("voteUpUrl", r.base + "/blog/comment/" + comment.id + "/vote_up.json");
		json.addProperty("voteDownUrl", r.base + "/blog/comment/" + comment.id + "/vote_down.json");
		json.addProperty("publicationDate", comment.time / 1000);
		JsonObject userJson = new JsonObject();
		userJson.addProperty("id", user.id);
		userJson.addProperty("name", base64.encodeToString(user.name.getBytes(StandardCharsets.UTF_8)));
		userJson.addProperty("image", r.base + "/images/user_" + user.id + ".png");
		json.add("user", userJson);
		return json;
	}

	/**
	 * Status 0 with the new comment; 1 for an unknown user or an empty text; 2 (in moderation, not
	 * listed) for a text with a link.
	 */
	private static JsonObject addComment(Request r, Entry entry) {
		ContentData.User user = ContentData.user(r.param("user_login"));
		String text = r.param("comment") == null ? "" : r.param("comment").trim();
		if (user == null || !user.id.equals(r.param("user_id")) || text.isEmpty()) return status(1, null);
		if (text.contains("http://") || text.contains("https://") || text.contains("www.")) return status(2, null);
		Comment comment = new Comment("c" + nextCommentId++, user.login, text, 0, r.now);
		comments.get(entry.id).add(0, comment);
		return status(0, commentJson(r, comment));
	}

	/** Status 0 counted; 1 unknown comment; 2 this client voted on this comment already. */
	private static JsonObject commentVote(Request r, String id, int value) {
		Comment comment = null;
		for (List<Comment> list : comments.values())
			for (Comment c : list) if (c.id.equals(id) && id.equals(r.param("id"))) comment = c;
		if (comment == null) return status(1, null);
		if (!commentVoters.computeIfAbsent(id, k -> new HashSet<String>()).add(r.remoteAddress)) return status(2, null);
		comment.votes += value;
		return status(0, null);
	}

	private static JsonObject status(int status, JsonObject result) {
		JsonObject json = new JsonObject();
		json.addProperty("status", status);
		if (result != null) json.add("result", result);
		return json;
	}

	// ------------------------------------------------------------------------------------------
	// Action buttons
	// ------------------------------------------------------------------------------------------

	/** One button that ran out yesterday and one valid from yesterday for a week (Warsaw time, as the parser reads it). */
	private static Xml actionButtons(Request r) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(ContentServer.WARSAW);
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(r.now);
		Xml xml = new Xml().open("ActionButtons").open("buttons");
		String[][] buttons = { { "ab1", "-8", "-1", "#757575", "Poprzednia odsłona" }, { "ab2", "-1", "7", "#E53935", "Słuchaj Gorącej 20 w sobotę" } };
		for (String[] button : buttons) {
			Calendar from = (Calendar) day.clone(), to = (Calendar) day.clone();
			from.add(Calendar.DAY_OF_MONTH, Integer.parseInt(button[1]));
			to.add(Calendar.DAY_OF_MONTH, Integer.parseInt(button[2]));
			xml.open("button").leaf("id", button[0]).leaf("validFrom", format.format(from.getTime())).leaf("validTo", format.format(to.getTime()))
					.leaf("color", button[3]).leaf("text", button[4]).open("action").leaf("target", "web")
					.leaf("url", r.base + "/blog/promo.html").close().close();
		}
		return xml.close().close();
	}
}

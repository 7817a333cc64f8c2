/*
 * The small data set of the stand-in content server (see ContentServer): artists, songs, radio
 * and TV stations and their groups, TV program cycles, users, VOD groups, movies and series,
 * promo bars, application versions and ad campaigns. ContentServer computes its answers from it.
 */
package pl.aldenex.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ContentData {

	private ContentData() {
	}

	static final class Artist {
		final String id, name, description;

		Artist(String id, String name, String description) {
			this.id = id;
			this.name = name;
			this.description = description;
		}
	}

	static final class Song {
		final String id, name, lyrics;
		final List<String> artists;

		Song(String id, String name, String lyrics, String... artists) {
			this.id = id;
			this.name = name;
			this.lyrics = lyrics;
			this.artists = Arrays.asList(artists);
		}
	}

	static final class RadioStation {
		final String id, stationId, name, label;
		/** Shifts the station's place in its rotation, so stations play different songs. */
		final int offset;
		final List<String> rotation;
		final List<String> substations;

		RadioStation(String id, String stationId, String name, String label, int offset, List<String> rotation, String... substations) {
			this.id = id;
			this.stationId = stationId;
			this.name = name;
			this.label = label;
			this.offset = offset;
			this.rotation = rotation;
			this.substations = Arrays.asList(substations);
		}
	}

	static final class Program {
		final String name, genre, description;
		final int minutes, contentRating;

		Program(String name, String genre, int minutes, int contentRating, String description) {
			this.name = name;
			this.genre = genre;
			this.minutes = minutes;
			this.contentRating = contentRating;
			this.description = description;
		}
	}

	static final class TVStation {
		final String id, name, label;
		final List<Program> programs;

		TVStation(String id, String name, String label, Program... programs) {
			this.id = id;
			this.name = name;
			this.label = label;
			this.programs = Arrays.asList(programs);
		}
	}

	static final class StationGroup {
		final String id, name;
		final List<String> stations;

		StationGroup(String id, String name, String... stations) {
			this.id = id;
			this.name = name;
			this.stations = Arrays.asList(stations);
		}
	}

	static final class User {
		final String id, login, password, name;
		final List<String> favourites;

		User(String id, String login, String password, String name, String... favourites) {
			this.id = id;
			this.login = login;
			this.password = password;
			this.name = name;
			this.favourites = Arrays.asList(favourites);
		}
	}

	static final class MovieGroup {
		final String id, category, name, description;

		MovieGroup(String id, String category, String name, String description) {
			this.id = id;
			this.category = category;
			this.name = name;
			this.description = description;
		}
	}

	static final class Series {
		final String id, category, name, description;
		/** Number of episodes of each season. */
		final List<Integer> seasons;

		Series(String id, String category, String name, String description, Integer... seasons) {
			this.id = id;
			this.category = category;
			this.name = name;
			this.description = description;
			this.seasons = Arrays.asList(seasons);
		}
	}

	static final class Movie {
		final String id, name, originalName, genre, country, description;
		final String groupId, seriesId;
		final int year, minutes, contentRating, seasonNo, episodeNo;
		final float rating;
		final boolean promoted;

		Movie(String id, String name, String originalName, String genre, String country, int year, int minutes, int contentRating,
				float rating, String groupId, boolean promoted, String description) {
			this(id, name, originalName, genre, country, year, minutes, contentRating, rating, groupId, null, 0, 0, promoted, description);
		}

		Movie(String id, String name, String originalName, String genre, String country, int year, int minutes, int contentRating,
				float rating, String groupId, String seriesId, int seasonNo, int episodeNo, boolean promoted, String description) {
			this.id = id;
			this.name = name;
			this.originalName = originalName;
			this.genre = genre;
			this.country = country;
			this.year = year;
			this.minutes = minutes;
			this.contentRating = contentRating;
			this.rating = rating;
			this.groupId = groupId;
			this.seriesId = seriesId;
			this.seasonNo = seasonNo;
			this.episodeNo = episodeNo;
			this.promoted = promoted;
			this.description = description;
		}
	}

	static final List<Artist> ARTISTS = Arrays.asList(
			new Artist("a1", "Anna Wolna", "Wokalistka z Gdańska, śpiewa pop i soul."),
			new Artist("a2", "Bracia Lato", "Duet gitarowy grający folk i rock."),
			new Artist("a3", "Cisza Morska", "Zespół elektroniczny z Trójmiasta."),
			new Artist("a4", "Dawid Kruk", "Raper i producent."),
			new Artist("a5", "Echo Północy", "Kwartet jazzowy."));

	static final List<Song> SONGS = Arrays.asList(
			new Song("s1", "Letni wieczór", "Letni wieczór, ciepły wiatr,\nśpiewa cały świat.", "a1"),
			new Song("s2", "Droga do domu", "Idę drogą do domu,\nnie mówię nic nikomu.", "a2"),
			new Song("s3", "Fale", "Fale niosą nas\nprzez noc i czas.", "a3"),
			new Song("s4", "Miasto", "Miasto nie śpi,\nmiasto gra.", "a4"),
			new Song("s5", "Niebieski", "Niebieski dzień,\nniebieski cień.", "a5"),
			new Song("s6", "Razem", "Razem łatwiej iść,\nrazem można żyć.", "a1", "a2"),
			new Song("s7", "Północ", "O północy cicho tak,\nświeci gwiazd cały szlak.", "a5", "a3"),
			new Song("s8", "Deszcz", "Deszcz za oknem,\nkawa i ty.", "a1"),
			new Song("s9", "Ogień", "Ogień w nas,\nto nasz czas.", "a4"),
			new Song("s10", "Wiosna", "Wiosna przyszła znów,\nbez zbędnych słów.", "a2"),
			new Song("s11", "Cisza", "Cisza gra\nnajpiękniej, jak trzeba.", "a3"),
			new Song("s12", "Ostatni taniec", "Ostatni taniec,\nostatni raz.", "a5"));

	static final List<RadioStation> RADIO_STATIONS = Arrays.asList(
			new RadioStation("r1", "1", "Radio Jeden", "jeden", 0,
					Arrays.asList("s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10", "s11", "s12"), "r1rock", "r1chill"),
			new RadioStation("r2", "2", "Radio Dwa", "dwa", 5, Arrays.asList("s6", "s1", "s8", "s10", "s2", "s4", "s9")),
			new RadioStation("r3", "3", "Radio Trzy", "trzy", 2, Arrays.asList("s5", "s7", "s12", "s3", "s11")),
			new RadioStation("r1rock", "11", "Radio Jeden Rock", "jeden-rock", 1, Arrays.asList("s2", "s6", "s4", "s8")),
			new RadioStation("r1chill", "12", "Radio Jeden Chillout", "jeden-chill", 3, Arrays.asList("s3", "s11", "s7", "s5")));

	static final List<StationGroup> RADIO_GROUPS = Arrays.asList(
			new StationGroup("popular", "Najpopularniejsze", "r1", "r2", "r3"),
			new StationGroup("music", "Muzyka", "r1", "r2", "r1rock", "r1chill"),
			new StationGroup("talk", "Rozmowy", "r3"));

	static final List<TVStation> TV_STATIONS = Arrays.asList(
			new TVStation("t1", "Kanał Pierwszy", "pierwszy",
					new Program("Wiadomości", "news", 30, 0, "Najważniejsze informacje z kraju i ze świata."),
					new Program("Kawa z gościem", "talk", 60, 0, "Rozmowa z gościem dnia."),
					new Program("Film fabularny", "movie", 120, 12, "Film z naszej biblioteki."),
					new Program("Pogoda", "news", 10, 0, "Prognoza pogody."),
					new Program("Serial dnia", "series", 50, 12, "Kolejny odcinek serialu."),
					new Program("Dokument", "documentary", 60, 0, "Film dokumentalny.")),
			new TVStation("t2", "Kanał Drugi", "drugi",
					new Program("Bajki", "kids", 45, 0, "Bajki dla najmłodszych."),
					new Program("Teleturniej", "entertainment", 40, 0, "Pytania, odpowiedzi i nagrody."),
					new Program("Kino nocne", "movie", 110, 16, "Film dla widzów dorosłych."),
					new Program("Magazyn kulturalny", "documentary", 35, 0, "Wydarzenia kulturalne tygodnia.")),
			new TVStation("t3", "Kanał Sport", "sport",
					new Program("Serwis sportowy", "sport", 20, 0, "Wyniki i skróty."),
					new Program("Mecz ligowy", "sport", 105, 0, "Transmisja meczu."),
					new Program("Studio sportowe", "talk", 45, 0, "Komentarze ekspertów.")));

	static final List<StationGroup> TV_GROUPS = Arrays.asList(
			new StationGroup("tv_all", "Wszystkie", "t1", "t2", "t3"),
			new StationGroup("tv_sport", "Sport", "t3"));

	/** Genre id and name of the TV programs. */
	static final String[][] GENRES = {
			{ "news", "Informacje" }, { "talk", "Rozmowy" }, { "movie", "Filmy" }, { "series", "Seriale" },
			{ "documentary", "Dokumenty" }, { "kids", "Dla dzieci" }, { "entertainment", "Rozrywka" }, { "sport", "Sport" } };

	/** Radio show name and its DJ. */
	static final String[][] RADIO_SHOWS = {
			{ "Poranek", "Kasia Nowak" }, { "Lista przebojów", "Marek Wiśniewski" }, { "Popołudnie", "Ewa Zielińska" },
			{ "Wieczór z muzyką", "Tomasz Lis" }, { "Nocne granie", "Piotr Mazur" } };

	static final List<User> USERS = Arrays.asList(
			new User("u1", "jan", "tajne1", "Jan Kowalski", "s1", "s3"),
			new User("u2", "ola", "haslo2", "Ola Nowak", "s2"));

	static final List<MovieGroup> MOVIE_GROUPS = Arrays.asList(
			new MovieGroup("new", "movies", "Nowości", "Najnowsze filmy w bibliotece."),
			new MovieGroup("drama", "movies", "Dramaty", "Filmy, które poruszają."),
			new MovieGroup("comedy", "movies", "Komedie", "Na dobry humor."),
			new MovieGroup("talkshows", "shows", "Rozmowy", "Programy publicystyczne."));

	static final List<Series> SERIES = Arrays.asList(
			new Series("house", "series", "Dom nad rzeką", "Saga rodzinna z Mazur.", 3, 2),
			new Series("night", "series", "Miasto nocą", "Kryminał z Warszawy.", 4),
			new Series("guest", "shows", "Gość wieczoru", "Wieczorny program rozmów."));

	static final List<Movie> MOVIES = buildMovies();

	private static List<Movie> buildMovies() {
		List<Movie> movies = new ArrayList<Movie>(Arrays.asList(
				new Movie("m1", "Ostatnie lato", "Last Summer", "drama", "Polska", 2021, 104, 12, 7.4f, "new", true, "Wakacje, które zmieniły wszystko."),
				new Movie("m2", "Wielka ucieczka", "The Great Escape", "comedy", "Polska", 2022, 95, 7, 6.8f, "new", true, "Trzech przyjaciół i jeden plan."),
				new Movie("m3", "Cienie", "Shadows", "drama", "Czechy", 2019, 118, 16, 7.9f, "drama", false, "Tajemnica sprzed lat."),
				new Movie("m4", "Nad jeziorem", "By the Lake", "drama", "Polska", 2018, 99, 12, 7.1f, "drama", false, "Spokojny dramat obyczajowy."),
				new Movie("m5", "Pomyłka", "The Mistake", "comedy", "Francja", 2020, 89, 7, 6.5f, "comedy", false, "Komedia omyłek."),
				new Movie("m6", "Wesele kuzyna", "Cousin's Wedding", "comedy", "Polska", 2017, 101, 12, 6.9f, "comedy", false, "Rodzina w komplecie."),
				new Movie("m7", "Nocny pociąg", "Night Train", "drama", "Niemcy", 2023, 112, 16, 7.6f, "new", false, "Podróż, która trwa całą noc."),
				new Movie("m8", "Sąsiedzi", "Neighbours", "comedy", "Polska", 2023, 92, 7, 6.2f, "comedy", false, "Kłótnia o płot.")));
		for (Series series : SERIES) {
			for (int seasonNo = 1; seasonNo <= series.seasons.size(); seasonNo++) {
				for (int episode = 1; episode <= series.seasons.get(seasonNo - 1); episode++) {
					boolean show = series.category.equals("shows");
					String id = series.id + "_s" + seasonNo + "e" + episode;
					movies.add(new Movie(id, series.name + (show ? " – wydanie " : " – odcinek ") + episode, series.name, show ? "talk" : "series",
							"Polska", 2020 + seasonNo, show ? 45 : 50, 12, 7.0f, show ? "talkshows" : null, series.id, show ? 0 : seasonNo, episode,
							false, "Odcinek " + episode + (show ? "" : " sezonu " + seasonNo) + " – " + series.description));
				}
			}
		}
		return movies;
	}

	/** Android and other versions: system, version code, minimum SDK. */
	static final String[][] APP_VERSIONS = { { "Android", "120", "16" }, { "Android", "118", "14" }, { "iOS", "45", "9" } };

	/** Version from which the app handles audio ads first. */
	static final int SAS_AUDIO_MIN_VERSION = 118;

	/** id, name, days valid from Monday, priority, bar colour, button colour, text, button, link path. */
	static final String[][] PROMO_BARS = {
			{ "p1", "Lista przebojów", "7", "1", "#1E3A8A", "#F59E0B", "Głosuj na Listę przebojów!", "Głosuj", "/user/register.html" },
			{ "p2", "Weekend", "3", "2", "#065F46", "#FBBF24", "Weekendowe kino w VOD", "Zobacz", "/vod/rotator.xml" } };

	static final int AD_SITE_ID = 100;
	static final int AD_FORMAT_ID = 20;
	/** The pre-roll video ad: its network and format, and the one station that carries it. */
	static final int AD_NETWORK_ID = 1;
	static final int VIDEO_AD_FORMAT_ID = 30;
	static final String VIDEO_AD_STATION = "r2";

	/** Ad campaign: id, title, duration. */
	static final String[][] AD_CAMPAIGNS = { { "ad_juice", "Sok Owocowy", "00:00:15" }, { "ad_bank", "Bank Oszczędności", "00:00:20" } };

	static Song song(String id) {
		for (Song song : SONGS) if (song.id.equals(id)) return song;
		return null;
	}

	static Artist artist(String id) {
		for (Artist artist : ARTISTS) if (artist.id.equals(id)) return artist;
		return null;
	}

	static RadioStation radioStation(String id) {
		for (RadioStation station : RADIO_STATIONS) if (station.id.equals(id)) return station;
		return null;
	}

	static TVStation tvStation(String id) {
		for (TVStation station : TV_STATIONS) if (station.id.equals(id)) return station;
		return null;
	}

	static User user(String login) {
		for (User user : USERS) if (user.login.equals(login)) return user;
		return null;
	}

	static MovieGroup movieGroup(String id) {
		for (MovieGroup group : MOVIE_GROUPS) if (group.id.equals(id)) return group;
		return null;
	}

	static Series series(String id) {
		for (Series series : SERIES) if (series.id.equals(id)) return series;
		return null;
	}

	static Movie movie(String id) {
		for (Movie movie : MOVIES) if (movie.id.equals(id)) return movie;
		return null;
	}

	static List<MovieGroup> groupsOf(String category) {
		List<MovieGroup> groups = new ArrayList<MovieGroup>();
		for (MovieGroup group : MOVIE_GROUPS) if (group.category.equals(category)) groups.add(group);
		return groups;
	}

	/** Series of the category; shows are listed through their group, not as series. */
	static List<Series> seriesOf(String category) {
		List<Series> result = new ArrayList<Series>();
		for (Series series : SERIES) if (series.category.equals(category) && !category.equals("shows")) result.add(series);
		return result;
	}

	static List<Movie> moviesOf(MovieGroup group) {
		List<Movie> movies = new ArrayList<Movie>();
		for (Movie movie : MOVIES) if (group.id.equals(movie.groupId)) movies.add(movie);
		return movies;
	}

	static List<Movie> episodesOf(Series series, int seasonNo) {
		List<Movie> episodes = new ArrayList<Movie>();
		for (Movie movie : MOVIES) if (series.id.equals(movie.seriesId) && movie.seasonNo == seasonNo) episodes.add(movie);
		return episodes;
	}
}

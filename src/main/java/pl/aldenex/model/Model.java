package pl.aldenex.model;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;

/**
 * Complete application data model. Model represents the whole application.
 */
public class Model
{
	/**
	 * Application settings.
	 */
	public ValueObject<AppSettings> appSettings;

	/**
	 * Currently logged user info.
	 */
	public User user;

	/**
	 * List of stations available in application.
	 */
	public StationsList stationsList;

	/**
	 * Currently playing station.
	 */
	public ValueObject<Station<?>> currentStation;

	/**
	 * Collection of available application languages.
	 */
	public HashMap<String, Language> languages;

	/**
	 * Songs and artists are held only weakly, so an entry empties once nothing else references the
	 * object; callers keep their own strong reference.
	 */
	private HashMap<String, Reference<Song>> _songs;
	private HashMap<String, Reference<Artist>> _artists;
	
	/**
	 * List of Facebook profiles used in application.
	 */
	public ArrayList<FacebookProfile> facebookProfiles;
	
	/**
	 * All news loaded in application.
	 */
	public ArrayList<News> news;
	
	/**
	 * Promobar descriptions.
	 */
	public ValueObject<List<PromoBarDescription>> promoBarDescriptions;

	/**
	 * Initializes a new instance of the {@link Model} class.
	 */
	public Model()
	{
		appSettings = new ValueObject<AppSettings>();
		user = new User();
		stationsList = new StationsList();
		currentStation = new ValueObject<Station<?>>();
		this.languages = new HashMap<String, Language>();
		this._songs = new HashMap<String, Reference<Song>>();
		this._artists = new HashMap<String, Reference<Artist>>();
		this.facebookProfiles = new ArrayList<>();
		this.news = new ArrayList<>();
		promoBarDescriptions = new ValueObject<>();
	}

	/**
	 * Gets language by ID.
	 * @param langId Language identifier represented as string. Ex: 'vi', 'en', 'pl'.
	 * @return Language having specifed id and \c null if not found.
	 */
	public Language getLanguageById(String langId)
	{
		return languages.get(langId);
	}

	/**
	 * Adds a song entry. The song is cached by a weak reference.
	 * @param song Song entry.
	 */
	public void putSong(Song song)
	{
		// Storing the same instance again is skipped; a different instance with the same id
		// replaces the cached one.
		if (song != null && getSongById(song.id) != song)
		{
			Reference<Song> ref = new WeakReference<Song>(song);
			// Once this put takes the size past 100, cleared references are purged; with 101
			// entries of which 30 are cleared, 71 remain. Live entries are never evicted, so the
			// scan can repeat on every later put.
			_songs.put(song.id, ref);

			// basic check for "memory" leaks
			if (_songs.size() > 100)
			{
				// Dead keys are gathered first and removed after the loop, since removing while
				// iterating keySet throws ConcurrentModificationException.
				LinkedList<String> cacheTmpList = new LinkedList<String>();
				for (String key : _songs.keySet())
				{
					Reference<Song> r = _songs.get(key);
					if (r != null && r.get() == null)
						cacheTmpList.add(key);
				}
				for (String key : cacheTmpList)
					_songs.remove(key);
			}
		}
	}

	/**
	 * Gets song object by specified ID.
	 * @param songId Song unique identifier.
	 * @return Song object or null if a song with such ID isn't located in cache.
	 */
	public Song getSongById(String songId)
	{
		Song song = null;
		Reference<Song> r = _songs.get(songId);
		if (r != null)
			song = r.get();
		return song;
	}
	
	/**
	 * Adds an artist entry.
	 * @param artist Artist entry.
	 */
	public void putArtist(Artist artist)
	{
		// Same caching rules as putSong: same instance skipped, weak reference, purge of cleared
		// entries above 100.
		if (artist != null && getArtistById(artist.id) != artist)
		{
			Reference<Artist> ref = new WeakReference<Artist>(artist);
			_artists.put(artist.id, ref);
	
			// basic check for "memory" leaks
			if (_artists.size() > 100)
			{
				LinkedList<String> cacheTmpList = new LinkedList<String>();
				for (String key : _artists.keySet())
				{
					Reference<Artist> r = _artists.get(key);
					if (r != null && r.get() == null)
						cacheTmpList.add(key);
				}
				for (String key : cacheTmpList)
					_artists.remove(key);
			}
		}
	}
	
	/**
	 * Gets artist object by specified ID.
	 * @param artistId Artist unique identifier.
	 * @return Artist object or null if such isn't located in cache.
	 */
	public Artist getArtistById(String artistId)
	{
		Artist artist = null;
		Reference<Artist> r = _artists.get(artistId);
		if (r != null)
			artist = r.get();
		return artist;
	}
	
	/**
	 * Linear scan; the first matching profile, or null.
	 */
	public FacebookProfile getFacebookProfileById(int id)
	{
		for (FacebookProfile profile : facebookProfiles) {
			if (profile.id == id) {
				return profile;
			}
		}
		
		return null;
	}
	
	/**
	 * News with a null id are skipped, and a null argument never matches.
	 */
	public News getNewsById(String id) 
	{
		for (News n : news) {
			if (n.id != null && n.id.equals(id)) {
				return n;
			}
		}
		
		return null;
	}
    
}

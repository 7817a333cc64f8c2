/*
 * Runs one request for a URL in the background and turns the UTF-8 text into a typed result
 * through parseData, which subclasses override. It tries a disc cache file first and then the
 * network. execute creates the byte buffer and starts the download, and doInBackground fills
 * _result and _responseCode. onPostExecute then fires the complete signal with the result or the
 * failed signal with getResponseCode. The negative codes set here take precedence over the
 * downloader's own code, and when a cache is set a parsed network result is written back to the
 * cache file.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import gartevo.io.FileUtils;
import gartevo.net.Downloader;
import gartevo.signals.Signal;

import pl.aldenex.service.IDataServiceTask;
import pl.aldenex.utils.NetworkUtils;

public class DataServiceTask<Result> extends Downloader implements IDataServiceTask<Result> {

    /**
     * Buffer the downloader writes into. Each execute call creates a new one, and it is closed and
     * nulled once the network attempt ends.
     */
    private ByteArrayOutputStream _outputStream;

    private Result _result;

    private Signal<Result> _onComplete;
    private Signal<Integer> _onFailed;
    private Signal<Void> _onCancelled;

    /**
     * Zero means no local code has been set, so getResponseCode falls back to the downloader's
     * value.
     */
    private int _responseCode = 0;

    protected String _url;
    private DiscCacheAware _cache;
    /**
     * When true the cached copy is never read, but a fresh download is still written to the cache
     * file.
     */
    private boolean _preventCache;

	/**
	 * When non-null, execute passes these to the downloader overload that takes a map.
	 */
	private Map<String, Object> _postVars;

    /**
     * Defaults to no cache and no post variables; preventCache is true but has no effect without a
     * cache.
     */
    public DataServiceTask(final String url) {
        this(url, null, true);
    }

    public DataServiceTask(final String url, final DiscCacheAware cache, final boolean preventCache) {
        this(url, cache, null, preventCache);
    }
	
	public DataServiceTask(final String url, final DiscCacheAware cache, final Map<String, Object> postVars, final boolean preventCache) {

		super();

		_onComplete = new Signal<Result>();
		_onFailed = new Signal<Integer>();
		_onCancelled = new Signal<Void>();
		
		_url = url;
		_cache = cache;
        _preventCache = preventCache;
		_postVars = postVars;

	}

    // Signals

    public Signal<Result> getOnComplete() {
        return _onComplete;
    }

    public Signal<Integer> getOnFailed() {
        return _onFailed;
    }

    public Signal<Void> getOnCancelled() {
        return _onCancelled;
    }

    // Loading

    public void execute() {
        // A new buffer per call keeps bytes from an earlier run out of this one.
        _outputStream = new ByteArrayOutputStream();

		if (_postVars != null) {
			execute(_url, _postVars, _outputStream);
		} else {
			execute(_url, _outputStream);
		}
    }

    // Background thread

    @Override
    protected Boolean doInBackground(Void param) {
        File theSavingFile = null;
        byte[] theBytes = null;
        String theData = "";
        boolean isDownloaded = false;

        if (isCancelled()) { // Task cancelled
            _responseCode = -2;
            return false;
        }

        // -- try to read from cache
        if (_cache != null) theSavingFile = _cache.get(getURL());

        // Try to read from cache
        if (_preventCache || theSavingFile == null) {
            // Do not use cache
        } else {
            // The per-file lock monitor serialises this read against the cache write below and
            // against other holders of the same file lock.
            FileUtils.FileLock savingMonitor = FileUtils.getFileLock(theSavingFile);
            synchronized (savingMonitor.monitor) {
                if (theSavingFile.exists()) theBytes = FileUtils.readData(theSavingFile);
            }
            FileUtils.releaseFileLock(savingMonitor);

            // A missing or empty file counts as a miss. If decoding fails, parseData gets an empty
            // string. A null parse result also falls through to the network.
            if (theBytes != null && theBytes.length > 0) {
                try {
                    theData = new String(theBytes, "UTF-8");
                } catch (Exception e) {
                }

                // -> cache hit!
                _result = parseData(theData);

                if (_result != null) {
                    _responseCode = -5; // used cache
                    return true;
                }
            }

        }


        // Checked again because reading and parsing the cache can take time.
        if (isCancelled()) { // Task cancelled
            _responseCode = -2;
            return false;
        }

        // -- try to load from network
        if (NetworkUtils.isConnectionAllowed()) {

			// Try to download data...
            if (super.doInBackground(param)) {
                theBytes = _outputStream.toByteArray();
                isDownloaded = true;
            }

            // Cleanup outputStream
            try {
                _outputStream.close();
            } catch (Exception e) {
            }
            _outputStream = null;

            if (isCancelled()) { // Task cancelled
                _responseCode = -2;
                return false;
            }

            // No local code is set here, so the failure reports the downloader's own response
            // code.
            if (!isDownloaded) return false;

            if (theBytes == null || theBytes.length == 0) {
                // Empty response!
                _responseCode = -6;
                return false;
            }

            try {
                // Try parsing data
                try {
                    theData = new String(theBytes, "UTF-8");
                } catch (Exception e) {
                    _responseCode = -4; // data parsing error
                    return false;
                }

                // Parsing happens before caching, so only bytes that produce a result are written
                // to the cache file.
                _result = parseData(theData);

                if (_result == null) { // Parsing error!
                    _responseCode = -4; // data parsing error

                    return false;
                }
                	
                if (isCancelled()) { // Task cancelled
                    _responseCode = -2;
                    return false;
                }
                

                // Save data in cache, if valid
                try {
                    // theSavingFile was looked up even when preventCache is true, so this write
                    // still happens then. Write failures are ignored and do not fail the task.
                    if (_cache != null && theSavingFile != null) {
                        FileUtils.FileLock savingMonitor = FileUtils.getFileLock(theSavingFile);
                        try {
                            synchronized (savingMonitor.monitor) {
                                FileUtils.writeData(theSavingFile, theBytes);
                            }
                        } finally {
                            FileUtils.releaseFileLock(savingMonitor);
                        }
                    }

                } catch (Exception e) {
                }
                         

            } catch (Exception e) {
                // Also catches exceptions thrown from parseData on this network path.
                _responseCode = -4; // data parsing error

                return false;
            }

            return true;
        } else { // Connection not allowed
		
            _responseCode = -7;

            // Cancellation overrides the no-connection code.
            if (isCancelled()) { // Task cancelled
                _responseCode = -2;
            }

            return false;

        }
    }

    /**
     * Returning null makes every load fail with -4 unless a subclass overrides this.
     */
    protected Result parseData(String theData) {
        return null;
    }

    /**
     * On success it dispatches _result, for example after a cache hit. On failure it dispatches
     * the code, for example -6 for an empty download.
     */
    @Override
    protected void onPostExecute(Boolean success) {

        if (success) {

            _onComplete.dispatch(_result);

        } else {

            _onFailed.dispatch(getResponseCode());

        }

    }

    @Override
    protected void onCancelled() {

        _onCancelled.dispatch();

    }

    /**
     * Example: after a cache hit this returns -5, whatever the downloader holds.
     */
    @Override
    public int getResponseCode() {
        if (_responseCode != 0) return _responseCode;
        return super.getResponseCode();
    }

}

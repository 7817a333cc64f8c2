/*
 * Fetches raw bytes for a URL in the background. It reads a disc cache file first unless told not
 * to, then downloads and writes the bytes back to that file. There is no parsing: any cached file
 * with at least one byte is a hit, and a download succeeds even when it returns zero bytes.
 * Results and failure codes reach listeners through the complete, failed and cancelled signals.
 * The locally set negative codes take precedence over the downloader's code.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.ByteArrayOutputStream;
import java.io.File;

import gartevo.io.FileUtils;
import gartevo.net.Downloader;
import gartevo.signals.Signal;

import pl.aldenex.service.IDataServiceTask;
import pl.aldenex.utils.NetworkUtils;

public class DownloadData extends Downloader implements IDataServiceTask<byte[]> {

    /**
     * Download target. Each execute call creates a new one, and it is closed and nulled once the
     * network attempt ends.
     */
    private ByteArrayOutputStream _outputStream;

    private byte[] _result;

    private Signal<byte[]> _onComplete;
    private Signal<Integer> _onFailed;
    private Signal<Void> _onCancelled;

    /**
     * Zero means unset, so getResponseCode then falls back to the downloader's code.
     */
    private int _responseCode = 0;

    private String _url;
    private DiscCacheAware _cache;
    /**
     * Skips only the cache read; the cache file is still written after a download.
     */
    private boolean _preventCache;

    /**
     * There is no cache here, so preventCache being true changes nothing.
     */
    public DownloadData(final String url) {
        this(url, null, true);
    }

    public DownloadData(final String url, final DiscCacheAware cache, final boolean preventCache) {

        super();

        _onComplete = new Signal<byte[]>();
        _onFailed = new Signal<Integer>();
        _onCancelled = new Signal<Void>();

        _url = url;
        _cache = cache;
        _preventCache = preventCache;

    }

    // Signals

    public Signal<byte[]> getOnComplete() {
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
        _outputStream = new ByteArrayOutputStream();
        execute(_url, _outputStream);
    }

    // Background thread

    @Override
    protected Boolean doInBackground(Void param) {
        File theSavingFile = null;
        byte[] theBytes = null;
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
            // Shares the file lock monitor with the write below, so this read never overlaps a
            // write made through the same lock.
            FileUtils.FileLock savingMonitor = FileUtils.getFileLock(theSavingFile);
            synchronized (savingMonitor.monitor) {
                if (theSavingFile.exists()) theBytes = FileUtils.readData(theSavingFile);
            }
            FileUtils.releaseFileLock(savingMonitor);

            // Cached bytes are used as they are, with no parsing; a zero-length file is treated as
            // a miss.
            if (theBytes != null && theBytes.length > 0) {
                // -> cache hit!
                _result = theBytes;

                _responseCode = -5; // used cache
                return true;
            }

        }


        // Re-checked after the cache read, which may have taken time.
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

            // A failed download sets no local code, so listeners get the downloader's own code.
            if (!isDownloaded) return false;
            // An empty array passes this check, so a zero-byte body completes successfully.
            if (theBytes == null) return false;

            try {
                _result = theBytes;

                // Save data in cache, if valid
                try {
                    // Cache write errors are swallowed, and the task still succeeds with the
                    // downloaded bytes.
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
                return false;
            }

            return true;
        } else { // Connection not allowed
            // This path keeps -7 without checking for cancellation.
            _responseCode = -7;
            return false;
        }
    }

    /**
     * Dispatches the byte array itself on success, or the current response code on failure.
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

    @Override
    public int getResponseCode() {
        if (_responseCode != 0) return _responseCode;
        return super.getResponseCode();
    }

}

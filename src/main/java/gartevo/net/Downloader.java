package gartevo.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads a URL into an output stream off the main thread, the way an AsyncTask runs:
 * execute starts doInBackground on a worker thread; when it returns, onPostExecute(result) runs
 * on the main thread, or onCancelled() instead if cancel() was called meanwhile. With post
 * variables the request is a form POST (their toString() values, UTF-8), otherwise a GET.
 * getResponseCode() gives the HTTP status, or -1 when no response came.
 */
public class Downloader {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "Downloader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler _handler = new Handler(Looper.getMainLooper());

	private volatile String _url;
	private volatile Map<String, ?> _postVars;
	private volatile OutputStream _outputStream;
	private volatile int _responseCode = 0;
	private volatile boolean _cancelled = false;

	public void execute(String url, OutputStream outputStream) {
		execute(url, null, outputStream);
	}

	public void execute(String url, Map<String, ?> postVars, OutputStream outputStream) {
		_url = url;
		_postVars = postVars;
		_outputStream = outputStream;
		_responseCode = 0;

		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Boolean result = doInBackground(null);
				_handler.post(new Runnable() {
					@Override
					public void run() {
						if (isCancelled()) {
							onCancelled();
						} else {
							onPostExecute(result);
						}
					}
				});
			}
		});
	}

	/**
	 * Runs on the worker thread: makes the request and copies a 2xx response body into the output
	 * stream.
	 *
	 * @return true when the whole body was copied
	 */
	protected Boolean doInBackground(Void param) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(_url).openConnection();

			if (_postVars != null) {
				byte[] body = encode(_postVars).getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream requestBody = connection.getOutputStream();
				requestBody.write(body);
				requestBody.close();
			}

			_responseCode = connection.getResponseCode();
			if (_responseCode < 200 || _responseCode >= 300) {
				return false;
			}

			InputStream input = connection.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = input.read(buffer)) != -1) {
					if (isCancelled()) {
						return false;
					}
					_outputStream.write(buffer, 0, count);
				}
			} finally {
				input.close();
			}
			return true;
		} catch (IOException e) {
			if (_responseCode == 0) {
				_responseCode = -1;
			}
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Runs on the main thread with what doInBackground returned, unless the download was cancelled.
	 */
	protected void onPostExecute(Boolean success) {
	}

	/**
	 * Runs on the main thread, in place of onPostExecute, when the download was cancelled.
	 */
	protected void onCancelled() {
	}

	public void cancel() {
		_cancelled = true;
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	public String getURL() {
		return _url;
	}

	public int getResponseCode() {
		return _responseCode;
	}

	private static String encode(Map<String, ?> vars) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, ?> entry : vars.entrySet()) {
			if (result.length() > 0) {
				result.append('&');
			}
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append('=');
			result.append(URLEncoder.encode(entry.getValue() != null ? entry.getValue().toString() : "", "UTF-8"));
		}
		return result.toString();
	}
}

/*
 * Runs Downloader against a local HttpServer under Robolectric and checks how a download ends: a
 * plain GET, a POSTed form, an error status and a cancellation. Probe captures onPostExecute or
 * onCancelled, which are delivered through the main looper, so the test thread idles that looper
 * while it waits for them.
 */
package gartevo.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderTest {

	/**
	 * A new server is started before each test and stopped after it, and _base holds its URL with
	 * the port the system chose.
	 */
	private HttpServer _server;
	private String _base;

	/** Records how the download ended, on the main thread. */
	private static class Probe extends Downloader {
		Boolean result;
		boolean cancelled;

		@Override
		protected void onPostExecute(Boolean success) {
			result = success;
		}

		@Override
		protected void onCancelled() {
			cancelled = true;
		}

		/**
		 * Polls every 10 ms for at most 10 s of wall time, idling the main looper so posted
		 * results arrive. It returns early once either outcome is set and does not throw on
		 * timeout, which leaves the assertions to fail.
		 */
		void await() throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (result == null && !cancelled && System.currentTimeMillis() < end) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back for _base.
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Echoes the method and path as the body, so a test can see what was requested.
				byte[] response = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
				// Only /missing is answered with 404, so the error path can be checked.
				int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
				exchange.sendResponseHeaders(status, response.length);
				exchange.getResponseBody().write(response);
				exchange.close();
			}
		});
		_server.start();
		_base = "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		_server.stop(0);
	}

	@Test
	public void downloadsTheUrlOffTheMainThreadAndReportsOnIt() throws Exception {
		Probe probe = new Probe();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		probe.execute(_base + "/stations.xml", out);
		probe.await();

		assertEquals(Boolean.TRUE, probe.result);
		assertEquals(200, probe.getResponseCode());
		assertEquals("GET /stations.xml", out.toString("UTF-8"));
	}

	@Test
	public void postsTheVariablesAsAForm() throws Exception {
		final String[] received = new String[1];
		// This more specific context takes /form requests ahead of the root handler.
		_server.createContext("/form", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The \A delimiter makes the whole request body one token.
				received[0] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("ok".getBytes("UTF-8"));
				exchange.close();
			}
		});
		// LinkedHashMap keeps insertion order, so the encoded body is predictable, with the space
		// sent as a plus sign.
		Map<String, Object> vars = new LinkedHashMap<String, Object>();
		vars.put("login", "jan kowalski");
		vars.put("id", 7);

		Probe probe = new Probe();
		probe.execute(_base + "/form", vars, new ByteArrayOutputStream());
		probe.await();

		assertEquals(Boolean.TRUE, probe.result);
		assertEquals("login=jan+kowalski&id=7", received[0]);
	}

	@Test
	public void anErrorStatusFailsWithItsCode() throws Exception {
		Probe probe = new Probe();
		probe.execute(_base + "/missing", new ByteArrayOutputStream());
		probe.await();

		assertEquals(Boolean.FALSE, probe.result);
		assertEquals(404, probe.getResponseCode());
	}

	@Test
	public void aCancelledDownloadEndsInOnCancelled() throws Exception {
		Probe probe = new Probe();
		// Cancelling before execute is expected to end in onCancelled and never set a result.
		probe.cancel();
		probe.execute(_base + "/stations.xml", new ByteArrayOutputStream());
		probe.await();

		assertEquals(true, probe.cancelled);
		assertEquals(null, probe.result);
	}
}

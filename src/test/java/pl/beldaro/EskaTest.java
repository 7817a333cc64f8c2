package pl.beldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.ScreenType;

/**
 * The app starts (Eska builds its graph from all its extensions) and updates its G20 charts from
 * the XML a local server gives.
 */
@RunWith(BeldaroTestRunner.class)

public class EskaTest {

	private static final String ENTRY = "<Entry><balance>%s</balance><voteUrl>http://127.0.0.1/vote?song=%s&amp;login=[LOGIN]</voteUrl>"
			+ "<song><Song><id>%s</id><name>%s</name><artists><Artist><id>a%s</id><name>Artist %s</name></Artist></artists></Song></song></Entry>";

	private HttpServer _server;

	@Before
	public void startServer() throws IOException {
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/charts/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String id = exchange.getRequestURI().getPath().substring("/charts/".length());
				String xml = "<Chart><id>" + id + "-1</id><name>G20</name><items>"
						+ String.format(ENTRY, "n", "s1", "s1", "Pierwsza", "1", "1")
						+ String.format(ENTRY, "-2", "s2", "s2", "Druga", "2", "2")
						+ "</items></Chart>";
				byte[] response = xml.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, response.length);
				exchange.getResponseBody().write(response);
				exchange.close();
			}
		});
		_server.start();
	}

	@After
	public void stopServer() {
		_server.stop(0);
	}

	@Test
	public void startsAndUpdatesTheChartsFromTheServer() throws Exception {
		Eska app = (Eska) RuntimeEnvironment.getApplication();
		assertNotNull(app.graph);

		// The data service downloads only over a connected network: Wi-Fi here.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);

		String base = "http://127.0.0.1:" + _server.getAddress().getPort() + "/charts/";
		ChartDescription.valueOf(ScreenType.G20_CURRENT_CHART.name()).url = base + "current";
		ChartDescription.valueOf(ScreenType.G20_CANDIDATES.name()).url = base + "candidates";

		Model model = app.graph.get(Model.class);
		ChartsUpdater updater = app.graph.get(ChartsUpdater.class);
		updater.getCommandPrototype().clone().run();

		long end = System.currentTimeMillis() + 10000;
		while (updater.needsUpdate() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertFalse(updater.needsUpdate());
		Chart candidates = model.charts.get(ScreenType.G20_CANDIDATES.name()).getValue();
		assertEquals("candidates-1", candidates.id);
		assertEquals(ScreenType.G20_CANDIDATES.name(), candidates.chartId);
		assertEquals(2, candidates.items.size());
		ChartEntry second = candidates.items.get(1);
		assertEquals(2, second.position);
		assertEquals(-2, second.balance);
		assertEquals("Druga", second.song.name);
		assertEquals(ChartEntry.BALANCE_NEW, candidates.items.get(0).balance);
	}
}

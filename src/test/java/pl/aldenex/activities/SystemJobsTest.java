/*
 * Checks the parts of a running app that react to the outside: push messages and changes of the
 * network. A push message is handed straight to the service built by Robolectric, and its
 * notification is read from the shadow NotificationManager. The device's address is read from
 * NetworkUtils once Main has started, and again after a connectivity broadcast reports that the
 * network is gone.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.aldenex.services.MyFirebaseMessagingService;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.utils.NetworkUtils;

/**
 * Jobs of the running app that come from outside: a push message shown as a notification that
 * opens Main, and the device's address as the content server sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

	private AppDriver driver;

	@Before
	public void startMain() throws Exception {
		AppDriver.startContentServer();
		driver = new AppDriver();
		// Main is started so the app runs as it does on a phone; the tests themselves do not use
		// the activity.
		driver.startMain();
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
	}

	@Test
	public void aPushMessageWithTitleAndBodyIsShownAndOpensMain() {
		// Firebase hands the service each message that arrives.
		MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		NotificationManager notifications = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A message with a title but no body leaves no notification with id 0.
		service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Nowość").build());
		assertNull(shadowOf(notifications).getNotification(0));

		// With both a title and a body, notification 0 shows them, and its content intent opens
		// Main.
		service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Nowość").addData("body", "Nowa stacja w aplikacji").build());
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals("Nowość", shadowOf(notification).getContentTitle().toString());
		assertEquals("Nowa stacja w aplikacji", shadowOf(notification).getContentText().toString());
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theAddressIsTheOneTheServerSeesAndIsForgottenWithoutANetwork() {
		// The address is fetched in the background, so it is polled for up to 10 s.
		driver.waitUntil(() -> NetworkUtils.getIP() != null, 10000);
		// The server is reached over the loopback, so that is the address it sees.
		assertEquals("127.0.0.1", NetworkUtils.getIP());

		// The system tells the app that the network is gone.
		driver.setNetwork(false, false);
		// The broadcast makes the app read the network state again; after it, the stored address
		// is cleared.
		driver.app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		driver.settle(java.time.Duration.ofMillis(100));
		assertNull(NetworkUtils.getIP());
	}
}

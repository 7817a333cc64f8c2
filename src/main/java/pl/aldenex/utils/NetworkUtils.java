/*
 * Static helper that tracks the device's network interfaces, decides whether a connection is
 * allowed under the connection type setting, and keeps the public IP fetched from a data service.
 * init must run first, since every method uses the stored context, settings and service. It reads
 * which interface types exist and registers a connectivity receiver while the app is started.
 * Lifecycle callbacks unregister it and drop the IP on stop, and re-register it and refresh the IP
 * on start. Each connectivity broadcast cancels any pending lookup and starts a new one through
 * updateIP, which also guards against duplicate or too frequent requests.
 */
package pl.aldenex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedList;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.os.Build;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.settings.IntegerSetting;
import pl.aldenex.settings.SettingsManager;

public class NetworkUtils {
	
	private static SettingsManager _settingsManager;
	private static Context _context;
	private static DataService _dataService;
	/**
	 * These flags record whether the device offers each interface type at all (getNetworkInfo
	 * returned non-null). They are read once in init and feed the list methods and the default
	 * setting rule.
	 */
	private static boolean _wifiAvailable;
	private static boolean _ethernetAvailable;
	private static boolean _mobileDataAvailable;
	private static NetworkStateReceiver _networkStateReceiver;
	private static String _currentIP;
	private static int _lastNetworkType;
	private static DataServiceRequest<String> _getIPRequest;
	/**
	 * The time the last IP request finished; updateIP waits 500 ms after it, and cancelUpdateIP
	 * resets it to 0 to lift that wait.
	 */
	private static long _lastUpdateTimestamp = 0;
	private static boolean registered;
	
	public static void init(Context context, SettingsManager settingsManager, DataService dataService, ApplicationLifecycle applicationLifecycle) {
		_context = context;
		_settingsManager = settingsManager;
		_dataService = dataService;
		
		_wifiAvailable = getWifiInfo() != null;
		_ethernetAvailable = getEthernetInfo() != null;
		_mobileDataAvailable = getMobileDataInfo() != null;
		
		_networkStateReceiver = new NetworkStateReceiver();
		
		// Registers at once only if the app already started, because otherwise onStart will
		// register the receiver; registered keeps unregister from running on a receiver that was
		// never added.
		if( applicationLifecycle.isStarted() ) {
			_context.registerReceiver(_networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			registered = true;
		}
		
		applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			@Override
			public void onStop() {
				// The IP is dropped on stop so that getIP after a restart fetches a fresh value.
				_currentIP = null;
				cancelUpdateIP();
				
				if( registered ) {
					_context.unregisterReceiver(_networkStateReceiver);
					registered = false;
				}
			}
			
			@Override
			public void onStart() {
				NetworkUtils.updateIP();
				_context.registerReceiver(_networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
				registered = true;
			}
			
			@Override
			public void onActivityUnregistered(Activity activity) { }
			
			@Override
			public void onActivityRegistered(Activity activity) { }
		});
	}
	
	public static void updateIP() {
		ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// When the network is lost or changes type, the stored IP belongs to the old network, so
		// the pending request is cancelled and the value cleared.
		if( networkInfo == null || networkInfo.getType() != _lastNetworkType ) {
			cancelUpdateIP();
			_currentIP = null;
			_lastNetworkType = -1;
		}
		
		if( networkInfo != null ) {
			_lastNetworkType = networkInfo.getType();
			
			// A request starts only when none is pending, enough time has passed and a connection
			// is allowed: if the last request ended at t=1000 ms, a call at 1300 ms does nothing
			// and one at 1500 ms starts a request.
			if( _getIPRequest == null
					&& System.currentTimeMillis() - _lastUpdateTimestamp >= 500
					&& isConnectionAllowed() ) {
				
				_getIPRequest = _dataService.getIP(_context.getResources().getString(R.string.NetworkUtils_myIP));
				_getIPRequest.getOnComplete().add(new SignalListener<DataServiceRequest<String>>() {
					@Override
					public void onSignal(DataServiceRequest<String> request) {
						_getIPRequest = null;
						_lastUpdateTimestamp = System.currentTimeMillis();
						// Only success stores an IP; failure just frees the slot and restarts the
						// 500 ms wait.
						_currentIP = request.getResult().getValue();
					}
				});
				
				_getIPRequest.getOnFailed().add(new SignalListener<DataServiceRequest<String>>() {
					@Override
					public void onSignal(DataServiceRequest<String> request) {
						_getIPRequest = null;
						_lastUpdateTimestamp = System.currentTimeMillis();
					}
				});
			}
		}
	}
	
	private static void cancelUpdateIP() {
		_lastUpdateTimestamp = 0;
		if( _getIPRequest != null ) {
			_dataService.cancelRequest(_getIPRequest);
			_getIPRequest = null;
		}
	}

	/**
	 * Returns the stored value at once, often null; a lookup started here fills _currentIP only
	 * when its completion signal fires.
	 */
	public static String getIP() {
		if( _currentIP == null ) {
			updateIP();
		}
		return _currentIP;
	}
	
	@SuppressLint("InlinedApi")
	public static boolean isConnectionAllowed() {
		// Sprawdź, czy jest połączenie sieciowe przez Ethernet.
		NetworkInfo ethernetConn = getEthernetInfo();
		if( ethernetConn != null && ethernetConn.isConnected() ) {
			return true; // Jeśli tak, zezwalaj na połączenie.
		}
		
		// Sprawdź, czy jest połączenie sieciowe przez WiFi.
		NetworkInfo wifiConn = getWifiInfo();
		if( wifiConn != null && wifiConn.isConnected() ) {
			return true; // Jeśli tak, zezwalaj na połączenie.
		}
		
		// Uwaga!! Połączenie przez dane pakietowe uznajemy za tzw. Non-local Internet Connection.
		if( isNonLocalInternetConnectionAllowed() ) {
			// Jako, że sprawdzone wcześniej połączenia WiFi i Ethernet nie są aktywne, ale połączenie typu Non-local
			// jest zezwolone, szukaj alternatywnego połączenia.
			
			// Jeśli jest połączenie przez dane pakietowe, zezwalaj na nie.
			NetworkInfo dataConn = getMobileDataInfo(); // Dane komórkowe.
			if( dataConn != null && dataConn.isConnected() ){
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isNonLocalInternetConnectionAllowed() {
		IntegerSetting internetConnectionTypeSetting = NetworkUtils._settingsManager.internetConnectionType;
		
		// Ustawienie o wartości 2 dopuszcza połączenia typu Non-local.
		return internetConnectionTypeSetting.getValue() != null && internetConnectionTypeSetting.getValue().intValue() == 2
				// Jeśli ustawienie nie jest wybrane, a nie ma żadnych połączeń lokalnych,
				// dopuść połączenia typu Non-local.
				|| internetConnectionTypeSetting.getValue() == null && listLocalInternetConnections().size() == 0;
	}
	
	protected static NetworkInfo getMobileDataInfo() {
		ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		return networkInfo;
	}
	
	protected static NetworkInfo getWifiInfo() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiConn = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiConn;
	}
	
	@SuppressLint("InlinedApi")
	protected static NetworkInfo getEthernetInfo() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ethernetConn = cm.getNetworkInfo(Build.VERSION.SDK_INT >= 13 ? ConnectivityManager.TYPE_ETHERNET : 9);
		return ethernetConn;
	}
	
	public static LinkedList<String> listLocalInternetConnections() {
		LinkedList<String> connections = new LinkedList<String>();
		
		if( _ethernetAvailable ) {
			connections.add(_context.getResources().getString(R.string.NetworkUtils_ethernet));
		}
		
		if( _wifiAvailable ) {
			connections.add(_context.getResources().getString(R.string.NetworkUtils_wifi));
		}
		
		return connections;
	}
	
	public static LinkedList<String> listNonLocalInternetConnections() {
		LinkedList<String> connections = new LinkedList<String>();
		
		if( _mobileDataAvailable ) {
			connections.add(_context.getResources().getString(R.string.NetworkUtils_mobileData));
		}
		
		return connections;
	}
	
	public static LinkedList<String> listAllInternetConnections() {
		// Local interfaces come first, then mobile data, in the order of the resource strings
		// added.
		LinkedList<String> connections = listLocalInternetConnections();
		connections.addAll(listNonLocalInternetConnections());
		
		return connections;
	}
	
	public static class NetworkStateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Cancelling first resets the timestamp and the pending request, so every connectivity
			// change starts a fresh lookup when the connection is allowed.
			cancelUpdateIP();
			updateIP();
		}
	}
}

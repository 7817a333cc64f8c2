/*
 * Picks one branch in run from the raw item's type and URL, and completes synchronously for plain
 * URLs. The asynchronous branches keep their single pending request or child command in a field
 * and add listeners tagged with this command. Each listener calls clear before dispatching, so a
 * request stops reaching this command once it has answered. cancel stops whatever is pending, and
 * every resolved item is built by resolved from a copy of the raw item.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.pls.PLSEntry;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.SmartAd;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Resolves the raw stream URL of a player playlist item into the items to play:
 * <ul>
 * <li>a PLS playlist (".pls") gives one item per playlist entry;</li>
 * <li>a stream uri (not a network URL) gives one item with its secure link (see
 * {@link ResolveStream});</li>
 * <li>an audio ad item (type "smartAdProgressiveAudio", no URL) gives the first ad that the ad
 * server has for the site, page and format in its data, with the ad kept there for tracking;</li>
 * <li>any other URL is played as it is.</li>
 * </ul>
 * The resolved items keep the type, live flag and additional data of the raw one.
 */
public class ResolvePlayerPlaylistItem extends Command<List<PlayerPlaylistItem>, Void> {

	private DataService _dataService;
	private Provider<ResolveStream> _resolveStreamProvider;
	private Resources _resources;

	private PlayerPlaylistItem _item;

	/**
	 * At most one of these three is set at a time, since run starts only one branch; clear resets
	 * all of them to null.
	 */
	private DataServiceRequest<ArrayList<PLSEntry>> _plsRequest;
	private ResolveStream _resolveStream;
	private DataServiceRequest<List<SmartAd>> _adsRequest;

	@Inject
	public ResolvePlayerPlaylistItem(DataService dataService, Provider<ResolveStream> resolveStreamProvider, Resources resources) {
		_dataService = dataService;
		_resolveStreamProvider = resolveStreamProvider;
		_resources = resources;
	}

	public ResolvePlayerPlaylistItem init(PlayerPlaylistItem item) {
		_item = item;
		return this;
	}

	@Override
	public void run() {
		// Only a pending command starts work, so a second run, whether the first is still waiting
		// or has ended, does nothing.
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			String url = _item != null ? _item.rawStreamUrl : null;

			// The ad type is checked first because an ad item carries no URL and would otherwise
			// fail on the empty URL check below.
			if (_item != null && "smartAdProgressiveAudio".equals(_item.type)) {
				resolveSmartAd(_item.additionalData);
			} else if (url == null || url.equals("")) {
				dispatchOnFailed();
			} else if (!URLUtil.isNetworkUrl(url)) {
				resolveStream(url);
			} else if (isPLS(url)) {
				resolvePLS(url);
			} else {
				List<PlayerPlaylistItem> result = new ArrayList<PlayerPlaylistItem>();
				result.add(resolved(url));
				dispatchOnComplete(result);
			}
		}
	}

	private static boolean isPLS(String url) {
		int end = url.indexOf('?');
		String path = (end == -1 ? url : url.substring(0, end)).toLowerCase();
		return path.endsWith(".pls");
	}

	private PlayerPlaylistItem resolved(String url) {
		// Only resolvedStreamUrl is set on the copy; every other field comes from the raw item.
		PlayerPlaylistItem item = new PlayerPlaylistItem(_item);
		item.resolvedStreamUrl = url;
		return item;
	}

	private void resolvePLS(String url) {
		_plsRequest = _dataService.getPLSPlaylist(url, true);

		_plsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<ArrayList<PLSEntry>>>(this) {
			@Override
			public void onSignal(DataServiceRequest<ArrayList<PLSEntry>> request) {
				ArrayList<PLSEntry> entries = request.getResult().getValue();
				// The entries are read before clear drops the request, and removing the listeners
				// keeps a later signal on that request from dispatching again.
				clear();

				List<PlayerPlaylistItem> result = new ArrayList<PlayerPlaylistItem>();
				for (PLSEntry entry : entries) {
					// Entries without a file are skipped; when none are left, the command fails
					// instead of completing with an empty list.
					if (entry.file != null && !entry.file.equals("")) result.add(resolved(entry.file));
				}

				if (result.size() > 0) {
					dispatchOnComplete(result);
				} else {
					dispatchOnFailed();
				}
			}
		});

		_plsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<ArrayList<PLSEntry>>>(this) {
			@Override
			public void onSignal(DataServiceRequest<ArrayList<PLSEntry>> request) {
				clear();
				dispatchOnFailed();
			}
		});
	}

	private void resolveStream(String uri) {
		// The child command's signals are listened to before it runs, because its run can dispatch
		// synchronously.
		_resolveStream = _resolveStreamProvider.get().init(uri);

		_resolveStream.getOnComplete().add(new SignalListener<Command<String, Void>>(this) {
			@Override
			public void onSignal(Command<String, Void> command) {
				String link = command.getResult();
				clear();

				List<PlayerPlaylistItem> result = new ArrayList<PlayerPlaylistItem>();
				result.add(resolved(link));
				dispatchOnComplete(result);
			}
		});

		_resolveStream.getOnFailed().add(new SignalListener<Command<String, Void>>(this) {
			@Override
			public void onSignal(Command<String, Void> command) {
				clear();
				dispatchOnFailed();
			}
		});

		// run comes last: ResolveStream fails at once for an empty uri, and listeners added after
		// that would miss the signal.
		_resolveStream.run();
	}

	private void resolveSmartAd(Bundle data) {
		// The site, page and format ids are read from the item's additional data under the SmartAd
		// tag keys; the casts expect an Integer, a String and an Integer.
		_adsRequest = _dataService.getSmartAds((Integer) data.getSerializable(_resources.getString(R.string.SmartAd_Tag_siteId)),
				(String) data.getSerializable(_resources.getString(R.string.SmartAd_Tag_pageId)),
				(Integer) data.getSerializable(_resources.getString(R.string.SmartAd_Tag_formatId)), true);

		_adsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<SmartAd>>>(this) {
			@Override
			public void onSignal(DataServiceRequest<List<SmartAd>> request) {
				List<SmartAd> ads = request.getResult().getValue();
				clear();

				if (ads == null || ads.size() == 0) {
					dispatchOnFailed();
					return;
				}
				// Only the first ad is played, and its bundle is a new copy of the raw item's, so
				// storing the ad under the smartAd key leaves the raw item's data unchanged.
				PlayerPlaylistItem item = resolved(ads.get(0).streamUrl);
				item.additionalData = new Bundle(_item.additionalData);
				item.additionalData.putSerializable(_resources.getString(R.string.SmartAd_Tag_smartAd), ads.get(0));
				List<PlayerPlaylistItem> result = new ArrayList<PlayerPlaylistItem>();
				result.add(item);
				dispatchOnComplete(result);
			}
		});

		_adsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<SmartAd>>>(this) {
			@Override
			public void onSignal(DataServiceRequest<List<SmartAd>> request) {
				clear();
				dispatchOnFailed();
			}
		});
	}

	/**
	 * Detaches this command from its request; cancel() also cancels the request.
	 */
	private void clear() {
		if (_adsRequest != null) {
			_adsRequest.removeAllListeners(this);
			_adsRequest = null;
		}
		if (_plsRequest != null) {
			_plsRequest.removeAllListeners(this);
			_plsRequest = null;
		}
		if (_resolveStream != null) {
			_resolveStream.removeAllListeners(this);
			_resolveStream = null;
		}
	}

	@Override
	public void cancel() {
		// Whichever request or child command is pending is stopped first, then clear detaches the
		// listeners, so no late result can dispatch after super.cancel.
		if (_plsRequest != null) _dataService.cancelRequest(_plsRequest);
		if (_adsRequest != null) _dataService.cancelRequest(_adsRequest);
		if (_resolveStream != null) _resolveStream.cancel();
		clear();
		super.cancel();
	}

	@Override
	public Command<List<PlayerPlaylistItem>, Void> clone() {
		// The clone gets the same services and the same raw item, but none of the pending request
		// state, so it starts from scratch.
		return new ResolvePlayerPlaylistItem(_dataService, _resolveStreamProvider, _resources).init(_item);
	}

}

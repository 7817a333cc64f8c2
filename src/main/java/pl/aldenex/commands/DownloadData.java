/*
 * Fetches the bytes at a URL through DataService and completes with them as the result, or fails.
 * run acts only while PENDING, so repeated calls do not issue duplicate requests. Both outcomes
 * and cancel first clear the request, detaching this command's listeners and cancelling it with
 * the service.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

public class DownloadData extends Command<byte[], Void> {

	private DataServiceRequest<byte[]> _request;

	private String _url;
	private boolean _preventCache;

	private DataService _dataService;

	@Inject
	public DownloadData(DataService $dataService) {
		_dataService = $dataService;
	}

	public DownloadData init(String url, boolean preventCache) {
		_url = url;
		_preventCache = preventCache;
		return this;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			// A null or empty URL fails at once and no request is made.
			if (_url == null || _url.equals("")) {
				dispatchOnFailed();
			} else {
				_request = _dataService.getUrl(_url, _preventCache);

				// Passing this as the listener context lets clear remove exactly these listeners
				// with removeAllListeners(this).
				_request.getOnComplete().add(new SignalListener<DataServiceRequest<byte[]>>(this) {

					@Override
					public void onSignal(DataServiceRequest<byte[]> dispatcher) {
						// The result comes from the dispatcher argument, so clearing _request
						// first does not lose it.
						clear();
						_result = dispatcher.getResult().getValue();
						dispatchOnComplete();
					}
				});

				_request.getOnFailed().add(new SignalListener<DataServiceRequest<byte[]>>(this) {

					@Override
					public void onSignal(DataServiceRequest<byte[]> dispatcher) {
						clear();
						dispatchOnFailed();
					}
				});
			}
		}
	}

	private void clear() {
		if (_request != null) {
			_request.removeAllListeners(this);
			_dataService.cancelRequest(_request);
			_request = null;
		}
	}

	@Override
	public void cancel() {
		// clear runs even when the status is already final, though super.cancel then dispatches
		// nothing.
		clear();
		super.cancel();
	}

	@Override
	public Command<byte[], Void> clone() {
		// Built directly with the constructor and the same DataService, with the URL and cache
		// flag copied.
		DownloadData clone = new DownloadData(_dataService);
		clone.init(_url, _preventCache);
		return clone;
	}

}

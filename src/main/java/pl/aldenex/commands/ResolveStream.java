/*
 * Asks the data service for a secure link to the uri and completes with the link, trimmed. run
 * starts a single request and listens to both of its signals. Each listener first detaches from
 * the request through clear and then dispatches. cancel cancels a pending request before detaching
 * from it.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Turns a stream uri into a playable (secure) link with the secure link generator; the result is
 * the link.
 */
public class ResolveStream extends Command<String, Void> {

	private DataService _dataService;

	private String _uri;

	private DataServiceRequest<String> _request;

	@Inject
	public ResolveStream(DataService dataService) {
		_dataService = dataService;
	}

	public ResolveStream init(String uri) {
		_uri = uri;
		return this;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			if (_uri == null || _uri.equals("")) {
				dispatchOnFailed();
				return;
			}

			_request = _dataService.getSecureLink(_uri);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<String>>(this) {
				@Override
				public void onSignal(DataServiceRequest<String> request) {
					// The link is trimmed, so a reply of only whitespace, such as "\n", counts as
					// empty and fails the command.
					String link = request.getResult().getValue().trim();
					clear();

					if (link.length() > 0) {
						dispatchOnComplete(link);
					} else {
						dispatchOnFailed();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<String>>(this) {
				@Override
				public void onSignal(DataServiceRequest<String> request) {
					clear();
					dispatchOnFailed();
				}
			});
		}
	}

	/**
	 * Detaches this command from its request; cancel() also cancels the request.
	 */
	private void clear() {
		if (_request != null) {
			_request.removeAllListeners(this);
			_request = null;
		}
	}

	@Override
	public void cancel() {
		if (_request != null) _dataService.cancelRequest(_request);
		clear();
		super.cancel();
	}

	@Override
	public Command<String, Void> clone() {
		// A clone starts pending with the same uri and no request, so it can be run again on its
		// own.
		return new ResolveStream(_dataService).init(_uri);
	}

}

/*
 * Runs one DataService request for a station's playlist and copies the answer into the station's
 * existing playlist values. run acts only while the command is PENDING, so a second run starts no
 * new request. clear detaches the listeners before the model is touched or the command ends.
 * cancel asks DataService to cancel the request first.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.RadioStation;
import pl.aldenex.model.StationPlaylist;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Loads the playlist of a radio station into the station's playlist: its recent items and, when
 * the server marks one, the item on air.
 */
public class UpdateStationPlaylist extends Command<Void, Void> {

	private DataService _dataService;

	private RadioStation _station;

	private DataServiceRequest<StationPlaylist> _request;

	@Inject
	public UpdateStationPlaylist(DataService dataService) {
		_dataService = dataService;
	}

	public UpdateStationPlaylist init(RadioStation station) {
		_station = station;
		return this;
	}

	public RadioStation getStation() {
		return _station;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			// A null station or a station without a playlist URL fails at once, before any request
			// is made.
			if (_station == null || _station.playlistURL == null) {
				dispatchOnFailed();
				return;
			}

			_request = _dataService.getStationPlaylist(_station);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<StationPlaylist>>(this) {
				@Override
				public void onSignal(DataServiceRequest<StationPlaylist> request) {
					StationPlaylist playlist = request.getResult().getValue();
					// The result is read before clear drops _request, so no later signal from this
					// request reaches the command.
					clear();

					// Values are set into the station's own playlist rather than replacing the
					// playlist object; a reply without a current item keeps the one already held.
					_station.playlist.items.setValue(playlist.items.getValue());
					if (playlist.current.getValue() != null) {
						_station.playlist.current.setValue(playlist.current.getValue());
					}

					dispatchOnComplete();
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<StationPlaylist>>(this) {
				@Override
				public void onSignal(DataServiceRequest<StationPlaylist> request) {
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
	public Command<Void, Void> clone() {
		// The clone shares the DataService and the station but has no request of its own.
		return new UpdateStationPlaylist(_dataService).init(_station);
	}

}

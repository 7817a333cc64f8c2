/*
 * Makes one DataService request for a map of items keyed by station id. It then walks the model's
 * stations and sets each radio station's current playlist item from that map. Song items are also
 * registered with the model through putSong. run only starts work while PENDING. clear unhooks the
 * request listeners on either outcome, and cancel cancels the request through DataService before
 * unhooking.
 */
package pl.aldenex.commands;

import java.util.HashMap;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Loads the item on air of every radio station and sets it as the current item of each station's
 * playlist (stations are matched by stationId).
 */
public class UpdateStationPlaylistCurrentItems extends Command<Void, Void> {

	private DataService _dataService;
	private Model _model;

	private DataServiceRequest<HashMap<String, Item>> _request;

	@Inject
	public UpdateStationPlaylistCurrentItems(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			_request = _dataService.getStationPlaylistCurrentItems();

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<HashMap<String, Item>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<HashMap<String, Item>> request) {
					HashMap<String, Item> items = request.getResult().getValue();
					clear();

					// Example: a map with keys "a" and "b" updates only the radio stations whose
					// stationId is "a" or "b"; TV stations, stations without a stationId and
					// stations whose id is absent from the map keep their current item.
					for (Station<?> station : _model.stationsList.stations.values()) {
						if (station instanceof RadioStation && station.stationId != null) {
							Item item = items.get(station.stationId);
							if (item != null) {
								// Only Song items are registered with the model, and this happens
								// before the item is set as current; other items are only set as
								// current.
								if (item instanceof Song) _model.putSong((Song) item);
								((RadioStation) station).playlist.current.setValue(item);
							}
						}
					}

					dispatchOnComplete();
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<HashMap<String, Item>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<HashMap<String, Item>> request) {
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
		// The clone shares only DataService and Model; no state is carried over.
		return new UpdateStationPlaylistCurrentItems(_dataService, _model);
	}

}

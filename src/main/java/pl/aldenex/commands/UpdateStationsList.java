package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsList;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetStationsListResult;

/**
 * Updates the model's stations list. The list version is asked first; the list itself is loaded
 * only when the version differs from the one loaded before, or when the model has no stations yet.
 */
public class UpdateStationsList extends Command<Void, Void> {

	private DataService _dataService;
	private Model _model;

	/**
	 * Version of the list loaded last; null before the first load. Carried over to clones.
	 */
	private Long _loadedVersion;

	private DataServiceRequest<Long> _versionRequest;
	private DataServiceRequest<GetStationsListResult> _listRequest;

	@Inject
	public UpdateStationsList(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			_versionRequest = _dataService.getStationsListVersion();

			_versionRequest.getOnComplete().add(new SignalListener<DataServiceRequest<Long>>(this) {
				@Override
				public void onSignal(DataServiceRequest<Long> request) {
					Long version = request.getResult().getValue();
					clear();

					if (version != null && version.equals(_loadedVersion) && _model.stationsList.stations.size() > 0) {
						dispatchOnComplete();
					} else {
						// Once the version is known to have changed, the list is taken fresh.
						loadList(version, version != null);
					}
				}
			});

			_versionRequest.getOnFailed().add(new SignalListener<DataServiceRequest<Long>>(this) {
				@Override
				public void onSignal(DataServiceRequest<Long> request) {
					// Without a version the list is still loaded, from the cache if it has one.
					clear();
					loadList(null, false);
				}
			});
		}
	}

	private void loadList(final Long version, boolean preventCache) {
		_listRequest = _dataService.getStationsList(preventCache);

		_listRequest.getOnComplete().add(new SignalListener<DataServiceRequest<GetStationsListResult>>(this) {
			@Override
			public void onSignal(DataServiceRequest<GetStationsListResult> request) {
				GetStationsListResult result = request.getResult().getValue();
				clear();

				StationsList stationsList = _model.stationsList;
				for (Station<?> station : result.stations) {
					// A radio station already known keeps its playlist, so whoever listens to the
					// playlist of the station in use goes on hearing its updates.
					Station<?> known = stationsList.stations.get(station.id);
					if (station instanceof RadioStation && known instanceof RadioStation) {
						((RadioStation) station).playlist = ((RadioStation) known).playlist;
					}
				}
				stationsList.stations.clear();
				for (Station<?> station : result.stations) {
					stationsList.stations.put(station.id, station);
				}
				stationsList.radioGroups.clear();
				stationsList.radioGroups.addAll(result.radioGroups);
				stationsList.tvGroups.clear();
				stationsList.tvGroups.addAll(result.tvGroups);

				_loadedVersion = version;
				dispatchOnComplete();
			}
		});

		_listRequest.getOnFailed().add(new SignalListener<DataServiceRequest<GetStationsListResult>>(this) {
			@Override
			public void onSignal(DataServiceRequest<GetStationsListResult> request) {
				clear();
				dispatchOnFailed();
			}
		});
	}

	/**
	 * Detaches this command from its request; cancel() also cancels the request.
	 */
	private void clear() {
		if (_versionRequest != null) {
			_versionRequest.removeAllListeners(this);
			_versionRequest = null;
		}
		if (_listRequest != null) {
			_listRequest.removeAllListeners(this);
			_listRequest = null;
		}
	}

	@Override
	public void cancel() {
		if (_versionRequest != null) _dataService.cancelRequest(_versionRequest);
		if (_listRequest != null) _dataService.cancelRequest(_listRequest);
		clear();
		super.cancel();
	}

	@Override
	public Command<Void, Void> clone() {
		UpdateStationsList clone = new UpdateStationsList(_dataService, _model);
		clone._loadedVersion = _loadedVersion;
		return clone;
	}

}

/*
 * Requests the EPG from DataService and, when it arrives, swaps each guide station for the model's
 * station object with the same id. The schedule moves onto that object and its programs are
 * repointed, so the result shares the model's station instances. The completion and failure
 * listeners are registered under this command and removed on either outcome or on cancel.
 */
package pl.aldenex.commands;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.TVStation;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Loads the program guide of all TV stations. The result holds the model's TV stations (those the
 * guide names), each with the guide's schedule; a station the model lacks is returned as the guide
 * gives it.
 */
public class GetTVStationsSchedule extends Command<List<TVStation>, Void> {

	private DataService _dataService;
	private Model _model;

	private DataServiceRequest<List<TVStation>> _request;

	@Inject
	public GetTVStationsSchedule(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	@Override
	public void run() {
		// The PENDING check turns a second run into a no-op, so one command makes at most one
		// request.
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			_request = _dataService.getEPG(false);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<List<TVStation>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<TVStation>> request) {
					List<TVStation> epg = request.getResult().getValue();
					// Listeners are removed before the result is built, so a later signal from the
					// same request cannot reach this command.
					clear();

					List<TVStation> result = new ArrayList<TVStation>();
					for (TVStation epgStation : epg) {
						Station<?> station = _model.stationsList.getStationById(epgStation.id);
						if (station instanceof TVStation) {
							TVStation tvStation = (TVStation) station;
							tvStation.schedule = epgStation.schedule;
							for (DailyTVStationSchedule daily : tvStation.schedule) {
								for (EPGProgram program : daily.programs) {
									// Only programs that still point at the guide's station object
									// are repointed, so the model's station becomes the owner of
									// its programs.
									if (program.station == epgStation) program.station = tvStation;
								}
							}
							result.add(tvStation);
						} else {
							result.add(epgStation);
						}
					}

					dispatchOnComplete(result);
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<List<TVStation>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<TVStation>> request) {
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
		// The request is cancelled before clear() nulls the field, since afterwards it could no
		// longer be reached.
		if (_request != null) _dataService.cancelRequest(_request);
		clear();
		super.cancel();
	}

	@Override
	public Command<List<TVStation>, Void> clone() {
		return new GetTVStationsSchedule(_dataService, _model);
	}

}

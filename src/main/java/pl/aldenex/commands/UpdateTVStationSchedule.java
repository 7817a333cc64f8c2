/*
 * Requests one TV station's EPG from DataService as a list of daily schedules, links each program
 * back to the station, and stores the list on the station. A null station fails the command at
 * once. Otherwise run starts work only while PENDING, so repeated runs make no extra requests. On
 * either outcome clear unhooks the listeners, and cancel also cancels the request.
 */
package pl.aldenex.commands;

import java.util.List;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.model.TVStation;

/**
 * Loads the day-by-day schedule of one TV station into the station.
 */
public class UpdateTVStationSchedule extends Command<Void, Void> {

	private DataService _dataService;

	private TVStation _station;

	private DataServiceRequest<List<DailyTVStationSchedule>> _request;

	@Inject
	public UpdateTVStationSchedule(DataService dataService) {
		_dataService = dataService;
	}

	public UpdateTVStationSchedule init(TVStation station) {
		_station = station;
		return this;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			if (_station == null) {
				dispatchOnFailed();
				return;
			}

			_request = _dataService.getStationEPG(_station.id, false);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<List<DailyTVStationSchedule>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<DailyTVStationSchedule>> request) {
					List<DailyTVStationSchedule> schedule = request.getResult().getValue();
					clear();

					// Programs that arrive without a station are given this one; a program already
					// linked to a station keeps its link.
					for (DailyTVStationSchedule daily : schedule) {
						for (EPGProgram program : daily.programs) {
							if (program.station == null) program.station = _station;
						}
					}
					// The whole list replaces the station's previous schedule instead of merging
					// day by day.
					_station.schedule = schedule;

					dispatchOnComplete();
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<List<DailyTVStationSchedule>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<DailyTVStationSchedule>> request) {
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
		// The clone targets the same station through the same DataService.
		return new UpdateTVStationSchedule(_dataService).init(_station);
	}

}

/*
 * Repeats three kinds of update command (stations list, current playlist items, and one station's
 * playlist) and reports results through public signals. A start method either makes a command from
 * its Provider, registers it with addToSchedule and runs it at once, or runs an already waiting
 * command early. When a command ends, its end listener clones it and posts the clone to the
 * Handler after the configured interval, so updates repeat until a stop method removes that
 * class's command. State lives in a map holding at most one command per command class.
 */
package pl.aldenex.utils;

import android.content.res.Resources;
import android.os.Handler;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandStatus;
import pl.aldenex.commands.UpdateStationPlaylist;
import pl.aldenex.commands.UpdateStationPlaylistCurrentItems;
import pl.aldenex.commands.UpdateStationsList;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;

@Singleton
public class StationsUpdater {

	/**
	 * Listeners subscribe to these signals. The Void signals carry no data, while the playlist
	 * signals carry the station whose playlist was updated or failed.
	 */
	public Signal<Void> onStationsListUpdateComplete = new Signal<Void>();
	public Signal<Void> onStationsListUpdateError = new Signal<Void>();
	public Signal<Void> onStationsListUpdateCancelled = new Signal<Void>();
	public Signal<Void> onStationPlaylistCurrentItemsUpdate = new Signal<Void>();
	public Signal<Void> onStationPlaylistCurrentItemsUpdateError = new Signal<Void>();
	public Signal<Station<?>> onStationPlaylistUpdate = new Signal<Station<?>>();
	public Signal<Station<?>> onStationPlaylistUpdateError = new Signal<Station<?>>();
	
	/**
	 * Keyed by command class, so each kind of update has at most one live command; an entry exists
	 * while its command is running or posted and waiting.
	 */
	private HashMap<Class, Command> _scheduledOrRunningTasks = new HashMap<Class, Command>();
	private Handler _handler;
	private Resources _resources;
	private Provider<UpdateStationsList> _updateStationsListProvider;
	private Provider<UpdateStationPlaylist> _updateStationPlaylistProvider;
	private Provider<UpdateStationPlaylistCurrentItems> _updateStationPlaylistCurrentItemsProvider;
	
	@Inject
	public StationsUpdater(Handler handler,
						   Resources resources,
						   Provider<UpdateStationsList> updateStationsListProvider,
						   Provider<UpdateStationPlaylist> updateStationPlaylistProvider,
						   Provider<UpdateStationPlaylistCurrentItems> updateStationPlaylistCurrentItemsProvider)
	{
		_handler = handler;
		_resources = resources;
		_updateStationsListProvider = updateStationsListProvider;
		_updateStationPlaylistProvider = updateStationPlaylistProvider;
		_updateStationPlaylistCurrentItemsProvider = updateStationPlaylistCurrentItemsProvider;
	}
	
	
	/**
	 * Wires a command into the repeat cycle and records it in the map; the caller must still run
	 * it.
	 */
	private void addToSchedule(Command command,
							   final int interval,
							   final SignalListener<Command> onCompleteListener,
							   final SignalListener<Command> onFailListener)
	{
		// Fires on complete, cancel or fail. It drops the ended command's listeners and map entry,
		// registers a clone with the same interval and listeners, then posts the clone to run
		// after interval milliseconds.
		final SignalListener<Command> onEnd = new SignalListener<Command>(command) {
			@Override public void onSignal(Command command)
			{
				command.removeAllListeners();
				_scheduledOrRunningTasks.remove(command.getClass());
				
				Command nextCommand = command.clone();
				addToSchedule(nextCommand, interval, onCompleteListener, onFailListener);
				_handler.postDelayed(nextCommand, interval);
			}
		};
		
		// Caller listeners are optional and hear only complete and fail events, not cancellation.
		if (onCompleteListener != null) command.getOnComplete().add(onCompleteListener);
		if (onFailListener != null) command.getOnFailed().add(onFailListener);
		command.getOnComplete().add(onEnd);
		command.getOnCancelled().add(onEnd);
		command.getOnFailed().add(onEnd);

		_scheduledOrRunningTasks.put(command.getClass(), command);
	}
	
	/**
	 * Detaches listeners with removeAllListeners(command). When cancelRunningCommand is true it
	 * also cancels the command and clears its remaining listeners, and in every case it drops the
	 * map entry and withdraws any pending Handler post of it.
	 */
	private void removeFromSchedule(Class commandClass, boolean cancelRunningCommand)
	{
		Command command = _scheduledOrRunningTasks.get(commandClass);
		if (command != null)
		{
			command.removeAllListeners(command);
			
			if (cancelRunningCommand)
			{
				command.cancel();
				command.removeAllListeners();
			}
		}
		
		_scheduledOrRunningTasks.remove(commandClass); 
		_handler.removeCallbacks(command);
	}
	
	private Command getScheduledCommad(Class commandClass)
	{
		return _scheduledOrRunningTasks.get(commandClass);
	}
	
	
	
	/**
	 * A PENDING command is still waiting on the Handler, so its delayed post is removed and it
	 * runs now. A command in any other state is left alone. Only when none exists is a new one
	 * created, scheduled with the list interval from resources, and run.
	 */
	public void startStationsListUpdates()
	{
		Command command = getScheduledCommad(UpdateStationsList.class);
		
		if (command != null)
		{
			if (command.getStatus().getValue() == CommandStatus.PENDING) { _handler.removeCallbacks(command); command.run(); }
		}
		else
		{
			UpdateStationsList updateStationsListTask = _updateStationsListProvider.get();
			
			SignalListener<Command> onCompleteListener = new SignalListener<Command>() {
				@Override public void onSignal(Command signal) { onStationsListUpdateComplete.dispatch(); }
			};
			
			SignalListener<Command> onFailListener = new SignalListener<Command>() {
				@Override public void onSignal(Command signal) { onStationsListUpdateError.dispatch(); }
			};
			
			// Scheduling before run() attaches the end listeners before the command can finish.
			addToSchedule(updateStationsListTask, _resources.getInteger(R.integer.StationsUpdater_updateStationsListInterval), onCompleteListener, onFailListener);
			updateStationsListTask.run();
		}
	}
	
	public void stopStationsListUpdates()
	{
		removeFromSchedule(UpdateStationsList.class, true);
		// Only this stop method dispatches a cancellation signal; the other two stop without one.
		onStationsListUpdateCancelled.dispatch();
	}
	
	
	public void startStationPlaylistCurrentItemsUpdates()
	{
		Command command = getScheduledCommad(UpdateStationPlaylistCurrentItems.class);

		// Same pending-or-create logic as the stations list; an existing command that is not
		// pending makes this call do nothing.
		if (command != null && command.getStatus().getValue() == CommandStatus.PENDING)
		{
			_handler.removeCallbacks(command);
			command.run();
		}
		else if (command == null)
		{
			UpdateStationPlaylistCurrentItems updateStationsTask = _updateStationPlaylistCurrentItemsProvider.get();
			
			SignalListener<Command> onCompleteListener = new SignalListener<Command>() {
				@Override public void onSignal(Command signal) { onStationPlaylistCurrentItemsUpdate.dispatch(); }
			};
			
			SignalListener<Command> onFailListener = new SignalListener<Command>() {
				@Override public void onSignal(Command signal) { onStationPlaylistCurrentItemsUpdateError.dispatch(); }
			};
			
			addToSchedule(updateStationsTask, _resources.getInteger(R.integer.StationsUpdater_updateStationsPlaylistCurrentItemInterval), onCompleteListener, onFailListener);
			updateStationsTask.run();
		}
	}
	
	public void stopStationPlaylistCurrentItemsUpdates()
	{
		removeFromSchedule(UpdateStationPlaylistCurrentItems.class, true);
	}
	
	
	
	/**
	 * Only one station's playlist command is kept. If the command for this station is pending, it
	 * runs now. Any other case (another station, or the same station while not pending) cancels
	 * the existing command and starts a fresh one.
	 */
	public void startStationPlaylistUpdates(RadioStation station)
	{
		Command command = getScheduledCommad(UpdateStationPlaylist.class);
		
		if (command != null)
		{
			final UpdateStationPlaylist updateStationPlaylist = (UpdateStationPlaylist)command;
			
			// Stations are compared by reference, not by id.
			if (updateStationPlaylist.getStation() == station && command.getStatus().getValue() == CommandStatus.PENDING)
			{
				_handler.removeCallbacks(command);
				command.run();
				return;
			}
			
			removeFromSchedule(UpdateStationPlaylist.class, true);
		}
		
		// The result of init(station) on the new provider instance is what gets scheduled.
		UpdateStationPlaylist updateStationsTask = _updateStationPlaylistProvider.get().init(station);
		
		SignalListener<Command> onCompleteListener = new SignalListener<Command>() {
			// The station is read back from the command that fired the signal.
			@Override public void onSignal(Command command) { onStationPlaylistUpdate.dispatch(((UpdateStationPlaylist)command).getStation()); }
		};
		
		SignalListener<Command> onFailListener = new SignalListener<Command>() {
			@Override public void onSignal(Command command) { onStationPlaylistUpdateError.dispatch(((UpdateStationPlaylist)command).getStation()); }
		};
		
		addToSchedule(updateStationsTask, _resources.getInteger(R.integer.StationsUpdater_updateStationPlaylistInterval), onCompleteListener, onFailListener);
		updateStationsTask.run();
	}
	
	public void stopStationPlaylistUpdates()
	{
		removeFromSchedule(UpdateStationPlaylist.class, true);
	}

}

/*
 * Command that makes a station current. init stores the station, and run records the station's id
 * as the most recent station. If the model's current station is a different object, run sets it,
 * starts the notifications service and runs a RadioPlayerStart taken from the provider. A null
 * station fails the command, while choosing the station that is already current completes it at
 * once.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.settings.SettingsManager;

public class SetCurrentStation extends Command<Void, Void>
{
    @Inject
    public SetCurrentStation(SettingsManager settingsManager, Model model, Provider<RadioPlayerStart> radioPlayerStartProvider, NotificationsServiceController notificationService)
    {
        _settingsManager = settingsManager;
        _model = model;
        _radioPlayerStart = radioPlayerStartProvider;
        _notificationService = notificationService;
    }

    public SetCurrentStation init(Station<?> station)
    {
        _station = station;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        if (_station == null)
        {
            dispatchOnFailed();
        }
        else
        {
            // The id is saved before the comparison, so it is written even when the station is
            // already current.
            _settingsManager.recentStation.setValue(_station.id);

            // Compared by reference, so an equal but distinct Station object still counts as a
            // change.
            if (_model.currentStation.getValue() != _station)
            {
                _model.currentStation.setValue(_station);
                _notificationService.startNotificationsService();
                _radioPlayerStart.get().run();
            }
            else
            {
                dispatchOnComplete();
            }
        }
    }

    @Override
    public Command<Void, Void> clone()
    {
        // The clone shares the same collaborators and station reference; only the command object
        // itself is new.
        SetCurrentStation clone = new SetCurrentStation(_settingsManager, _model, _radioPlayerStart, _notificationService);
        clone.init(_station);

        return clone;
    }

    private Station<?> _station;
    private SettingsManager _settingsManager;
    private Model _model;
    private Provider<RadioPlayerStart> _radioPlayerStart;
    private NotificationsServiceController _notificationService;
}

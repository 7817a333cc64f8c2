/*
 * Command that stores which substation is the default for a station, writing the substation id
 * into a per-station string setting looked up by the station id. It fails when either station is
 * null and otherwise completes right after the write.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import pl.aldenex.model.Station;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.settings.StringSetting;

public class SetDefaultSubstation extends Command<Void, Void>
{
    @Inject
    public SetDefaultSubstation(SettingsManager settingsManager)
    {
        _settingsManager = settingsManager;
    }

    public SetDefaultSubstation init(Station<?> station, Station<?> substation)
    {
        _station = station;
        _substation = substation;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        if (_station == null || _substation == null)
        {
            dispatchOnFailed();
        }
        else
        {
            // The result is cast to StringSetting, so the settings group must return that type for
            // every station id, or this line throws ClassCastException.
            StringSetting setting = (StringSetting) _settingsManager.defaultSubstations.getSetting(_station.id, true);
            setting.setValue(_substation.id);

            dispatchOnComplete();
        }
    }

    @Override
    public Command<Void, Void> clone()
    {
        SetDefaultSubstation clone = new SetDefaultSubstation(_settingsManager);
        clone.init(_station, _substation);

        return clone;
    }

    private Station<?> _station;
    private Station<?> _substation;
    private SettingsManager _settingsManager;
}

package pl.aldenex.model;

import java.util.List;

/**
 * TV station; its schedule is a list of daily schedules.
 */
public class TVStation extends Station<List<DailyTVStationSchedule>>
{
}

/*
 * Reads the programme and an optional station id from the path node's arguments when the view is
 * attached, falling back to the programme's own station. It then gives the view the station, the
 * programme, and the next programme found in a TVStation's schedule. When watch is clicked, it
 * decides at that moment between live playback of the station and playback of the programme's
 * streams as a Video.
 */
package pl.aldenex.presenters;

import android.os.Bundle;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.TVStation;
import pl.aldenex.model.Video;
import pl.aldenex.utils.StreamUtils;
import pl.aldenex.views.TVProgram;

/**
 * Shows the TV programme passed under "tvProgram", its station ("stationId", else the
 * programme's own) and the programme that follows it in the station's schedule. Watching a
 * programme that is on air tunes in to the station; a recorded one is played as a video.
 */
public class TVProgramPresenter extends PathNodeViewPresenter<TVProgram, PathNode>
{
	@Inject Model model;
	@Inject Provider<PlayTVStation> playTVStation;
	@Inject Provider<PlayVideo> playVideo;

	private EPGProgram _program;
	private Station<?> _station;

	@Override
	protected void onAttachView(TVProgram view)
	{
		super.onAttachView(view);

		Bundle arguments = getPathNode() != null ? getPathNode().getArguments() : null;
		if (arguments != null)
		{
			_program = (EPGProgram) arguments.getSerializable("tvProgram");
			if (arguments.getString("stationId") != null)
				_station = model.stationsList.getStationById(arguments.getString("stationId"));
		}
		// This also covers a "stationId" lookup that left _station null.
		if (_station == null && _program != null)
			_station = _program.station;

		view.setStation(_station);
		view.setProgram(_program);
		view.setNextProgram(findNextProgram());

		view.getOnWatchClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				watch();
			}
		});
	}

	@Override
	protected void onDetachView(TVProgram view)
	{
		super.onDetachView(view);

		view.getOnWatchClicked().removeAll(this);
	}

	private void watch()
	{
		if (_program == null)
			return;

		Calendar now = Calendar.getInstance();
		// On air means now lies strictly between begin and end. A programme from 20:00 to 21:00
		// counts at 20:30 but not at exactly 21:00, when after() is false.
		boolean onAir = _program.beginTime != null && _program.beginTime.before(now) && _program.endTime != null && _program.endTime.after(now);

		// A programme that is on air but has no known station falls through to the recorded-stream
		// branch.
		if (onAir && _station != null)
		{
			playTVStation.get().init(_station).run();
		}
		else if (StreamUtils.getCompatibleVideoStreams(_program.streams).size() > 0)
		{
			// Only programme fields are copied into the Video. When the programme is not on air
			// and has no compatible stream, watch does nothing.
			Video video = new Video();
			video.id = _program.id;
			video.name = _program.name;
			video.description = _program.description;
			video.imageUrl = _program.imageURL;
			video.duration = _program.duration;
			video.streams = _program.streams;
			playVideo.get().init(video, _program.contentRating).run();
		}
	}

	/**
	 * The programme of the station's schedule that begins when this one ends, or null.
	 */
	private EPGProgram findNextProgram()
	{
		if (_program == null || _program.endTime == null || !(_station instanceof TVStation) || ((TVStation) _station).schedule == null)
			return null;

		for (DailyTVStationSchedule day : ((TVStation) _station).schedule)
		{
			for (EPGProgram program : day.programs)
			{
				// Times are compared to the millisecond, so a programme ending at 21:00:00.000 is
				// followed only by one beginning at exactly that instant. The first such match, in
				// day order and then list order, is returned.
				if (program.beginTime != null && program.beginTime.getTimeInMillis() == _program.endTime.getTimeInMillis())
					return program;
			}
		}
		return null;
	}
}

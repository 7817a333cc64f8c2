/*
 * Shows one song and fetches its lyrics when they are missing. On resume the song is read once
 * from the path node's arguments under the key song and shown. loadContent then starts a
 * DataService request, unless the lyrics are already present or the song is ad hoc. The request's
 * listeners copy returned lyrics into the held song and either refresh the view or mark the lyrics
 * unavailable; onPause drops these listeners, so a response that arrives after pausing is ignored.
 * Artist clicks run a ShowArtistInfo command built from the song's artists.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.Song;

public class SongPresenter extends PathNodeViewPresenter<Song, PathNode>
{
	@Inject Handler handler;
	@Inject DataService dataService;
	@Inject Provider<NavigateTo> navigateTo;
	@Inject Provider<ShowArtistInfo> showArtistInfo;

	private pl.aldenex.model.Song _song;
	/**
	 * Set only while a lyrics request is pending for the resumed presenter; onPause clears it.
	 */
	private DataServiceRequest<pl.aldenex.model.Song> _contentRequest;
	
	@Override protected void onAttachView(Song view)
	{
		super.onAttachView(view);
		
		view.getOnArtistClicked().add(new SignalListener<Void>(this)
		{
			@Override public void onSignal(Void signal)
			{
				showArtistInfo.get().init(_song.artists).run();
			}
		});
	}

	@Override protected void onResume()
	{
		super.onResume();
		
		// The song is kept across pause and resume, so it is read from the arguments only the
		// first time.
		if (_song == null && getPathNode().getArguments() != null)
		{
			_song = (pl.aldenex.model.Song)getPathNode().getArguments().getSerializable("song");
			getView().setSong(_song);
		}
		
		// Runs on every resume, so a request dropped by onPause is made again here if the lyrics
		// are still missing.
		loadContent();
	}
	
	@Override protected void onPause()
	{
		super.onPause();

		if (_contentRequest != null)
		{
			// The completion and failure listeners are detached, so a late response does not update
			// the view.
			_contentRequest.getOnComplete().removeAll(this);
			_contentRequest.getOnFailed().removeAll(this);
			_contentRequest = null;
		}
	}
	
	protected void loadContent()
	{
		if (_song != null && (_song.lyrics == null || _song.lyrics.equals("")))
		{
			if (_song.adHoc)
			{
				getView().setLyricsUnavailable();
			}
			else
			{
				_contentRequest = dataService.getSongInfo(_song);
				_contentRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Song>>(this)
				{
					@Override public void onSignal(DataServiceRequest<pl.aldenex.model.Song> result)
					{
						// Returned lyrics overwrite the held song's only when they are non-empty,
						// so an empty reply keeps whatever the song already had.
						if (result.getResult().getValue() != null && ((pl.aldenex.model.Song)result.getResult().getValue()).lyrics != null && !((pl.aldenex.model.Song)result.getResult().getValue()).lyrics.equals(""))
						{
							_song.lyrics = ((pl.aldenex.model.Song)result.getResult().getValue()).lyrics;
						}
						// The outcome depends on the held song, which may now have lyrics from the
						// reply or may still have none.
						if (_song.lyrics != null && !_song.lyrics.equals(""))
						{
							getView().updateLyrics();
						}
						else
						{
							getView().setLyricsUnavailable();
						}
					}
				});
				_contentRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Song>>(this)
				{
					@Override public void onSignal(DataServiceRequest<pl.aldenex.model.Song> signal)
					{
						getView().setLyricsUnavailable();
					}	
				});
			}
		}
	}
	
	@Override protected void onDetachView(Song view)
	{
		super.onDetachView(view);
		view.getOnArtistClicked().removeAll(this);
	}

}

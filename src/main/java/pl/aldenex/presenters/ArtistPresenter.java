/*
 * Shows an artist taken from the path node's arguments and, when its description is null or empty,
 * asks the DataService for the artist's info and copies the result into that same artist object.
 * onResume reads the argument, hands it to the view and calls loadContent; onPause detaches this
 * presenter's listeners from a request still pending and forgets it, so a late result no longer
 * reaches the view. _artist is kept across pauses, and _contentRequest is non-null only while a
 * fetch is pending.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.Artist;

/**
 * Shows the artist passed in the path node arguments under "artist" and fetches the artist's
 * description when it is missing.
 */
public class ArtistPresenter extends PathNodeViewPresenter<Artist, PathNode>
{
	@Inject DataService dataService;

	private pl.aldenex.model.Artist _artist;
	private DataServiceRequest<pl.aldenex.model.Artist> _contentRequest;

	@Override protected void onResume()
	{
		super.onResume();

		// The artist is read from the arguments only once; a description fetched earlier stays
		// with it, so later resumes do not fetch again.
		if (_artist == null && getPathNode().getArguments() != null)
		{
			_artist = (pl.aldenex.model.Artist)getPathNode().getArguments().getSerializable("artist");
		}
		getView().setArtist(_artist);

		loadContent();
	}

	@Override protected void onPause()
	{
		super.onPause();

		if (_contentRequest != null)
		{
			_contentRequest.getOnComplete().removeAll(this);
			_contentRequest.getOnFailed().removeAll(this);
			_contentRequest = null;
		}
	}

	protected void loadContent()
	{
		// An artist whose description is already filled is shown as it is, with no request.
		if (_artist != null && (_artist.description == null || _artist.description.equals("")))
		{
			// Such an artist cannot be looked up, so the view shows the description as unavailable
			// at once.
			if (_artist.adHoc || _artist.id == null)
			{
				getView().setDescriptionUnavailable();
				return;
			}

			_contentRequest = dataService.getArtistInfo(_artist);
			_contentRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Artist>>(this)
			{
				@Override public void onSignal(DataServiceRequest<pl.aldenex.model.Artist> result)
				{
					_contentRequest = null;

					// Only the fetched description and image URL are used. updateDescription takes
					// no argument, so the view reads them from the artist object it was given.
					pl.aldenex.model.Artist info = result.getResult().getValue();
					if (info != null && info.description != null && !info.description.equals(""))
					{
						_artist.description = info.description;
						// A null image URL keeps the artist's current image.
						if (info.imageUrl != null)
						{
							_artist.imageUrl = info.imageUrl;
						}
						getView().updateDescription();
					}
					else
					{
						getView().setDescriptionUnavailable();
					}
				}
			});
			_contentRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Artist>>(this)
			{
				@Override public void onSignal(DataServiceRequest<pl.aldenex.model.Artist> result)
				{
					// The description stays empty after a failure, so the next resume fetches
					// again.
					_contentRequest = null;
					getView().setDescriptionUnavailable();
				}
			});
		}
	}
}

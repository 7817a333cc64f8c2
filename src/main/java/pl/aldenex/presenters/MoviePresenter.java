/*
 * Shows a movie from the "movie" argument, then replaces it with the fuller movie that
 * GetMovieDescription returns. onAttachView reads the argument and hands it to the view. onResume
 * wires the view's click signals and starts the load unless a description has already arrived.
 * onPause removes those listeners and cancels a load still running. _movie, _descriptionLoaded and
 * _loadCommand keep their values across pause and resume, so a screen that comes back does not
 * load again.
 */
package pl.aldenex.presenters;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.GetMovieDescription;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.model.Group;
import pl.aldenex.service.results.GetMovieInfoResult;
import pl.aldenex.views.Movie;
import pl.aldenex.views.ScreenType;

/**
 * Shows the movie passed under "movie": what the argument holds at once, then its full
 * description and the first group of related movies once GetMovieDescription has them. The
 * movie and its trailer are played with their content rating; a related movie clicked opens its
 * own screen.
 */
public class MoviePresenter extends PathNodeViewPresenter<Movie, PathNode>
{
	@Inject Provider<GetMovieDescription> getMovieDescription;
	@Inject Provider<NavigateTo> navigateTo;
	@Inject Provider<PlayVideo> playVideo;

	/**
	 * This is first the movie from the argument, then the one the load returned.
	 */
	private pl.aldenex.model.Movie _movie;
	/**
	 * Becomes true only when a load returns a movie, so an empty result or a failure makes the
	 * next resume load again.
	 */
	private boolean _descriptionLoaded = false;
	private GetMovieDescription _loadCommand;

	@Override
	protected void onAttachView(Movie view)
	{
		super.onAttachView(view);

		view.init();

		// The argument is read only while no movie is held, so a reattached view is shown the
		// loaded movie rather than the argument.
		if (_movie == null && getPathNode().getArguments() != null)
		{
			_movie = (pl.aldenex.model.Movie) getPathNode().getArguments().getSerializable("movie");
		}
		view.setMovie(_movie);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		getView().getOnMovieClicked().add(new SignalListener<pl.aldenex.model.Movie>(this)
		{
			@Override
			public void onSignal(pl.aldenex.model.Movie movie)
			{
				Bundle arguments = new Bundle();
				arguments.putSerializable("movie", movie);
				navigateTo.get().init(ScreenType.MOVIE, arguments).run();
			}
		});

		getView().getOnWatchMovieClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				// Before the load completes this plays the movie from the argument; after it, the
				// loaded one. The content rating goes with it each time.
				if (_movie != null)
					playVideo.get().init(_movie, _movie.contentRating).run();
			}
		});

		getView().getOnWatchTrailerClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				if (_movie != null && _movie.trailer != null)
					playVideo.get().init(_movie.trailer, _movie.contentRating).run();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				loadDescription();
			}
		});

		if (!_descriptionLoaded)
			loadDescription();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnMovieClicked().removeAll(this);
		getView().getOnWatchMovieClicked().removeAll(this);
		getView().getOnWatchTrailerClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		// The listeners are removed before the cancel, so nothing the command signals after this
		// reaches the view.
		if (_loadCommand != null)
		{
			_loadCommand.removeAllListeners(this);
			_loadCommand.cancel();
			_loadCommand = null;
		}
	}

	private void loadDescription()
	{
		// Without a movie there is nothing to ask for, so the view shows the content as
		// unavailable instead of a preloader.
		if (_movie == null)
		{
			getView().showContentUnavailable();
			return;
		}

		getView().showPreloader();

		_loadCommand = getMovieDescription.get().init(_movie);
		_loadCommand.getOnComplete().add(new SignalListener<Command<GetMovieInfoResult, Object>>(this)
		{
			@Override
			public void onSignal(Command<GetMovieInfoResult, Object> command)
			{
				_loadCommand = null;

				GetMovieInfoResult result = command.getResult();
				// A result that holds no movie counts as unavailable content. The error view is
				// kept for the failed signal.
				if (result != null && result.movie != null)
				{
					_movie = result.movie;
					_descriptionLoaded = true;
					getView().setMovie(_movie);

					List<Group<pl.aldenex.model.Movie>> related = result.relatedMovies;
					// Only the first related group is shown. A null or empty list gives the view
					// null.
					getView().setRelated(related != null && related.size() > 0 ? related.get(0) : null);
					getView().showContent();
				}
				else
				{
					getView().showContentUnavailable();
				}
			}
		});
		_loadCommand.getOnFailed().add(new SignalListener<Command<GetMovieInfoResult, Object>>(this)
		{
			@Override
			public void onSignal(Command<GetMovieInfoResult, Object> command)
			{
				_loadCommand = null;
				getView().showError();
			}
		});
		_loadCommand.run();
	}
}

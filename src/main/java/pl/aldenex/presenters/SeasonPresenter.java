package pl.aldenex.presenters;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Group;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.Season;

/**
 * Shows a series season with its episodes: the season passed under "group" (fetched from its url)
 * or the one named by "seasonId" and "seriesId". Another season of the series chosen in the header
 * is fetched and shown in its place; an episode clicked opens its movie screen.
 */
public class SeasonPresenter extends PathNodeViewPresenter<Season, PathNode>
{
	@Inject DataService dataService;
	@Inject Provider<NavigateTo> navigateTo;

	private pl.aldenex.model.Season _season;
	private boolean _seasonLoaded = false;
	private DataServiceRequest<pl.aldenex.model.Season> _seasonRequest;

	@Override
	protected void onAttachView(Season view)
	{
		super.onAttachView(view);

		if (_season == null && getPathNode().getArguments() != null)
			_season = (pl.aldenex.model.Season) getPathNode().getArguments().getSerializable("group");

		view.setSeason(_season);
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

		getView().getOnSeasonClicked().add(new SignalListener<pl.aldenex.model.Season>(this)
		{
			@Override
			public void onSignal(pl.aldenex.model.Season season)
			{
				_season = season;
				_seasonLoaded = false;
				loadSeason();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				loadSeason();
			}
		});

		if (!_seasonLoaded)
			loadSeason();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnMovieClicked().removeAll(this);
		getView().getOnSeasonClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		cancelSeasonRequest();
	}

	private void loadSeason()
	{
		cancelSeasonRequest();

		Bundle arguments = getPathNode().getArguments();
		if (_season != null && _season.url != null)
		{
			_seasonRequest = dataService.getSeasonInfo(_season);
		}
		else if (arguments != null && arguments.getString("seasonId") != null && arguments.getString("seriesId") != null)
		{
			_seasonRequest = dataService.getSeasonInfo(arguments.getString("seasonId"), arguments.getString("seriesId"));
		}
		else
		{
			getView().showContentUnavailable();
			return;
		}

		getView().showPreloader();

		_seasonRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Season>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<pl.aldenex.model.Season> request)
			{
				_seasonRequest = null;

				// The service reads a season as a group of movies: a season comes back as it is,
				// any other group gives its episodes to the season shown.
				Object result = request.getResult().getValue();
				if (result instanceof pl.aldenex.model.Season)
				{
					_season = (pl.aldenex.model.Season) result;
				}
				else if (result instanceof Group && _season != null)
				{
					_season.items = ((Group<pl.aldenex.model.Movie>) result).items;
				}
				else
				{
					getView().showContentUnavailable();
					return;
				}

				_seasonLoaded = true;
				getView().setSeason(_season);
				getView().showContent();
			}
		});
		_seasonRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Season>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<pl.aldenex.model.Season> request)
			{
				_seasonRequest = null;
				getView().showError();
			}
		});
	}

	private void cancelSeasonRequest()
	{
		if (_seasonRequest != null)
		{
			_seasonRequest.getOnComplete().removeAll(this);
			_seasonRequest.getOnFailed().removeAll(this);
			dataService.cancelRequest(_seasonRequest);
			_seasonRequest = null;
		}
	}
}

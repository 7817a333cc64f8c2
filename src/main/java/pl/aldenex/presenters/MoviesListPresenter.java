/*
 * Pages through the movies of a group. _loadedCount is both the number of movies received and the
 * offset of the next request, _lastPageLoaded ends the paging, and _pageRequest marks a request in
 * flight. onAttachView resets the paging for each new view, onResume wires the clicks and loads
 * the first page when nothing is loaded, and onPause cancels a pending page. Example: pages of 24,
 * 24 and 10 are asked for at offsets 0, 24 and 48. The page of 10 brings the count to 58 and is
 * the last.
 */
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
import pl.aldenex.views.MoviesList;
import pl.aldenex.views.ScreenType;

/**
 * Lists the movies of the group passed under "group", a page of PAGE_SIZE at a time from the
 * group's url: the first page on first showing, the next one on "show more". A page shorter than
 * PAGE_SIZE is the last. A movie clicked opens its screen.
 */
public class MoviesListPresenter extends PathNodeViewPresenter<MoviesList, PathNode>
{
	private static final int PAGE_SIZE = 24;

	@Inject DataService dataService;
	@Inject Provider<NavigateTo> navigateTo;

	private Group<?> _group;
	private int _loadedCount = 0;
	private boolean _lastPageLoaded = false;
	private DataServiceRequest<Group<pl.aldenex.model.Movie>> _pageRequest;

	@Override
	protected void onAttachView(MoviesList view)
	{
		super.onAttachView(view);

		// A new view shows nothing yet, so the pages are loaded again from the first.
		_loadedCount = 0;
		_lastPageLoaded = false;

		// The group is read again on every attach, and it keeps its old value when there are no
		// arguments.
		if (getPathNode().getArguments() != null)
			_group = (Group<?>) getPathNode().getArguments().getSerializable("group");

		view.setTitle(_group != null ? _group.name : null);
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

		getView().getOnShowMoreClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				loadNextPage();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				loadNextPage();
			}
		});

		if (_loadedCount == 0)
			loadNextPage();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnMovieClicked().removeAll(this);
		getView().getOnShowMoreClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		// The request is cancelled and then forgotten, so the guard in loadNextPage lets the next
		// resume or click ask again.
		if (_pageRequest != null)
		{
			_pageRequest.getOnComplete().removeAll(this);
			_pageRequest.getOnFailed().removeAll(this);
			dataService.cancelRequest(_pageRequest);
			_pageRequest = null;
		}
	}

	private void loadNextPage()
	{
		// At most one page is requested at a time. "Show more" and "try again" do nothing while a
		// page is pending or after the last page has come.
		if (_pageRequest != null || _lastPageLoaded)
			return;

		if (_group == null || _group.url == null)
		{
			getView().showContentUnavailable();
			return;
		}

		// Only the first page covers the view with a preloader; later pages keep the movies
		// already shown in place.
		if (_loadedCount == 0)
			getView().showPreloader();

		_pageRequest = dataService.getMoviesList(_group.url, _loadedCount, PAGE_SIZE, false);
		_pageRequest.getOnComplete().add(new SignalListener<DataServiceRequest<Group<pl.aldenex.model.Movie>>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<Group<pl.aldenex.model.Movie>> request)
			{
				_pageRequest = null;

				Group<pl.aldenex.model.Movie> page = request.getResult().getValue();
				// A null page or a null item list counts as zero movies, which also makes it the
				// last page.
				int count = page != null && page.items != null ? page.items.size() : 0;

				_loadedCount += count;
				// A full page of 24 leaves paging open; 10 closes it. When the total is an exact
				// multiple of 24, one more request returns 0 movies and closes it.
				_lastPageLoaded = count < PAGE_SIZE;

				getView().addMovies(page != null ? page.items : null, _lastPageLoaded);
				getView().onLoadingComplete();

				// An empty first page makes the screen show the content as unavailable.
				if (_loadedCount > 0)
					getView().showContent();
				else
					getView().showContentUnavailable();
			}
		});
		_pageRequest.getOnFailed().add(new SignalListener<DataServiceRequest<Group<pl.aldenex.model.Movie>>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<Group<pl.aldenex.model.Movie>> request)
			{
				_pageRequest = null;

				// A failed first page shows the error screen. A failed later page keeps the shown
				// movies and leaves the count unchanged, so the next click asks for the same
				// offset.
				if (_loadedCount == 0)
					getView().showError();
				else
					getView().onLoadingComplete();
			}
		});
	}
}

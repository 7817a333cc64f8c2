package pl.aldenex.presenters;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.VODCategory;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetVODResults;
import pl.aldenex.utils.VODCategories;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.VOD;

/**
 * Video on demand: shows the category kept in the path node under "vodCategory" (the first
 * category at first), with its promoted groups and the picker of all its groups. Choosing a
 * category shows it and keeps it in the node. A movie opens its screen; a group (from "show all"
 * or the picker) opens its season when it is one, else the list of its movies.
 */
public class VODPresenter extends PathNodeViewPresenter<VOD, PathNode>
{
	@Inject DataService dataService;
	@Inject Provider<NavigateTo> navigateTo;

	private VODCategory _category;
	private DataServiceRequest<GetVODResults> _categoryRequest;

	@Override
	protected void onAttachView(VOD view)
	{
		super.onAttachView(view);

		List<VODCategory> categories = VODCategories.getCategories();
		view.setCategories(categories);

		Bundle arguments = getPathNode() != null ? getPathNode().getArguments() : null;
		if (arguments != null && arguments.getSerializable("vodCategory") != null)
			_category = (VODCategory) arguments.getSerializable("vodCategory");
		else if (categories.size() > 0)
			_category = categories.get(0);

		view.setCurrentCategory(_category);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		getView().getOnCategoryClicked().add(new SignalListener<VODCategory>(this)
		{
			@Override
			public void onSignal(VODCategory category)
			{
				_category = category;
				if (getPathNode() != null && getPathNode().getArguments() != null)
					getPathNode().getArguments().putSerializable("vodCategory", category);
				getView().setCurrentCategory(category);
				loadCategory();
			}
		});

		getView().getOnMovieClicked().add(new SignalListener<Movie>(this)
		{
			@Override
			public void onSignal(Movie movie)
			{
				Bundle arguments = new Bundle();
				arguments.putSerializable("movie", movie);
				navigateTo.get().init(ScreenType.MOVIE, arguments).run();
			}
		});

		SignalListener<Group<?>> openGroup = new SignalListener<Group<?>>(this)
		{
			@Override
			public void onSignal(Group<?> group)
			{
				Bundle arguments = new Bundle();
				arguments.putSerializable("group", group);
				navigateTo.get().init(group instanceof Season ? ScreenType.SEASON : ScreenType.MOVIES_LIST, arguments).run();
			}
		};
		getView().getOnShowAllClicked().add(openGroup);
		getView().getOnGroupSelected().add(openGroup);

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				loadCategory();
			}
		});

		loadCategory();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnCategoryClicked().removeAll(this);
		getView().getOnMovieClicked().removeAll(this);
		getView().getOnShowAllClicked().removeAll(this);
		getView().getOnGroupSelected().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		cancelCategoryRequest();
	}

	private void loadCategory()
	{
		cancelCategoryRequest();

		if (_category == null)
		{
			getView().showContentUnavailable();
			return;
		}

		getView().showPreloader();

		_categoryRequest = dataService.getVODCategory(_category, false);
		_categoryRequest.getOnComplete().add(new SignalListener<DataServiceRequest<GetVODResults>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<GetVODResults> request)
			{
				_categoryRequest = null;

				GetVODResults results = request.getResult().getValue();
				if (results == null)
				{
					getView().showContentUnavailable();
					return;
				}

				getView().setGroups(results.promotedGroups);
				getView().setAvailableGroups(results.groups);
				getView().showContent();
			}
		});
		_categoryRequest.getOnFailed().add(new SignalListener<DataServiceRequest<GetVODResults>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<GetVODResults> request)
			{
				_categoryRequest = null;
				getView().showError();
			}
		});
	}

	private void cancelCategoryRequest()
	{
		if (_categoryRequest != null)
		{
			_categoryRequest.getOnComplete().removeAll(this);
			_categoryRequest.getOnFailed().removeAll(this);
			dataService.cancelRequest(_categoryRequest);
			_categoryRequest = null;
		}
	}
}

/*
 * Drives a catch-up search screen in two stages. A search-parameters request builds _searchParams
 * with each parameter's default option; a programmes request then sends one filter per parameter
 * and fills the view. Each resume registers the view's listeners and calls load, which fetches the
 * parameters only while none are held and otherwise fetches only the programmes. onPause removes
 * the listeners and cancels any pending request, so a paused presenter neither reacts to the view
 * nor receives results. Clicks navigate to another screen or to a programme's details.
 */
package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.CatchupSearchParamOption;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVCatchupScreen;

/**
 * TV catch-up search: loads the search parameters (each starting at its default option), then the
 * programmes matching the chosen options, and again whenever an option changes. A programme
 * clicked opens its details.
 */
public class TVCatchupScreenPresenter extends PathNodeViewPresenter<TVCatchupScreen, PathNode>
{
	@Inject Handler handler;
	@Inject DataService dataService;
	@Inject Provider<NavigateTo> navigateTo;
	@Inject ViewPresenterLifecycleController lifecycleController;

	/**
	 * The parameters with their chosen options, in the order the service gave them; null until
	 * they are loaded.
	 */
	private ArrayList<Pair<CatchupSearchParam, CatchupSearchParamOption>> _searchParams;
	/**
	 * Each request field is non-null only while its request is pending; completion, failure and
	 * cancellation all set it back to null.
	 */
	private DataServiceRequest<List<CatchupSearchParam>> _searchParamsRequest;
	private DataServiceRequest<List<EPGProgram>> _programsRequest;

	public TVCatchupScreenPresenter()
	{
		setPathNodeClientIdPrefix("tvCatchupScreenPresenter");
	}

	@Override
	protected void onPostConstruct()
	{
		super.onPostConstruct();

		// As a subscreen it waits paused until its pager shows it.
		if (ScreenDescription.valueOf(ScreenType.TV_CATCHUP) != null && ScreenDescription.valueOf(ScreenType.TV_CATCHUP).isSubscreen())
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
	}

	@Override
	protected void onAttachView(TVCatchupScreen view)
	{
		super.onAttachView(view);

		view.init(handler);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Listeners are added here and removed in onPause rather than tied to attach, so while the
		// presenter is paused as a hidden subscreen the view's signals reach nothing.
		getView().getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType screenType)
			{
				navigateTo.get().init(screenType).run();
			}
		});

		getView().getOnProgramClicked().add(new SignalListener<EPGProgram>(this)
		{
			@Override
			public void onSignal(EPGProgram program)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("tvProgram", program);
				navigateTo.get().init(ScreenType.TV_PROGRAM, bundle).run();
			}
		});

		getView().getOnSearchParamChanged().add(new SignalListener<Pair<CatchupSearchParam, CatchupSearchParamOption>>(this)
		{
			@Override
			public void onSignal(Pair<CatchupSearchParam, CatchupSearchParamOption> change)
			{
				// The changed pair replaces the stored pair of the same parameter object, matched
				// by identity. With parameters [A, B] and change (B, x), index 1 becomes (B, x),
				// and the request is then rebuilt from all the pairs.
				for (int i = 0; i < _searchParams.size(); i++)
				{
					if (_searchParams.get(i).first == change.first)
						_searchParams.set(i, change);
				}
				loadPrograms();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				load();
			}
		});

		// On a later resume the held parameters and their chosen options are kept, and only the
		// programmes are fetched again.
		load();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().getOnGoToScreenClicked().removeAll(this);
		getView().getOnProgramClicked().removeAll(this);
		getView().getOnSearchParamChanged().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		cancelRequests();
	}

	private void load()
	{
		if (_searchParams == null)
			loadSearchParams();
		else
			loadPrograms();
	}

	private void loadSearchParams()
	{
		cancelRequests();
		getView().showPreloader();

		_searchParamsRequest = dataService.getCatchupSearchParams(false);
		_searchParamsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<CatchupSearchParam>>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<List<CatchupSearchParam>> request)
			{
				_searchParamsRequest = null;

				List<CatchupSearchParam> params = request.getResult().getValue();
				// On a null result _searchParams stays null, so the next load, such as one from
				// the try-again button, asks for the parameters again.
				if (params == null)
				{
					getView().showError();
					return;
				}

				_searchParams = new ArrayList<Pair<CatchupSearchParam, CatchupSearchParamOption>>();
				for (CatchupSearchParam param : params)
				{
					// A parameter whose defaultOption is null is kept with a null option, which
					// becomes a null filter value in loadPrograms.
					_searchParams.add(new Pair<CatchupSearchParam, CatchupSearchParamOption>(param, param.defaultOption));
				}
				getView().setSearchParams(_searchParams);

				loadPrograms();
			}
		});
		_searchParamsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<CatchupSearchParam>>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<List<CatchupSearchParam>> request)
			{
				_searchParamsRequest = null;
				getView().showError();
			}
		});
	}

	private void loadPrograms()
	{
		// An earlier programmes request loses its listeners before it is cancelled, so its result
		// cannot reach the view after the new request starts; the field is reassigned below.
		if (_programsRequest != null)
		{
			_programsRequest.getOnComplete().removeAll(this);
			_programsRequest.getOnFailed().removeAll(this);
			dataService.cancelRequest(_programsRequest);
		}
		getView().showPreloader();

		List<Pair<String, String>> filters = new ArrayList<Pair<String, String>>();
		// This reads _searchParams, so loadPrograms must not run before the parameters have
		// loaded.
		for (Pair<CatchupSearchParam, CatchupSearchParamOption> param : _searchParams)
		{
			filters.add(new Pair<String, String>(param.first.id, param.second != null ? param.second.value : null));
		}

		_programsRequest = dataService.getCatchup(false, filters);
		_programsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<EPGProgram>>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<List<EPGProgram>> request)
			{
				_programsRequest = null;

				List<EPGProgram> programs = request.getResult().getValue();
				// A null programme list is shown as an empty one rather than as an error.
				getView().setPrograms(programs != null ? programs : new ArrayList<EPGProgram>());
				getView().showContent();
			}
		});
		_programsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<EPGProgram>>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<List<EPGProgram>> request)
			{
				_programsRequest = null;
				getView().showError();
			}
		});
	}

	private void cancelRequests()
	{
		if (_searchParamsRequest != null)
		{
			// The listeners go before the cancel, so a result arriving during or after
			// cancellation reaches no presenter code.
			_searchParamsRequest.getOnComplete().removeAll(this);
			_searchParamsRequest.getOnFailed().removeAll(this);
			dataService.cancelRequest(_searchParamsRequest);
			_searchParamsRequest = null;
		}
		if (_programsRequest != null)
		{
			_programsRequest.getOnComplete().removeAll(this);
			_programsRequest.getOnFailed().removeAll(this);
			dataService.cancelRequest(_programsRequest);
			_programsRequest = null;
		}
	}
}

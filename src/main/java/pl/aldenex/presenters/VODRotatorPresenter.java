/*
 * Drives a carousel of VOD items: it fetches the item list from DataService, hands it to the
 * ViewSlider and turns clicks on movies or seasons into navigation to their screens. onResume
 * loads items if none are held, subscribes to clicks and resumes the view, and onPause undoes each
 * step. _getItemsListRequest is non-null only while a request is running, while _items keeps its
 * value across pauses.
 */
package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.model.Item;
import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.widget.ViewSlider;

public class VODRotatorPresenter extends PathNodeViewPresenter<ViewSlider, PathNode>
{
	@Inject
	DataService dataService;

	@Inject
	Provider<NavigateTo> navigateTo;

	@Inject
	Provider<NavigateToURL> navigateToURL;

	@Inject
	Handler handler;

	DataServiceRequest<List<Item>> _getItemsListRequest;
	private List<Item>             _items;

	@Override
	protected void onAttachView(final ViewSlider view)
	{
		super.onAttachView(view);

		// The injected Handler reaches the view here on attach, before onResume calls resume on
		// it.
		view.init(handler);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// _items stays null after a failed or cancelled load, so the next resume retries; an empty
		// list is kept and not fetched again.
		if(_items == null)
			loadItems();

		// The listener is registered with this presenter as owner, which lets removeAll(this) in
		// onPause detach it; items that are neither Movie nor Season are ignored.
		getView().getOnItemClicked().add(new SignalListener<Item>(this)
		{
			@Override
			public void onSignal(final Item item)
			{
				if(item instanceof Movie)
				{
					final Bundle arguments = new Bundle();
					arguments.putSerializable("movie", item);

					navigateTo.get().init(ScreenType.MOVIE, arguments).run();
				}
				else if(item instanceof Season)
				{
					final Bundle arguments = new Bundle();
					arguments.putSerializable("group", item);

					navigateTo.get().init(ScreenType.SEASON, arguments).run();
				}
			}
		});

		getView().resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		cancelItemsLoading();

		getView().getOnItemClicked().removeAll(this);
		getView().pause();
	}

	protected void loadItems()
	{
		// The tablet flag is true only when the path node's type is the VOD screen name and the
		// layout is TABLET.
		final boolean tablet = (ScreenType.VOD.name().equals(getPathNode().getType()) && Layout.getLayout() == Layout.TABLET);

		_getItemsListRequest = dataService.getVODRotator(tablet, false);
		_getItemsListRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<Item>>>()
		{
			@Override
			public void onSignal(final DataServiceRequest<List<Item>> request)
			{
				// Clearing the reference keeps cancelItemsLoading from cancelling a request that
				// has already finished.
				_getItemsListRequest = null;

				_items = request.getResult().getValue();

				// A null or empty result leaves the view's current items unchanged.
				if(_items != null && _items.size() > 0)
				{
					getView().setItems(_items);
				}
			}
		});

		_getItemsListRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<Item>>>()
		{
			@Override
			public void onSignal(final DataServiceRequest<List<Item>> signal)
			{
				_getItemsListRequest = null;
			}
		});
	}

	protected void cancelItemsLoading()
	{
		if(_getItemsListRequest != null)
		{
			dataService.cancelRequest(_getItemsListRequest);

			_getItemsListRequest = null;
		}
	}
}

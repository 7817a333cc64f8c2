package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateUp;
import pl.aldenex.commands.ToggleSideMenu;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.widget.Toolbar;

/**
 * Presenter of a screen toolbar: its navigation icon opens the side menu, goes up or goes back
 * (close also goes back), and its menu items open the radio, TV and VOD screens.
 */
public class ToolbarPresenter extends ViewPresenter<Toolbar>
{
	@Inject protected Provider<NavigateTo> navigateTo;
	@Inject Provider<NavigateBack> navigateBack;
	@Inject Provider<NavigateUp> navigateUp;
	@Inject Provider<ToggleSideMenu> toggleSideMenu;

	@Override
	protected void onAttachView(Toolbar view)
	{
		super.onAttachView(view);

		view.getOnShowMenuClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				toggleSideMenu.get().run();
			}
		});

		view.getOnGoUpClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				navigateUp.get().run();
			}
		});

		view.getOnGoBackClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				navigateBack.get().run();
			}
		});

		view.getOnCloseClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void signal)
			{
				navigateBack.get().run();
			}
		});

		// Owned by this presenter, so a subclass can drop it with removeAll(this) and map the
		// items itself.
		view.getOnMenuItemClicked().add(new SignalListener<Integer>(this)
		{
			@Override
			public void onSignal(Integer id)
			{
				if (id == R.id.radio)
				{
					navigateTo.get().init(ScreenType.RADIO_GROUPS_LIST).run();
				}
				else if (id == R.id.tv)
				{
					navigateTo.get().init(ScreenType.TV).run();
				}
				else if (id == R.id.vod)
				{
					navigateTo.get().init(ScreenType.VOD).run();
				}
			}
		});
	}

	@Override
	protected void onDetachView(Toolbar view)
	{
		super.onDetachView(view);

		view.getOnShowMenuClicked().removeAll(this);
		view.getOnGoUpClicked().removeAll(this);
		view.getOnGoBackClicked().removeAll(this);
		view.getOnCloseClicked().removeAll(this);
		view.getOnMenuItemClicked().removeAll(this);
	}
}

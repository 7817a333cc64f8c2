package pl.aldenex.presenters;

import android.os.Bundle;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenPager;
import pl.aldenex.views.ScreenType;

/**
 * Presenter of a screen that pages through subscreens (getScreenType names it). It opens the
 * subscreen named by the path node's "screenType" argument (or the one containing it), else the
 * default subscreen, and writes the shown subscreen back into that argument, so returning to the
 * node shows it again. "goToSubscreen" switches to a subscreen while the pager is on screen.
 * Presenters of subscreens that wait paused under SubscreenPresenter_id run while their subscreen
 * is shown.
 */
public abstract class ScreenPagerPresenter<V extends ScreenPager> extends PathNodeViewPresenter<V, PathNode>
{
	@Inject @Named("goToSubscreen") Signal<ScreenType> goToSubscreen;
	@Inject ViewPresenterLifecycleController lifecycleController;

	private final Set<View> shownScreens = new HashSet<View>();

	protected abstract ScreenType getScreenType();

	@Override
	protected void onAttachView(V view)
	{
		super.onAttachView(view);

		view.getCurrentScreenType().addListener(new IValueChangeListener<ScreenType>()
		{
			@Override
			public void onChange(ScreenType screenType)
			{
				storeScreenType(screenType);
			}
		}, this);

		view.getOnScreenShow().add(new SignalListener<View>(this)
		{
			@Override
			public void onSignal(final View screen)
			{
				shownScreens.add(screen);
				// Posted, so the subscreen's presenter, attached when the view entered the window,
				// exists by then.
				screen.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (shownScreens.contains(screen))
							setSubscreenPresenterPaused(screen, false);
					}
				});
			}
		});

		view.getOnScreenHide().add(new SignalListener<View>(this)
		{
			@Override
			public void onSignal(View screen)
			{
				shownScreens.remove(screen);
				setSubscreenPresenterPaused(screen, true);
			}
		});

		goToSubscreen.add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType screenType)
			{
				ScreenDescription subscreen = getSubscreenContaining(screenType);
				if (subscreen != null)
				{
					setCurrentScreenType(subscreen.type);
				}
			}
		});

	}

	/**
	 * The first subscreen is chosen here rather than on attach, so that a subclass has given the
	 * view its subscreens by then.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		if (getView().getCurrentScreenType().getValue() != null)
			return;

		ScreenDescription subscreen = null;
		Bundle arguments = getPathNode() != null ? getPathNode().getArguments() : null;
		if (arguments != null && arguments.getString("screenType") != null)
		{
			subscreen = getSubscreenContaining(ScreenType.valueOf(arguments.getString("screenType")));
		}
		if (subscreen == null && ScreenDescription.valueOf(getScreenType()) != null)
		{
			subscreen = ScreenDescription.valueOf(getScreenType()).getDefaultSubscreen(false);
		}
		if (subscreen != null)
		{
			setCurrentScreenType(subscreen.type);
		}
	}

	@Override
	protected void onDetachView(V view)
	{
		super.onDetachView(view);

		view.getCurrentScreenType().removeAllListeners(this);
		view.getOnScreenShow().removeAll(this);
		view.getOnScreenHide().removeAll(this);
		goToSubscreen.removeAll(this);
		shownScreens.clear();
	}

	protected void setCurrentScreenType(ScreenType screenType)
	{
		storeScreenType(screenType);
		getView().getCurrentScreenType().setValue(screenType);
	}

	/**
	 * Pagers inside one another share the path node. A pager writes only while the stored
	 * subscreen is one of its own (or none is stored), and keeps a stored subscreen that lies
	 * inside the new one (set by a nested pager or by navigation).
	 */
	private void storeScreenType(ScreenType screenType)
	{
		if (screenType == null || getPathNode() == null || getPathNode().getArguments() == null)
			return;

		Bundle arguments = getPathNode().getArguments();
		ScreenType stored = arguments.getString("screenType") != null ? ScreenType.valueOf(arguments.getString("screenType")) : null;
		ScreenDescription own = ScreenDescription.valueOf(getScreenType());
		if (stored != null && stored != getScreenType() && (own == null || !own.contains(stored, false)))
			return;

		ScreenDescription description = ScreenDescription.valueOf(screenType);
		if (stored != screenType && (stored == null || description == null || !description.contains(stored, false)))
		{
			arguments.putString("screenType", screenType.name());
		}
	}

	private ScreenDescription getSubscreenContaining(ScreenType screenType)
	{
		ScreenDescription description = ScreenDescription.valueOf(getScreenType());
		return description != null && screenType != null ? description.getSubscreenContainingScreen(screenType) : null;
	}

	private void setSubscreenPresenterPaused(View screen, boolean paused)
	{
		ViewPresenter<?> presenter = lifecycleController.getPresenter(screen);
		if (presenter != null)
		{
			if (paused)
				lifecycleController.pause(presenter, R.id.SubscreenPresenter_id);
			else
				lifecycleController.resume(presenter, R.id.SubscreenPresenter_id);
		}
	}
}

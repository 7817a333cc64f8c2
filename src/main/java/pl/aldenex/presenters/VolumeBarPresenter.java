/*
 * Keeps a VolumeBar and the shared VolumeController volume in two-way sync. On attach, the bar
 * takes the controller's maximum and current value, and then each side's volume listener writes
 * its changes into the other. Both listeners use this presenter as owner, so onDetachView removes
 * them.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;

import pl.aldenex.utils.VolumeController;
import pl.aldenex.views.VolumeBar;

public class VolumeBarPresenter extends ViewPresenter<VolumeBar>
{
	@Inject
	VolumeController volumeController;

	@Override
	protected void onAttachView(final VolumeBar view)
	{
		super.onAttachView(view);

		view.setMaxVolume(volumeController.getMaxVolume());
		// The value is copied before any listener is added, so this first set writes nothing back
		// to the controller.
		view.getVolume().setValue(volumeController.volume.getValue());

		view.getVolume().addListener(new IValueChangeListener<Integer>()
		{
			@Override
			public void onChange(final Integer value)
			{
				volumeController.volume.setValue(value);
			}
		}, this);

		volumeController.volume.addListener(new IValueChangeListener<Integer>()
		{
			@Override
			public void onChange(final Integer value)
			{
				getView().getVolume().setValue(value);
			}
		}, this);
	}

	@Override
	protected void onDetachView(final VolumeBar view)
	{
		super.onDetachView(view);

		view.getVolume().removeAllListeners(this);
		volumeController.volume.removeAllListeners(this);
	}
}

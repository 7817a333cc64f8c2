package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcelable;

/**
 * Drives one view. The ViewPresenterMapExtension makes a presenter, from the root graph, for each
 * view of a mapped class that enters the window of an activity, and runs its lifecycle:
 * onPostConstruct once it is injected, onAttachView when it gets its view, onResume while that
 * view's activity is resumed (and the ViewPresenterLifecycleController holds no pause for it),
 * onPause when that ends, onDetachView when the view leaves the window, then onRelease.
 */
public abstract class ViewPresenter<V> {

	private V _view;
	private boolean _paused = true;
	private boolean _released = false;

	public V getView() {
		return _view;
	}

	public boolean isPaused() {
		return _paused;
	}

	public void postConstruct() {
		onPostConstruct();
	}

	public void attachView(V view) {
		_view = view;
		onAttachView(view);
	}

	public void detachView() {
		if (!_paused) {
			pause();
		}
		V view = _view;
		if (view != null) {
			onDetachView(view);
		}
		_view = null;
	}

	public void resume() {
		if (_paused && _view != null) {
			_paused = false;
			onResume();
		}
	}

	public void pause() {
		if (!_paused) {
			_paused = true;
			onPause();
		}
	}

	public void release() {
		if (!_released) {
			if (_view != null) {
				detachView();
			}
			_released = true;
			onRelease();
		}
	}

	protected void onPostConstruct() {
	}

	protected void onAttachView(V view) {
	}

	protected void onDetachView(V view) {
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onRelease() {
	}

	/**
	 * @return the state to give back to onRestoreInstanceState of the presenter that next shows the
	 *         same place, or null
	 */
	protected Parcelable onSaveInstanceState() {
		return null;
	}

	protected void onRestoreInstanceState(Parcelable state) {
	}
}

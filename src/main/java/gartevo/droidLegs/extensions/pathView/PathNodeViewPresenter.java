package gartevo.droidLegs.extensions.pathView;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewParent;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;

/**
 * A presenter of a view shown for a path node. Its node is the one set as tag on the view or on
 * the nearest ancestor that has a PathNode tag; a view with no such ancestor belongs to the last
 * node of the path when it is attached. The presenter keeps its state in the node: what
 * onSaveInstanceState returns when the view is detached is given to onRestoreInstanceState of the
 * next presenter of the same client id that is attached for that node, before its onAttachView.
 * The client id is the prefix (by default the presenter's class name) and the view's id.
 */
public abstract class PathNodeViewPresenter<V, N extends gartevo.droidLegs.extensions.path.PathNode> extends ViewPresenter<V> {

	@Inject Path<gartevo.droidLegs.extensions.classicPath.PathNode> path;

	private N _pathNode;
	private String _pathNodeClientIdPrefix = getClass().getName();

	public N getPathNode() {
		return _pathNode;
	}

	public void setPathNodeClientIdPrefix(String prefix) {
		_pathNodeClientIdPrefix = prefix;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attachView(V view) {
		_pathNode = (N) findPathNode(view);

		if (_pathNode != null) {
			Parcelable state = _pathNode.getClientState(getPathNodeClientId(view));
			if (state != null) {
				onRestoreInstanceState(state);
			}
		}

		super.attachView(view);
	}

	@Override
	public void detachView() {
		V view = getView();
		if (view != null && _pathNode != null) {
			// Paused first, so the state saved is that of a paused presenter.
			pause();
			_pathNode.setClientState(getPathNodeClientId(view), onSaveInstanceState());
		}

		super.detachView();
	}

	private String getPathNodeClientId(V view) {
		return _pathNodeClientIdPrefix + ":" + (view instanceof View ? ((View) view).getId() : View.NO_ID);
	}

	private gartevo.droidLegs.extensions.path.PathNode findPathNode(V view) {
		if (view instanceof View) {
			Object current = view;
			while (current instanceof View) {
				Object tag = ((View) current).getTag();
				if (tag instanceof gartevo.droidLegs.extensions.path.PathNode) {
					return (gartevo.droidLegs.extensions.path.PathNode) tag;
				}
				ViewParent parent = ((View) current).getParent();
				current = parent;
			}
		}
		return path != null ? path.getLastNode() : null;
	}
}

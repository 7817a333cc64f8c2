/*
 * Base for the per-view trackers. setView drives the attach and detach hooks that subclasses use
 * to subscribe to one view's signals, and dispatch sends the resulting event id and optional
 * parameters to every registered listener.
 */
package pl.aldenex.utils.uiTracker;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all UI trackers
 * @param <ViewType> Type of the tracker View
 */
public abstract class ViewTracker<ViewType>
{
    private ViewType _view;
    private List<OnUIInteractioListener> _listeners = new ArrayList<OnUIInteractioListener>();

    public void setView(ViewType view)
    {
        // Passing the current view again does nothing. A different view first detaches the old
        // one, and null only detaches.
        if (_view != view)
        {
            if (_view != null)
            {
                onDetachView(_view);
            }

            _view = view;

            if (_view != null)
            {
                onAttachView(_view);
            }
        }
    }

    public ViewType getView()
    {
        return _view;
    }

    public void addOnUIInteractionListener(OnUIInteractioListener listener)
    {
        // Null and already registered listeners (compared by equals) are ignored, so each listener
        // is notified at most once per dispatch.
        if (listener != null && _listeners.indexOf(listener) == -1)
        {
            _listeners.add(listener);
        }
    }

    public void removeOnUIInteractionListener(OnUIInteractioListener listener)
    {
        if (listener != null)
        {
            _listeners.remove(listener);
        }
    }

    protected void dispatch(int id, Bundle params)
    {
        for (OnUIInteractioListener listener : _listeners)
        {
            listener.onUIInteraction(id, params);
        }
    }

    protected abstract void onAttachView(ViewType view);

    protected abstract void onDetachView(ViewType view);
}
